/*
 * Binds the add-asana screen's grid, image and scroll views to the activity's fields by id. Clicks
 * on the image view and on the save view both go to the single onViewClicked handler through
 * debouncing listeners. unbind clears the three fields again.
 */
package orange.com.manage.activity.ygway;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandGridView;

public class AddYogaAsanasActivity$$ViewBinder<T extends AddYogaAsanasActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is missing from the
    // inflated layout, so a layout change surfaces at bind time.
    target.girdViewTag = finder.castView((View) finder.findRequiredView(source, R.id.girdView_tag, "field 'girdViewTag'"), R.id.girdView_tag, "field 'girdViewTag'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.action_image, "field 'actionImage' and method 'onViewClicked'");
    target.actionImage = finder.castView(view, R.id.action_image, "field 'actionImage'");
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap on the image does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recordScrollview = finder.castView((View) finder.findRequiredView(source, R.id.record_scrollview, "field 'recordScrollview'"), R.id.record_scrollview, "field 'recordScrollview'");
    // The save view is looked up only to attach its listener; no field keeps it.
    view = (View) finder.findRequiredView(source, R.id.action_sava, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners set in bind stay on the views; only the field references are dropped.
    target.girdViewTag = null;
    target.actionImage = null;
    target.recordScrollview = null;
  }
}
