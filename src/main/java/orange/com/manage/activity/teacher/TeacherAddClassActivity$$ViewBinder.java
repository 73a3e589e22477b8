/*
 * Connects the views of the add or edit class screen to fields of the activity and sends their
 * clicks to its onClick method. bind looks up each required view by id in source and casts it into
 * the matching field of target. For eight ids it also attaches a debouncing listener that passes
 * the clicked view to target.onClick. unbind later clears the ten view fields. bind must run after
 * the layout is inflated, because each lookup is required and fails when the id is absent.
 */
package orange.com.manage.activity.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

/**
 * Generic over T so that a subclass of the activity can use the same binding; the fields are
 * assigned directly, so they must be visible from this package.
 */
public class TeacherAddClassActivity$$ViewBinder<T extends TeacherAddClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The description string is used only in the error raised when the view is missing or cannot
    // be cast to the field's type.
    target.classType_tv = finder.castView((View) finder.findRequiredView(source, R.id.class_type, "field 'classType_tv'"), R.id.class_type, "field 'classType_tv'");
    target.classShop = finder.castView((View) finder.findRequiredView(source, R.id.class_shop, "field 'classShop'"), R.id.class_shop, "field 'classShop'");
    target.className = finder.castView((View) finder.findRequiredView(source, R.id.className, "field 'className'"), R.id.className, "field 'className'");
    target.classPrice = finder.castView((View) finder.findRequiredView(source, R.id.class_price, "field 'classPrice'"), R.id.class_price, "field 'classPrice'");
    // view keeps the raw lookup result, so the same instance can fill the field and also receive a
    // click listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.classStarTime, "field 'classStarTime' and method 'onClick'");
    target.classStarTime = finder.castView(view, R.id.classStarTime, "field 'classStarTime'");
    // A debouncing listener ignores a second click that arrives while the first is still being
    // handled, so a quick double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.classEndTime, "field 'classEndTime' and method 'onClick'");
    target.classEndTime = finder.castView(view, R.id.classEndTime, "field 'classEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.classReportStartTime = finder.castView((View) finder.findRequiredView(source, R.id.classReportStartTime, "field 'classReportStartTime'"), R.id.classReportStartTime, "field 'classReportStartTime'");
    target.class_member = finder.castView((View) finder.findRequiredView(source, R.id.class_member, "field 'class_member'"), R.id.class_member, "field 'class_member'");
    target.mScrollView = finder.castView((View) finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'"), R.id.mScrollView, "field 'mScrollView'");
    target.etNum = finder.castView((View) finder.findRequiredView(source, R.id.num_tv, "field 'etNum'"), R.id.num_tv, "field 'etNum'");
    // These layouts only receive clicks and have no field, so the looked-up view is used just to
    // attach the listener.
    view = (View) finder.findRequiredView(source, R.id.private_class_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.class_shop_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.class_name_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // R.id.classPrice is a different id from R.id.class_price, which fills the price field above;
    // this one only gets a click listener.
    view = (View) finder.findRequiredView(source, R.id.classPrice, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.reportLayoutClick, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.member_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Sets every field filled in bind back to null so the activity no longer references its views;
   * the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.classType_tv = null;
    target.classShop = null;
    target.className = null;
    target.classPrice = null;
    target.classStarTime = null;
    target.classEndTime = null;
    target.classReportStartTime = null;
    target.class_member = null;
    target.mScrollView = null;
    target.etNum = null;
  }
}
