/*
 * Connects the activity's layout views to its fields and click handler. bind looks up each
 * required view by id in source and casts it into the matching field of target. For clickable ids
 * it also attaches a listener that calls target.onClick with the clicked view. unbind then clears
 * those fields, so it only makes sense after bind on the same target.
 */
package orange.com.manage.activity.offline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class OfflineDetialActivity$$ViewBinder<T extends OfflineDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if its id is absent from the layout, so the layout must hold all nine ids.
   * be_member, recharge_btn, tab_class_button and enterCircle get only a click listener and no
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cycImageView, "field 'imageCycleView'");
    target.imageCycleView = finder.castView(view, R.id.cycImageView, "field 'imageCycleView'");
    view = finder.findRequiredView(source, R.id.tab_first_button, "field 'tabFirstButton' and method 'onClick'");
    target.tabFirstButton = finder.castView(view, R.id.tab_first_button, "field 'tabFirstButton'");
    // DebouncingOnClickListener drops further clicks until the first one is handled. Every
    // listener here routes to the same onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_price_button, "field 'tab_price_button' and method 'onClick'");
    target.tab_price_button = finder.castView(view, R.id.tab_price_button, "field 'tab_price_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.be_member_layout, "field 'be_member_layout'");
    target.be_member_layout = finder.castView(view, R.id.be_member_layout, "field 'be_member_layout'");
    view = finder.findRequiredView(source, R.id.be_member, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_class_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enterCircle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five view fields are nulled; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.imageCycleView = null;
    target.tabFirstButton = null;
    target.tab_price_button = null;
    target.mViewPager = null;
    target.be_member_layout = null;
  }
}
