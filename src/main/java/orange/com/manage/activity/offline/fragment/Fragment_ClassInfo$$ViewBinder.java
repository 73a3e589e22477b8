/*
 * Wires every view field of Fragment_ClassInfo to its view in the inflated layout, and clears
 * those fields again. bind looks up each id under the source root, checks the view's class and
 * stores it on the target. For the seven day tabs and the twelve appointment slots it also
 * installs a click listener that forwards to the fragment's single onClick. unbind nulls the same
 * 61 fields, so it must follow bind, and fragment code may only touch these fields between the two
 * calls.
 */
package orange.com.manage.activity.offline.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.helper.view.Text_Text_View;

import orange.com.manage.R;

/**
 * The bound type must be Fragment_ClassInfo or a subclass. Every field written here must stay
 * non-private on it, because bind and unbind write the fields directly from this package.
 */
public class Fragment_ClassInfo$$ViewBinder<T extends orange.com.manage.activity.offline.fragment.Fragment_ClassInfo>
  implements ButterKnife.ViewBinder<T>
{
  public Fragment_ClassInfo$$ViewBinder() {}
  
  /**
   * Called with the fragment as target and the inflated root as source. The finder resolves each
   * id against that source, so the source must already contain the whole class-info layout. Views
   * are bound in layout order: day tabs, the day container, then the morning, afternoon and night
   * slots, and finally the three section containers.
   */
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // Each plain field is looked up with findRequiredView, which throws an exception quoting the
    // description string when the id is missing. castView then throws the same way when the view
    // is not the expected class. Either failure stops bind, and the fields assigned before it keep
    // their values.
    target.tvDataOne = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_data_one, "field 'tvDataOne'"), R.id.tv_data_one, "field 'tvDataOne'"));
    target.tvWeekOne = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_week_one, "field 'tvWeekOne'"), R.id.tv_week_one, "field 'tvWeekOne'"));
    // A view that needs both a field and a listener goes through the shared local view. The same
    // object is cast into the field and then given the listener, and its description names both
    // the field and onClick for the error message.
    View view = (View)finder.findRequiredView(source, R.id.ll_data_one, "field 'llDataOne' and method 'onClick'");
    target.llDataOne = ((LinearLayout)finder.castView(view, R.id.ll_data_one, "field 'llDataOne'"));
    // DebouncingOnClickListener from ButterKnife suppresses rapid repeated clicks before calling
    // doClick. The final target parameter is captured so the anonymous class can reach the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        // Every listener in bind routes to the same onClick, which tells views apart by getId(). A
        // new clickable view here also needs a matching case there.
        target.onClick(v);
      }
    });
    // Day tabs two to seven repeat the first tab's pattern: date text, weekday text, then the
    // clickable row. In order they match indices 1 to 6 in the fragment's onClick.
    target.tvDataTwo = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_data_two, "field 'tvDataTwo'"), R.id.tv_data_two, "field 'tvDataTwo'"));
    target.tvWeekTwo = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_week_two, "field 'tvWeekTwo'"), R.id.tv_week_two, "field 'tvWeekTwo'"));
    view = (View)finder.findRequiredView(source, R.id.ll_data_two, "field 'llDataTwo' and method 'onClick'");
    target.llDataTwo = ((LinearLayout)finder.castView(view, R.id.ll_data_two, "field 'llDataTwo'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    // The third row id maps to index 2 in onClick, and so on up to the seventh row at index 6.
    target.tvDataThree = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_data_three, "field 'tvDataThree'"), R.id.tv_data_three, "field 'tvDataThree'"));
    target.tvWeekThree = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_week_three, "field 'tvWeekThree'"), R.id.tv_week_three, "field 'tvWeekThree'"));
    view = (View)finder.findRequiredView(source, R.id.ll_data_three, "field 'llDataThree' and method 'onClick'");
    target.llDataThree = ((LinearLayout)finder.castView(view, R.id.ll_data_three, "field 'llDataThree'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.tvDataFour = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_data_four, "field 'tvDataFour'"), R.id.tv_data_four, "field 'tvDataFour'"));
    target.tvWeekFour = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_week_four, "field 'tvWeekFour'"), R.id.tv_week_four, "field 'tvWeekFour'"));
    view = (View)finder.findRequiredView(source, R.id.ll_data_four, "field 'llDataFour' and method 'onClick'");
    target.llDataFour = ((LinearLayout)finder.castView(view, R.id.ll_data_four, "field 'llDataFour'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.tvDataFive = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_data_five, "field 'tvDataFive'"), R.id.tv_data_five, "field 'tvDataFive'"));
    target.tvWeekFive = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_week_five, "field 'tvWeekFive'"), R.id.tv_week_five, "field 'tvWeekFive'"));
    view = (View)finder.findRequiredView(source, R.id.ll_data_five, "field 'llDataFive' and method 'onClick'");
    target.llDataFive = ((LinearLayout)finder.castView(view, R.id.ll_data_five, "field 'llDataFive'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.tvDataSix = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_data_six, "field 'tvDataSix'"), R.id.tv_data_six, "field 'tvDataSix'"));
    target.tvWeekSix = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_week_six, "field 'tvWeekSix'"), R.id.tv_week_six, "field 'tvWeekSix'"));
    view = (View)finder.findRequiredView(source, R.id.ll_data_six, "field 'llDataSix' and method 'onClick'");
    target.llDataSix = ((LinearLayout)finder.castView(view, R.id.ll_data_six, "field 'llDataSix'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    // The seventh tab is the last; bindClassTimes fills exactly these seven tabs from day entries
    // 0 to 6.
    target.tvDataSeven = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_data_seven, "field 'tvDataSeven'"), R.id.tv_data_seven, "field 'tvDataSeven'"));
    target.tvWeekSeven = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_week_seven, "field 'tvWeekSeven'"), R.id.tv_week_seven, "field 'tvWeekSeven'"));
    view = (View)finder.findRequiredView(source, R.id.ll_data_seven, "field 'llDataSeven' and method 'onClick'");
    target.llDataSeven = ((LinearLayout)finder.castView(view, R.id.ll_data_seven, "field 'llDataSeven'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    // The container of the seven day tabs gets no listener; only the individual rows react to
    // taps.
    target.llData = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_data, "field 'llData'"), R.id.ll_data, "field 'llData'"));
    // Each time of day has four slots, and each slot is three views: a time TextView, a teacher
    // Text_Text_View and an appointment Text_Text_View. For each section, the four times are bound
    // first, then the four teachers, then the four appointments.
    target.timeMorningOne = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.time_morning_one, "field 'timeMorningOne'"), R.id.time_morning_one, "field 'timeMorningOne'"));
    target.timeMorningTwo = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.time_morning_two, "field 'timeMorningTwo'"), R.id.time_morning_two, "field 'timeMorningTwo'"));
    target.timeMorningThree = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.time_morning_three, "field 'timeMorningThree'"), R.id.time_morning_three, "field 'timeMorningThree'"));
    target.timeMorningFour = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.time_morning_four, "field 'timeMorningFour'"), R.id.time_morning_four, "field 'timeMorningFour'"));
    // Text_Text_View is a custom view type, so castView checks that the layout declares that class
    // at these ids; a plain TextView there would throw.
    target.teacherMorningOne = ((Text_Text_View)finder.castView((View)finder.findRequiredView(source, R.id.teacher_morning_one, "field 'teacherMorningOne'"), R.id.teacher_morning_one, "field 'teacherMorningOne'"));
    target.teacherMorningTwo = ((Text_Text_View)finder.castView((View)finder.findRequiredView(source, R.id.teacher_morning_two, "field 'teacherMorningTwo'"), R.id.teacher_morning_two, "field 'teacherMorningTwo'"));
    target.teacherMorningThree = ((Text_Text_View)finder.castView((View)finder.findRequiredView(source, R.id.teacher_morning_three, "field 'teacherMorningThree'"), R.id.teacher_morning_three, "field 'teacherMorningThree'"));
    target.teacherMorningFour = ((Text_Text_View)finder.castView((View)finder.findRequiredView(source, R.id.teacher_morning_four, "field 'teacherMorningFour'"), R.id.teacher_morning_four, "field 'teacherMorningFour'"));
    // Appointment views also get the forwarding listener, but onClick has no case for them and
    // falls to default. When the fragment fills a slot, bindSlot sets a BookingDialog as the
    // listener on the same view, which replaces this one.
    view = (View)finder.findRequiredView(source, R.id.appointment_morning_one, "field 'appointmentMorningOne' and method 'onClick'");
    target.appointmentMorningOne = ((Text_Text_View)finder.castView(view, R.id.appointment_morning_one, "field 'appointmentMorningOne'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    // Slots two to four get the same listener. The fragment keeps them hidden until bindSlot fills
    // them for the current day.
    view = (View)finder.findRequiredView(source, R.id.appointment_morning_two, "field 'appointmentMorningTwo' and method 'onClick'");
    target.appointmentMorningTwo = ((Text_Text_View)finder.castView(view, R.id.appointment_morning_two, "field 'appointmentMorningTwo'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.appointment_morning_three, "field 'appointmentMorningThree' and method 'onClick'");
    target.appointmentMorningThree = ((Text_Text_View)finder.castView(view, R.id.appointment_morning_three, "field 'appointmentMorningThree'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.appointment_morning_four, "field 'appointmentMorningFour' and method 'onClick'");
    target.appointmentMorningFour = ((Text_Text_View)finder.castView(view, R.id.appointment_morning_four, "field 'appointmentMorningFour'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    // The afternoon block has the same twelve-view shape as the morning block, bound in the same
    // time, teacher and appointment order.
    target.timeAfternoonOne = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.time_afternoon_one, "field 'timeAfternoonOne'"), R.id.time_afternoon_one, "field 'timeAfternoonOne'"));
    target.timeAfternoonTwo = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.time_afternoon_two, "field 'timeAfternoonTwo'"), R.id.time_afternoon_two, "field 'timeAfternoonTwo'"));
    target.timeAfternoonThree = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.time_afternoon_three, "field 'timeAfternoonThree'"), R.id.time_afternoon_three, "field 'timeAfternoonThree'"));
    target.timeAfternoonFour = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.time_afternoon_four, "field 'timeAfternoonFour'"), R.id.time_afternoon_four, "field 'timeAfternoonFour'"));
    target.teacherAfternoonOne = ((Text_Text_View)finder.castView((View)finder.findRequiredView(source, R.id.teacher_afternoon_one, "field 'teacherAfternoonOne'"), R.id.teacher_afternoon_one, "field 'teacherAfternoonOne'"));
    target.teacherAfternoonTwo = ((Text_Text_View)finder.castView((View)finder.findRequiredView(source, R.id.teacher_afternoon_two, "field 'teacherAfternoonTwo'"), R.id.teacher_afternoon_two, "field 'teacherAfternoonTwo'"));
    target.teacherAfternoonThree = ((Text_Text_View)finder.castView((View)finder.findRequiredView(source, R.id.teacher_afternoon_three, "field 'teacherAfternoonThree'"), R.id.teacher_afternoon_three, "field 'teacherAfternoonThree'"));
    target.teacherAfternoonFour = ((Text_Text_View)finder.castView((View)finder.findRequiredView(source, R.id.teacher_afternoon_four, "field 'teacherAfternoonFour'"), R.id.teacher_afternoon_four, "field 'teacherAfternoonFour'"));
    // As in the morning, only the appointment views of the afternoon get a listener; the time and
    // teacher views stay plain fields.
    view = (View)finder.findRequiredView(source, R.id.appointment_afternoon_one, "field 'appointmentAfternoonOne' and method 'onClick'");
    target.appointmentAfternoonOne = ((Text_Text_View)finder.castView(view, R.id.appointment_afternoon_one, "field 'appointmentAfternoonOne'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.appointment_afternoon_two, "field 'appointmentAfternoonTwo' and method 'onClick'");
    target.appointmentAfternoonTwo = ((Text_Text_View)finder.castView(view, R.id.appointment_afternoon_two, "field 'appointmentAfternoonTwo'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.appointment_afternoon_three, "field 'appointmentAfternoonThree' and method 'onClick'");
    target.appointmentAfternoonThree = ((Text_Text_View)finder.castView(view, R.id.appointment_afternoon_three, "field 'appointmentAfternoonThree'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.appointment_afternoon_four, "field 'appointmentAfternoonFour' and method 'onClick'");
    target.appointmentAfternoonFour = ((Text_Text_View)finder.castView(view, R.id.appointment_afternoon_four, "field 'appointmentAfternoonFour'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    // The night block is the third group of twelve. A change in slot count must be made to all
    // three blocks, to unbind and to the fragment's show and bind methods together.
    target.timeNightOne = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.time_night_one, "field 'timeNightOne'"), R.id.time_night_one, "field 'timeNightOne'"));
    target.timeNightTwo = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.time_night_two, "field 'timeNightTwo'"), R.id.time_night_two, "field 'timeNightTwo'"));
    target.timeNightThree = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.time_night_three, "field 'timeNightThree'"), R.id.time_night_three, "field 'timeNightThree'"));
    target.timeNightFour = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.time_night_four, "field 'timeNightFour'"), R.id.time_night_four, "field 'timeNightFour'"));
    target.teacherNightOne = ((Text_Text_View)finder.castView((View)finder.findRequiredView(source, R.id.teacher_night_one, "field 'teacherNightOne'"), R.id.teacher_night_one, "field 'teacherNightOne'"));
    target.teacherNightTwo = ((Text_Text_View)finder.castView((View)finder.findRequiredView(source, R.id.teacher_night_two, "field 'teacherNightTwo'"), R.id.teacher_night_two, "field 'teacherNightTwo'"));
    target.teacherNightThree = ((Text_Text_View)finder.castView((View)finder.findRequiredView(source, R.id.teacher_night_three, "field 'teacherNightThree'"), R.id.teacher_night_three, "field 'teacherNightThree'"));
    target.teacherNightFour = ((Text_Text_View)finder.castView((View)finder.findRequiredView(source, R.id.teacher_night_four, "field 'teacherNightFour'"), R.id.teacher_night_four, "field 'teacherNightFour'"));
    // Night appointment views follow the same listener pattern, again replaced by a BookingDialog
    // once a night slot is bound.
    view = (View)finder.findRequiredView(source, R.id.appointment_night_one, "field 'appointmentNightOne' and method 'onClick'");
    target.appointmentNightOne = ((Text_Text_View)finder.castView(view, R.id.appointment_night_one, "field 'appointmentNightOne'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.appointment_night_two, "field 'appointmentNightTwo' and method 'onClick'");
    target.appointmentNightTwo = ((Text_Text_View)finder.castView(view, R.id.appointment_night_two, "field 'appointmentNightTwo'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.appointment_night_three, "field 'appointmentNightThree' and method 'onClick'");
    target.appointmentNightThree = ((Text_Text_View)finder.castView(view, R.id.appointment_night_three, "field 'appointmentNightThree'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.appointment_night_four, "field 'appointmentNightFour' and method 'onClick'");
    target.appointmentNightFour = ((Text_Text_View)finder.castView(view, R.id.appointment_night_four, "field 'appointmentNightFour'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    // The three section containers are bound last. The fragment toggles these to hide or show a
    // whole time of day, while slot views are toggled one by one.
    target.llDataMorning = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_data_morning, "field 'llDataMorning'"), R.id.ll_data_morning, "field 'llDataMorning'"));
    target.llDataAfternoon = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_data_afternoon, "field 'llDataAfternoon'"), R.id.ll_data_afternoon, "field 'llDataAfternoon'"));
    target.llDataNight = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_data_night, "field 'llDataNight'"), R.id.ll_data_night, "field 'llDataNight'"));
  }
  
  /**
   * Releases the fragment's references by setting each of the 61 fields bound above to null, in
   * the same order bind assigned them.
   */
  public void unbind(T target)
  {
    // From here on the fields are null, so any fragment code that reads them must run only between
    // bind and unbind.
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
    // The day container and the slot fields follow in bind's order, which makes it easy to check
    // that no bound field is skipped.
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
    // The section containers are cleared last, matching their position at the end of bind.
    target.llDataMorning = null;
    target.llDataAfternoon = null;
    target.llDataNight = null;
  }
}
