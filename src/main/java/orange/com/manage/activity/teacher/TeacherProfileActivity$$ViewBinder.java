/*
 * Connects the profile screen's layout to its activity. bind looks up each required view by id and
 * stores it in the matching field of the target. For the clickable rows it also attaches a
 * listener that forwards the click to the target's single onViewClicked handler. unbind later
 * clears every field that bind set. bind must run once the target's layout is in place, because
 * every lookup is required, and the fields are only usable between bind and unbind.
 */
package orange.com.manage.activity.teacher;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandGridView;

public class TeacherProfileActivity$$ViewBinder<T extends TeacherProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in. The quoted description in each lookup is what
   * ButterKnife puts in its error message when a view with that id is missing, so a layout lacking
   * any of these ids makes bind throw instead of leaving a field null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_name, "field 'settingName' and method 'onViewClicked'");
    // castView checks the found view against the field's declared type, so a layout that uses
    // another widget class for this id fails here instead of at first use.
    target.settingName = finder.castView(view, R.id.setting_name, "field 'settingName'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier debounced click is still
    // being handled, so a double tap opens one input screen or popup, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_sex, "field 'settingSex' and method 'onViewClicked'");
    target.settingSex = finder.castView(view, R.id.setting_sex, "field 'settingSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_age, "field 'settingAge' and method 'onViewClicked'");
    target.settingAge = finder.castView(view, R.id.setting_age, "field 'settingAge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_phone, "field 'settingPhone' and method 'onViewClicked'");
    target.settingPhone = finder.castView(view, R.id.setting_phone, "field 'settingPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_type, "field 'settingType' and method 'onViewClicked'");
    target.settingType = finder.castView(view, R.id.setting_type, "field 'settingType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_from, "field 'settingFrom' and method 'onViewClicked'");
    target.settingFrom = finder.castView(view, R.id.setting_from, "field 'settingFrom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_canprivate, "field 'settingCanprivate' and method 'onViewClicked'");
    target.settingCanprivate = finder.castView(view, R.id.setting_canprivate, "field 'settingCanprivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_teachdate, "field 'settingTeachdate' and method 'onViewClicked'");
    target.settingTeachdate = finder.castView(view, R.id.setting_teachdate, "field 'settingTeachdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_shop, "field 'settingShop' and method 'onViewClicked'");
    target.settingShop = finder.castView(view, R.id.setting_shop, "field 'settingShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The shop content text gets no listener. It only displays the linked shops, and taps that
    // edit them go to the setting_shop row.
    view = finder.findRequiredView(source, R.id.setting_shop_content, "field 'settingShopContent'");
    target.settingShopContent = finder.castView(view, R.id.setting_shop_content, "field 'settingShopContent'");
    view = finder.findRequiredView(source, R.id.setting_setting, "field 'settingSetting' and method 'onViewClicked'");
    target.settingSetting = finder.castView(view, R.id.setting_setting, "field 'settingSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_detail, "field 'settingDetail' and method 'onViewClicked'");
    target.settingDetail = finder.castView(view, R.id.setting_detail, "field 'settingDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the shop content, the introduction text is display-only; editing starts from the
    // setting_detail row.
    view = finder.findRequiredView(source, R.id.setting_detail_content, "field 'settingDetailContent'");
    target.settingDetailContent = finder.castView(view, R.id.setting_detail_content, "field 'settingDetailContent'");
    view = finder.findRequiredView(source, R.id.setting_avatar, "field 'settingAvatar' and method 'onViewClicked'");
    target.settingAvatar = finder.castView(view, R.id.setting_avatar, "field 'settingAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image grid is an ExpandGridView, not a TextView; the activity attaches its photo adapter
    // to it after binding.
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  /**
   * Setting the fields to null releases the views held by the target. The click listeners stay on
   * the views, and code that reads these fields after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.settingName = null;
    target.settingSex = null;
    target.settingAge = null;
    target.settingPhone = null;
    target.settingType = null;
    target.settingFrom = null;
    target.settingCanprivate = null;
    target.settingTeachdate = null;
    target.settingShop = null;
    target.settingShopContent = null;
    target.settingSetting = null;
    target.settingDetail = null;
    target.settingDetailContent = null;
    target.settingAvatar = null;
    target.mRecyclerView = null;
  }
}
