/*
 * Fills a ClassInfoActivity's view fields from its layout and attaches its click handling. bind
 * looks up each view by resource id in the given source, casts it to the field's declared type and
 * stores it on the target. It then attaches a listener to the seven day-tab rows and the twelve
 * booking buttons, and each listener forwards to the target's single onClick. unbind sets all 61
 * of those fields back to null. bind must run before the activity reads any of these fields, and
 * unbind leaves the views and their listeners as they are.
 */
package orange.com.manage.activity.offline;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.helper.view.Text_Text_View;

import orange.com.manage.R;

/**
 * Parameterised on T so the same binder works for ClassInfoActivity and any subclass of it. Every
 * field it writes is declared without an access modifier on ClassInfoActivity, so this class has
 * to stay in the same package to reach them.
 */
public class ClassInfoActivity$$ViewBinder<T extends ClassInfoActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Runs straight through in layout order with no branches or early exit. If any id is missing
   * from source, findRequiredView throws, and the exception message carries the description
   * string. A layout edit that drops or renames one of these ids therefore stops the whole screen
   * at bind time instead of leaving a single field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each castView and setOnClickListener call acts on the
    // view found by the line just before it, so a lookup must not be split from the calls that
    // follow it or moved away from them.
    View view;
    // The third argument is only text for error messages. It names the field, and the click method
    // where one is attached, and it has no effect on which view is found.
    view = finder.findRequiredView(source, R.id.tv_data_one, "field 'tvDataOne'");
    // castView converts the found view to the field's declared type, here TextView. If the layout
    // puts a different widget class under this id, the cast fails with an exception that names the
    // field rather than a bare ClassCastException.
    target.tvDataOne = finder.castView(view, R.id.tv_data_one, "field 'tvDataOne'");
    view = finder.findRequiredView(source, R.id.tv_week_one, "field 'tvWeekOne'");
    target.tvWeekOne = finder.castView(view, R.id.tv_week_one, "field 'tvWeekOne'");
    // Each day-tab row is both stored in a field and made clickable, which is why its description
    // mentions the onClick method as well as the field.
    view = finder.findRequiredView(source, R.id.ll_data_one, "field 'llDataOne' and method 'onClick'");
    target.llDataOne = finder.castView(view, R.id.ll_data_one, "field 'llDataOne'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while another debounced
    // click is still pending, so a quick double tap on a tab reaches onClick once. The anonymous
    // listener captures target, which is why that parameter is declared final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // All nineteen listeners call the same onClick, which tells them apart by v.getId(). A tap
        // only does something if its id also has a case in that method's switch.
        target.onClick(v);
      }
    });
    // Tabs two to seven repeat the tab-one triple of date text, weekday text and clickable row.
    // The activity treats them as positions 0 to 6 in this order.
    view = finder.findRequiredView(source, R.id.tv_data_two, "field 'tvDataTwo'");
    target.tvDataTwo = finder.castView(view, R.id.tv_data_two, "field 'tvDataTwo'");
    view = finder.findRequiredView(source, R.id.tv_week_two, "field 'tvWeekTwo'");
    target.tvWeekTwo = finder.castView(view, R.id.tv_week_two, "field 'tvWeekTwo'");
    // Same row pattern as tab one. The listener is a new instance per row, but every instance
    // forwards to the same target method.
    view = finder.findRequiredView(source, R.id.ll_data_two, "field 'llDataTwo' and method 'onClick'");
    target.llDataTwo = finder.castView(view, R.id.ll_data_two, "field 'llDataTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_data_three, "field 'tvDataThree'");
    target.tvDataThree = finder.castView(view, R.id.tv_data_three, "field 'tvDataThree'");
    view = finder.findRequiredView(source, R.id.tv_week_three, "field 'tvWeekThree'");
    target.tvWeekThree = finder.castView(view, R.id.tv_week_three, "field 'tvWeekThree'");
    view = finder.findRequiredView(source, R.id.ll_data_three, "field 'llDataThree' and method 'onClick'");
    target.llDataThree = finder.castView(view, R.id.ll_data_three, "field 'llDataThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_data_four, "field 'tvDataFour'");
    target.tvDataFour = finder.castView(view, R.id.tv_data_four, "field 'tvDataFour'");
    view = finder.findRequiredView(source, R.id.tv_week_four, "field 'tvWeekFour'");
    target.tvWeekFour = finder.castView(view, R.id.tv_week_four, "field 'tvWeekFour'");
    view = finder.findRequiredView(source, R.id.ll_data_four, "field 'llDataFour' and method 'onClick'");
    target.llDataFour = finder.castView(view, R.id.ll_data_four, "field 'llDataFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_data_five, "field 'tvDataFive'");
    target.tvDataFive = finder.castView(view, R.id.tv_data_five, "field 'tvDataFive'");
    view = finder.findRequiredView(source, R.id.tv_week_five, "field 'tvWeekFive'");
    target.tvWeekFive = finder.castView(view, R.id.tv_week_five, "field 'tvWeekFive'");
    view = finder.findRequiredView(source, R.id.ll_data_five, "field 'llDataFive' and method 'onClick'");
    target.llDataFive = finder.castView(view, R.id.ll_data_five, "field 'llDataFive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_data_six, "field 'tvDataSix'");
    target.tvDataSix = finder.castView(view, R.id.tv_data_six, "field 'tvDataSix'");
    view = finder.findRequiredView(source, R.id.tv_week_six, "field 'tvWeekSix'");
    target.tvWeekSix = finder.castView(view, R.id.tv_week_six, "field 'tvWeekSix'");
    view = finder.findRequiredView(source, R.id.ll_data_six, "field 'llDataSix' and method 'onClick'");
    target.llDataSix = finder.castView(view, R.id.ll_data_six, "field 'llDataSix'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_data_seven, "field 'tvDataSeven'");
    target.tvDataSeven = finder.castView(view, R.id.tv_data_seven, "field 'tvDataSeven'");
    view = finder.findRequiredView(source, R.id.tv_week_seven, "field 'tvWeekSeven'");
    target.tvWeekSeven = finder.castView(view, R.id.tv_week_seven, "field 'tvWeekSeven'");
    view = finder.findRequiredView(source, R.id.ll_data_seven, "field 'llDataSeven' and method 'onClick'");
    target.llDataSeven = finder.castView(view, R.id.ll_data_seven, "field 'llDataSeven'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The outer row holding all seven tabs is stored without a listener, so taps on the row itself
    // go nowhere.
    view = finder.findRequiredView(source, R.id.ll_data, "field 'llData'");
    target.llData = finder.castView(view, R.id.ll_data, "field 'llData'");
    // From here the morning, afternoon and night blocks share one layout: four slots, each with a
    // time TextView, a teacher view and an appointment view. Only the appointment view in each
    // slot gets a click listener.
    view = finder.findRequiredView(source, R.id.time_morning_one, "field 'timeMorningOne'");
    target.timeMorningOne = finder.castView(view, R.id.time_morning_one, "field 'timeMorningOne'");
    view = finder.findRequiredView(source, R.id.time_morning_two, "field 'timeMorningTwo'");
    target.timeMorningTwo = finder.castView(view, R.id.time_morning_two, "field 'timeMorningTwo'");
    view = finder.findRequiredView(source, R.id.time_morning_three, "field 'timeMorningThree'");
    target.timeMorningThree = finder.castView(view, R.id.time_morning_three, "field 'timeMorningThree'");
    view = finder.findRequiredView(source, R.id.time_morning_four, "field 'timeMorningFour'");
    target.timeMorningFour = finder.castView(view, R.id.time_morning_four, "field 'timeMorningFour'");
    // Teacher and appointment fields are typed Text_Text_View, so castView checks the found view
    // against that class rather than TextView.
    view = finder.findRequiredView(source, R.id.teacher_morning_one, "field 'teacherMorningOne'");
    target.teacherMorningOne = finder.castView(view, R.id.teacher_morning_one, "field 'teacherMorningOne'");
    view = finder.findRequiredView(source, R.id.teacher_morning_two, "field 'teacherMorningTwo'");
    target.teacherMorningTwo = finder.castView(view, R.id.teacher_morning_two, "field 'teacherMorningTwo'");
    view = finder.findRequiredView(source, R.id.teacher_morning_three, "field 'teacherMorningThree'");
    target.teacherMorningThree = finder.castView(view, R.id.teacher_morning_three, "field 'teacherMorningThree'");
    view = finder.findRequiredView(source, R.id.teacher_morning_four, "field 'teacherMorningFour'");
    target.teacherMorningFour = finder.castView(view, R.id.teacher_morning_four, "field 'teacherMorningFour'");
    // The appointment listeners forward to onClick like the tab listeners do. The activity later
    // calls setOnClickListener on these same views with its own listener, which replaces this one
    // on every slot it fills.
    view = finder.findRequiredView(source, R.id.appointment_morning_one, "field 'appointmentMorningOne' and method 'onClick'");
    target.appointmentMorningOne = finder.castView(view, R.id.appointment_morning_one, "field 'appointmentMorningOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.appointment_morning_two, "field 'appointmentMorningTwo' and method 'onClick'");
    target.appointmentMorningTwo = finder.castView(view, R.id.appointment_morning_two, "field 'appointmentMorningTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.appointment_morning_three, "field 'appointmentMorningThree' and method 'onClick'");
    target.appointmentMorningThree = finder.castView(view, R.id.appointment_morning_three, "field 'appointmentMorningThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.appointment_morning_four, "field 'appointmentMorningFour' and method 'onClick'");
    target.appointmentMorningFour = finder.castView(view, R.id.appointment_morning_four, "field 'appointmentMorningFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Afternoon slots repeat the morning sequence with the afternoon ids: four time views, four
    // teacher views, then four clickable appointment views.
    view = finder.findRequiredView(source, R.id.time_afternoon_one, "field 'timeAfternoonOne'");
    target.timeAfternoonOne = finder.castView(view, R.id.time_afternoon_one, "field 'timeAfternoonOne'");
    view = finder.findRequiredView(source, R.id.time_afternoon_two, "field 'timeAfternoonTwo'");
    target.timeAfternoonTwo = finder.castView(view, R.id.time_afternoon_two, "field 'timeAfternoonTwo'");
    view = finder.findRequiredView(source, R.id.time_afternoon_three, "field 'timeAfternoonThree'");
    target.timeAfternoonThree = finder.castView(view, R.id.time_afternoon_three, "field 'timeAfternoonThree'");
    view = finder.findRequiredView(source, R.id.time_afternoon_four, "field 'timeAfternoonFour'");
    target.timeAfternoonFour = finder.castView(view, R.id.time_afternoon_four, "field 'timeAfternoonFour'");
    view = finder.findRequiredView(source, R.id.teacher_afternoon_one, "field 'teacherAfternoonOne'");
    target.teacherAfternoonOne = finder.castView(view, R.id.teacher_afternoon_one, "field 'teacherAfternoonOne'");
    view = finder.findRequiredView(source, R.id.teacher_afternoon_two, "field 'teacherAfternoonTwo'");
    target.teacherAfternoonTwo = finder.castView(view, R.id.teacher_afternoon_two, "field 'teacherAfternoonTwo'");
    view = finder.findRequiredView(source, R.id.teacher_afternoon_three, "field 'teacherAfternoonThree'");
    target.teacherAfternoonThree = finder.castView(view, R.id.teacher_afternoon_three, "field 'teacherAfternoonThree'");
    view = finder.findRequiredView(source, R.id.teacher_afternoon_four, "field 'teacherAfternoonFour'");
    target.teacherAfternoonFour = finder.castView(view, R.id.teacher_afternoon_four, "field 'teacherAfternoonFour'");
    view = finder.findRequiredView(source, R.id.appointment_afternoon_one, "field 'appointmentAfternoonOne' and method 'onClick'");
    target.appointmentAfternoonOne = finder.castView(view, R.id.appointment_afternoon_one, "field 'appointmentAfternoonOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.appointment_afternoon_two, "field 'appointmentAfternoonTwo' and method 'onClick'");
    target.appointmentAfternoonTwo = finder.castView(view, R.id.appointment_afternoon_two, "field 'appointmentAfternoonTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.appointment_afternoon_three, "field 'appointmentAfternoonThree' and method 'onClick'");
    target.appointmentAfternoonThree = finder.castView(view, R.id.appointment_afternoon_three, "field 'appointmentAfternoonThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.appointment_afternoon_four, "field 'appointmentAfternoonFour' and method 'onClick'");
    target.appointmentAfternoonFour = finder.castView(view, R.id.appointment_afternoon_four, "field 'appointmentAfternoonFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Night slots follow the same sequence again, with the night ids.
    view = finder.findRequiredView(source, R.id.time_night_one, "field 'timeNightOne'");
    target.timeNightOne = finder.castView(view, R.id.time_night_one, "field 'timeNightOne'");
    view = finder.findRequiredView(source, R.id.time_night_two, "field 'timeNightTwo'");
    target.timeNightTwo = finder.castView(view, R.id.time_night_two, "field 'timeNightTwo'");
    view = finder.findRequiredView(source, R.id.time_night_three, "field 'timeNightThree'");
    target.timeNightThree = finder.castView(view, R.id.time_night_three, "field 'timeNightThree'");
    view = finder.findRequiredView(source, R.id.time_night_four, "field 'timeNightFour'");
    target.timeNightFour = finder.castView(view, R.id.time_night_four, "field 'timeNightFour'");
    view = finder.findRequiredView(source, R.id.teacher_night_one, "field 'teacherNightOne'");
    target.teacherNightOne = finder.castView(view, R.id.teacher_night_one, "field 'teacherNightOne'");
    view = finder.findRequiredView(source, R.id.teacher_night_two, "field 'teacherNightTwo'");
    target.teacherNightTwo = finder.castView(view, R.id.teacher_night_two, "field 'teacherNightTwo'");
    view = finder.findRequiredView(source, R.id.teacher_night_three, "field 'teacherNightThree'");
    target.teacherNightThree = finder.castView(view, R.id.teacher_night_three, "field 'teacherNightThree'");
    view = finder.findRequiredView(source, R.id.teacher_night_four, "field 'teacherNightFour'");
    target.teacherNightFour = finder.castView(view, R.id.teacher_night_four, "field 'teacherNightFour'");
    view = finder.findRequiredView(source, R.id.appointment_night_one, "field 'appointmentNightOne' and method 'onClick'");
    target.appointmentNightOne = finder.castView(view, R.id.appointment_night_one, "field 'appointmentNightOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.appointment_night_two, "field 'appointmentNightTwo' and method 'onClick'");
    target.appointmentNightTwo = finder.castView(view, R.id.appointment_night_two, "field 'appointmentNightTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.appointment_night_three, "field 'appointmentNightThree' and method 'onClick'");
    target.appointmentNightThree = finder.castView(view, R.id.appointment_night_three, "field 'appointmentNightThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.appointment_night_four, "field 'appointmentNightFour' and method 'onClick'");
    target.appointmentNightFour = finder.castView(view, R.id.appointment_night_four, "field 'appointmentNightFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three block containers are bound last and get no listener. The activity shows or hides
    // each block as a whole through these views.
    view = finder.findRequiredView(source, R.id.ll_data_morning, "field 'llDataMorning'");
    target.llDataMorning = finder.castView(view, R.id.ll_data_morning, "field 'llDataMorning'");
    view = finder.findRequiredView(source, R.id.ll_data_afternoon, "field 'llDataAfternoon'");
    target.llDataAfternoon = finder.castView(view, R.id.ll_data_afternoon, "field 'llDataAfternoon'");
    view = finder.findRequiredView(source, R.id.ll_data_night, "field 'llDataNight'");
    target.llDataNight = finder.castView(view, R.id.ll_data_night, "field 'llDataNight'");
  }

  /**
   * Clears every field bind assigned, in the same order. It does not detach the listeners or
   * change the views, and any of these fields read afterwards is null.
   */
  @Override public void unbind(T target) {
    target.tvDataOne = null;
    target.tvWeekOne = null;
    target.llDataOne = null;
    target.tvDataTwo = null;
    target.tvWeekTwo = null;
    target.llDataTwo = null;
    target.tvDataThree = null;
    target.tvWeekThree = null;
    target.llDataThree = null;
    target.tvDataFour = null;
    target.tvWeekFour = null;
    target.llDataFour = null;
    target.tvDataFive = null;
    target.tvWeekFive = null;
    target.llDataFive = null;
    target.tvDataSix = null;
    target.tvWeekSix = null;
    target.llDataSix = null;
    target.tvDataSeven = null;
    target.tvWeekSeven = null;
    target.llDataSeven = null;
    // llData is cleared along with the tab fields even though it never had a listener, because
    // unbind covers every field bind stored, with or without a listener.
    target.llData = null;
    target.timeMorningOne = null;
    target.timeMorningTwo = null;
    target.timeMorningThree = null;
    target.timeMorningFour = null;
    target.teacherMorningOne = null;
    target.teacherMorningTwo = null;
    target.teacherMorningThree = null;
    target.teacherMorningFour = null;
    target.appointmentMorningOne = null;
    target.appointmentMorningTwo = null;
    target.appointmentMorningThree = null;
    target.appointmentMorningFour = null;
    target.timeAfternoonOne = null;
    target.timeAfternoonTwo = null;
    target.timeAfternoonThree = null;
    target.timeAfternoonFour = null;
    target.teacherAfternoonOne = null;
    target.teacherAfternoonTwo = null;
    target.teacherAfternoonThree = null;
    target.teacherAfternoonFour = null;
    target.appointmentAfternoonOne = null;
    target.appointmentAfternoonTwo = null;
    target.appointmentAfternoonThree = null;
    target.appointmentAfternoonFour = null;
    target.timeNightOne = null;
    target.timeNightTwo = null;
    target.timeNightThree = null;
    target.timeNightFour = null;
    target.teacherNightOne = null;
    target.teacherNightTwo = null;
    target.teacherNightThree = null;
    target.teacherNightFour = null;
    target.appointmentNightOne = null;
    target.appointmentNightTwo = null;
    target.appointmentNightThree = null;
    target.appointmentNightFour = null;
    target.llDataMorning = null;
    target.llDataAfternoon = null;
    // The block containers are the last fields cleared, matching the order in which bind assigned
    // them.
    target.llDataNight = null;
  }
}
