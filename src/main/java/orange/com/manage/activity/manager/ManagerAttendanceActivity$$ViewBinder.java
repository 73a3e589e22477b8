/*
 * Connects the attendance screen's layout views to the fields of ManagerAttendanceActivity and
 * sends their clicks to it, in ButterKnife's binder form. bind looks up each view by resource id
 * in the source, casts it to the field's type and stores it on the target. It also attaches click
 * listeners to nine views. Every listener calls the one onViewClicked method, which tells the
 * views apart by id. unbind clears each of the nineteen fields that bind sets, so views must be
 * bound before the activity touches them.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

/**
 * The type parameter lets the same binder fill a subclass of ManagerAttendanceActivity, because it
 * only touches fields and methods declared there.
 */
public class ManagerAttendanceActivity$$ViewBinder<T extends ManagerAttendanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each view is fetched, cast into its field, and for
    // clickable ones given a listener before the next lookup overwrites it.
    View view;
    // findRequiredView fails with an exception if the id is not in the inflated layout, and the
    // quoted text names the member in that error; a layout change that drops any of these ids
    // breaks binding as a whole.
    view = finder.findRequiredView(source, R.id.mMonthWeek_text, "field 'mMonthWeek_text'");
    target.mMonthWeek_text = (TextView) finder.castView(view, R.id.mMonthWeek_text, "field 'mMonthWeek_text'");
    view = finder.findRequiredView(source, R.id.morning_layout, "field 'morningLayout'");
    target.morningLayout = (LinearLayout) finder.castView(view, R.id.morning_layout, "field 'morningLayout'");
    view = finder.findRequiredView(source, R.id.morning_time, "field 'morningTime'");
    target.morningTime = (TextView) finder.castView(view, R.id.morning_time, "field 'morningTime'");
    view = finder.findRequiredView(source, R.id.morning_address, "field 'morningAddress'");
    target.morningAddress = (TextView) finder.castView(view, R.id.morning_address, "field 'morningAddress'");
    // The id mText_clock fills the field mMorningNonTime; the ticking timer in the activity writes
    // the elapsed morning time here.
    view = finder.findRequiredView(source, R.id.mText_clock, "field 'mMorningNonTime'");
    target.mMorningNonTime = (TextView) finder.castView(view, R.id.mText_clock, "field 'mMorningNonTime'");
    view = finder.findRequiredView(source, R.id.attendance_button_layout, "field 'attendance_button_layout'");
    target.attendance_button_layout = (LinearLayout) finder.castView(view, R.id.attendance_button_layout, "field 'attendance_button_layout'");
    view = finder.findRequiredView(source, R.id.afternoon_layout, "field 'afternoonLayout'");
    target.afternoonLayout = (LinearLayout) finder.castView(view, R.id.afternoon_layout, "field 'afternoonLayout'");
    view = finder.findRequiredView(source, R.id.afternoon_time, "field 'afternoonTime'");
    target.afternoonTime = (TextView) finder.castView(view, R.id.afternoon_time, "field 'afternoonTime'");
    // The id is spelled afternoon_adress in the layout, and the lookup must match that resource
    // name exactly.
    view = finder.findRequiredView(source, R.id.afternoon_adress, "field 'afternoonAddress'");
    target.afternoonAddress = (TextView) finder.castView(view, R.id.afternoon_adress, "field 'afternoonAddress'");
    view = finder.findRequiredView(source, R.id.text_afternoon_ok, "field 'textAfternoonOk'");
    target.textAfternoonOk = (TextView) finder.castView(view, R.id.text_afternoon_ok, "field 'textAfternoonOk'");
    view = finder.findRequiredView(source, R.id.afternoon_now_time, "field 'afternoonNowTime'");
    target.afternoonNowTime = (TextView) finder.castView(view, R.id.afternoon_now_time, "field 'afternoonNowTime'");
    view = finder.findRequiredView(source, R.id.afternoon_button_container, "field 'afternoon_button_container'");
    target.afternoon_button_container = (LinearLayout) finder.castView(view, R.id.afternoon_button_container, "field 'afternoon_button_container'");
    // The description mentions both the field and the method because this view feeds both; the
    // castView message names only the field.
    view = finder.findRequiredView(source, R.id.morning_relocation, "field 'morning_relocation' and method 'onViewClicked'");
    target.morning_relocation = (Button) finder.castView(view, R.id.morning_relocation, "field 'morning_relocation'");
    // DebouncingOnClickListener drops further clicks until the main thread has run again after the
    // first, so a double tap on a clock or relocation button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.afternoon_relocation, "field 'afternoon_relocation' and method 'onViewClicked'");
    target.afternoon_relocation = (Button) finder.castView(view, R.id.afternoon_relocation, "field 'afternoon_relocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.attendance_tv_work, "field 'tvWorkDate'");
    target.tvWorkDate = (TextView) finder.castView(view, R.id.attendance_tv_work, "field 'tvWorkDate'");
    view = finder.findRequiredView(source, R.id.attendance_iv_face, "field 'ivFace' and method 'onViewClicked'");
    target.ivFace = (ImageView) finder.castView(view, R.id.attendance_iv_face, "field 'ivFace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.attendance_iv_body, "field 'ivBody' and method 'onViewClicked'");
    target.ivBody = (ImageView) finder.castView(view, R.id.attendance_iv_body, "field 'ivBody'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.attendance_iv_bigroom, "field 'attendanceIvBigroom' and method 'onViewClicked'");
    target.attendanceIvBigroom = (ImageView) finder.castView(view, R.id.attendance_iv_bigroom, "field 'attendanceIvBigroom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.attendance_iv_washroom, "field 'attendanceIvWashroom' and method 'onViewClicked'");
    target.attendanceIvWashroom = (ImageView) finder.castView(view, R.id.attendance_iv_washroom, "field 'attendanceIvWashroom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These last three views only get a click listener and have no field, so nothing for them is
    // cleared in unbind.
    view = finder.findRequiredView(source, R.id.attendance_all, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.attendance_btn_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.afternoon_attendance_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners stay on the views, which still hold the
   * target until the views themselves are released.
   */
  @Override
  public void unbind(T target) {
    target.mMonthWeek_text = null;
    target.morningLayout = null;
    target.morningTime = null;
    target.morningAddress = null;
    target.mMorningNonTime = null;
    target.attendance_button_layout = null;
    target.afternoonLayout = null;
    target.afternoonTime = null;
    target.afternoonAddress = null;
    target.textAfternoonOk = null;
    target.afternoonNowTime = null;
    target.afternoon_button_container = null;
    target.morning_relocation = null;
    target.afternoon_relocation = null;
    target.tvWorkDate = null;
    target.ivFace = null;
    target.ivBody = null;
    target.attendanceIvBigroom = null;
    target.attendanceIvWashroom = null;
  }
}
