/*
 * Copies the activity's widgets out of its inflated layout into its fields and sends clicks on
 * five views, including a back button that has no field, to the activity's single onClick method.
 * bind must run after the content view is set, and unbind clears the fields again.
 */
package orange.com.manage.activity.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class CircleSelectActivity$$ViewBinder<T extends CircleSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, so a layout without any of
    // these views fails at bind time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.current_circle_name, "field 'currentCircleName'");
    target.currentCircleName = finder.castView(view, R.id.current_circle_name, "field 'currentCircleName'");
    view = finder.findRequiredView(source, R.id.recommend_circle, "field 'recommendCircle' and method 'onClick'");
    target.recommendCircle = finder.castView(view, R.id.recommend_circle, "field 'recommendCircle'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap cannot fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.area_radio_button, "field 'areaRadioButton' and method 'onClick'");
    target.areaRadioButton = finder.castView(view, R.id.area_radio_button, "field 'areaRadioButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.woman_radio_button, "field 'womanRadioButton' and method 'onClick'");
    target.womanRadioButton = finder.castView(view, R.id.woman_radio_button, "field 'womanRadioButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.myCircle_radio_button, "field 'myCircleRadioButton' and method 'onClick'");
    target.myCircleRadioButton = finder.castView(view, R.id.myCircle_radio_button, "field 'myCircleRadioButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_list, "field 'circleList'");
    target.circleList = finder.castView(view, R.id.circle_list, "field 'circleList'");
    // The back button is only looked up to attach the listener, so the activity holds no reference
    // to it and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.mBackButton, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views, which still hold
   * the target.
   */
  @Override public void unbind(T target) {
    target.currentCircleName = null;
    target.recommendCircle = null;
    target.areaRadioButton = null;
    target.womanRadioButton = null;
    target.myCircleRadioButton = null;
    target.circleList = null;
  }
}
