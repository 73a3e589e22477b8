/*
 * Wires the main screen's views to MainActivity fields and sends their clicks to its single
 * onClick handler. bind finds each view by resource id in the source, casts it to the field's type
 * and stores it on the target. For eight of the nine views it also attaches a click listener that
 * forwards to target.onClick. unbind later clears the same nine fields. The description strings
 * name the field and method, so a failed lookup can report which binding could not be resolved.
 */
package orange.com.manage.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import orange.com.manage.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws instead of returning null when the id is absent, so a layout
   * missing any of these ids fails at bind time rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_bar_layout, "field 'action_bar_layout' and method 'onClick'");
    target.action_bar_layout = finder.castView(view, R.id.action_bar_layout, "field 'action_bar_layout'");
    // DebouncingOnClickListener drops further clicks until the pending one has been handled, so a
    // rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.userMessage, "field 'userMessage' and method 'onClick'");
    target.userMessage = finder.castView(view, R.id.userMessage, "field 'userMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The view with id more_tab_select is stored in the field text_area, which MainActivity later
    // sets to the chosen city.
    view = finder.findRequiredView(source, R.id.more_tab_select, "field 'text_area' and method 'onClick'");
    target.text_area = finder.castView(view, R.id.more_tab_select, "field 'text_area'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.class_radio, "field 'classRadio' and method 'onClick'");
    target.classRadio = finder.castView(view, R.id.class_radio, "field 'classRadio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.coach_radio, "field 'coachRadio' and method 'onClick'");
    target.coachRadio = finder.castView(view, R.id.coach_radio, "field 'coachRadio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.yoga_way_radio, "field 'yogaWayRadio' and method 'onClick'");
    target.yogaWayRadio = finder.castView(view, R.id.yoga_way_radio, "field 'yogaWayRadio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_radio, "field 'shopRadio' and method 'onClick'");
    target.shopRadio = finder.castView(view, R.id.shop_radio, "field 'shopRadio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.crowed_radio, "field 'crowedRadio' and method 'onClick'");
    target.crowedRadio = finder.castView(view, R.id.crowed_radio, "field 'crowedRadio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mainTab gets no listener because main_tab is not among onClick's ids; tab changes come only
    // through the individual radio buttons bound above.
    view = finder.findRequiredView(source, R.id.main_tab, "field 'mainTab'");
    target.mainTab = finder.castView(view, R.id.main_tab, "field 'mainTab'");
  }

  /**
   * Nulls every field that bind set, dropping the activity's view references; the listeners
   * attached in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.action_bar_layout = null;
    target.userMessage = null;
    target.text_area = null;
    target.classRadio = null;
    target.coachRadio = null;
    target.yogaWayRadio = null;
    target.shopRadio = null;
    target.crowedRadio = null;
    target.mainTab = null;
  }
}
