/*
 * Looks up the seven weekday list views and the month label of TeacherSelectTimeActivity by
 * resource id and stores them in the activity's fields. It sends taps on the month label and on
 * the save button to the activity's single onClick, which tells them apart by view id, and unbind
 * clears the same fields again.
 */
package orange.com.manage.activity.teacher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class TeacherSelectTimeActivity$$ViewBinder<T extends TeacherSelectTimeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Holds the month label view so that the click listener is attached to the same instance
    // stored in the field.
    View view;
    target.tstLvMonday = finder.castView(finder.<View>findRequiredView(source, R.id.tst_lv_monday, "field 'tstLvMonday'"), R.id.tst_lv_monday, "field 'tstLvMonday'");
    target.tstLvTuesday = finder.castView(finder.<View>findRequiredView(source, R.id.tst_lv_tuesday, "field 'tstLvTuesday'"), R.id.tst_lv_tuesday, "field 'tstLvTuesday'");
    target.tstLvWednesday = finder.castView(finder.<View>findRequiredView(source, R.id.tst_lv_wednesday, "field 'tstLvWednesday'"), R.id.tst_lv_wednesday, "field 'tstLvWednesday'");
    target.tstLvThursday = finder.castView(finder.<View>findRequiredView(source, R.id.tst_lv_thursday, "field 'tstLvThursday'"), R.id.tst_lv_thursday, "field 'tstLvThursday'");
    target.tstLvFriday = finder.castView(finder.<View>findRequiredView(source, R.id.tst_lv_friday, "field 'tstLvFriday'"), R.id.tst_lv_friday, "field 'tstLvFriday'");
    target.tstLvSatyrday = finder.castView(finder.<View>findRequiredView(source, R.id.tst_lv_satyrday, "field 'tstLvSatyrday'"), R.id.tst_lv_satyrday, "field 'tstLvSatyrday'");
    target.tstLvSunday = finder.castView(finder.<View>findRequiredView(source, R.id.tst_lv_sunday, "field 'tstLvSunday'"), R.id.tst_lv_sunday, "field 'tstLvSunday'");
    // findRequiredView throws when the id is missing from the layout, and this description, naming
    // both the field and the method, goes into the error message.
    view = finder.findRequiredView(source, R.id.tst_tv_time, "field 'tstTvTime' and method 'onClick'");
    target.tstTvTime = finder.castView(view, R.id.tst_tv_time, "field 'tstTvTime'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // delivered, so a quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
            target.onClick(view);
        }
    });
    // The save button is not kept in a field; only its click is wired.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
            target.onClick(view);
        }
    });
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views.
     */
    @Override public void unbind(T target) {
    target.tstLvMonday = null;
    target.tstLvTuesday = null;
    target.tstLvWednesday = null;
    target.tstLvThursday = null;
    target.tstLvFriday = null;
    target.tstLvSatyrday = null;
    target.tstLvSunday = null;
    target.tstTvTime = null;
    }
}
