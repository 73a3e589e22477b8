/*
 * Walks the add-class form through its pickers in the order the form enforces: class type, class
 * name, start and end time, teacher, then date. openForm reaches the form through the class list's
 * add button. pickFirst drives the two pickers that are separate screens, and text reads a
 * TextView's content. The second test checks that taking fields out of order is refused with a
 * toast and starts no screen.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manager job 18: adding a class with the class-type, class-name, time, teacher and date pickers (cell 3 → add). */
@RunWith(RobolectricTestRunner.class)
public class ManagerAddClassActivityTest {

    /**
     * Epoch seconds one day ahead of now, so the schedule entry with day_status 1 lies tomorrow
     * and the one with status 0 lies today.
     */
    private static final long DAY = System.currentTimeMillis() / 1000 + 86400;

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null)
                .reply("shop/course/cat", "{\"status\":0,\"data\":[{\"cat_id\":\"9\",\"cat_name\":\"Hatha\",\"type\":\"私教课\"}]}")
                .reply("coach/list", "{\"status\":0,\"month\":" + DAY + ",\"next_month\":" + (DAY + 31 * 86400) + ",\"data\":[{\"coach_id\":\"51\","
                        + "\"nick_name\":\"Wu\",\"coach_type\":\"1\",\"course_cost\":\"80\",\"schedule\":[{\"day_time\":" + (DAY - 86400) + ",\"day_status\":0},{\"day_time\":" + DAY + ",\"day_status\":1}],"
                        + "\"next_schedule\":[]}]}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    private ManagerAddClassActivity openForm() throws Exception {
        ManagerClassListActivity.start(Jobs.host(), 0);
        ManagerClassListActivity list = Jobs.openStarted();
        Jobs.click(list, R.id.mcl_btn_addclass);
        return Jobs.openStarted();
    }

    /** Opens the picker screen the form asked for, taps its first row and hands the result back. */
    private static void pickFirst(Activity form, int listId) throws Exception {
        // Takes the intent the form just started, opens that picker screen and taps its first row.
        Intent intent = Jobs.started();
        Activity picker = Jobs.open(intent);
        Jobs.click(Jobs.row((AdapterView<?>) picker.findViewById(listId), 0));
        // The picker's result is handed to the form by hand, because Robolectric does not route
        // results between activities.
        shadowOf(form).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Jobs.idle();
    }

    private static String text(Activity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void pickersFillTheClassForm() throws Exception {
        ManagerAddClassActivity form = openForm();

        Jobs.click(form, R.id.class_type_layout);
        // The option chosen here is what the cat request later sends as type 3 and what the form
        // shows as the class3 string.
        Jobs.choose(3);
        Jobs.click(form, R.id.class_name_layout);
        pickFirst(form, R.id.manager_sc_listview);
        Jobs.click(form, R.id.classStarTime);
        // Both time popups are confirmed untouched, and the start time then goes out as 0:00 in
        // the coach request.
        Jobs.click(Jobs.popup().findViewById(R.id.mConfirm));
        Jobs.click(form, R.id.classEndTime);
        Jobs.click(Jobs.popup().findViewById(R.id.mConfirm));
        Jobs.click(form, R.id.classTeacher);
        pickFirst(form, R.id.manager_st_listview);
        Jobs.click(form, R.id.reportLayoutClick);
        AdapterView<?> days = (AdapterView<?>) Jobs.popup().findViewById(R.id.calendarGirdView);

        // The later lists follow from the earlier choices. The cat request carries the chosen
        // type, and the coach request carries that type, the picked cat_id 9 and the start time.
        assertEquals("3", backend.last("shop/course/cat").param("type"));
        assertEquals(form.getString(R.string.add_class_class3), text(form, R.id.classType));
        assertEquals("Hatha", text(form, R.id.className));
        BackendStandIn.Call teachers = backend.last("coach/list");
        assertEquals("3", teachers.param("course_type"));
        assertEquals("9", teachers.param("course_cat"));
        assertEquals("0:00", teachers.param("start_time"));
        assertEquals("Wu", text(form, R.id.teacher_name));
        assertEquals("80", text(form, R.id.coach_price));
        // Only the last two calendar cells are checked. The test expects the last one clickable
        // and the one before it not, matching the schedule entries with day_status 1 and 0.
        assertTrue(Jobs.row(days, days.getCount() - 1).findViewById(R.id.container).isClickable());
        assertFalse(Jobs.row(days, days.getCount() - 2).findViewById(R.id.container).isClickable());
    }

    @Test
    public void nameBeforeTypeAndTeacherBeforeTheRestAreRefused() throws Exception {
        ManagerAddClassActivity form = openForm();

        Jobs.click(form, R.id.class_name_layout);
        // Choosing a class name is refused until a type is chosen.
        assertEquals("请先选择课程类型", Jobs.toast());
        Jobs.click(form, R.id.classTeacher);
        assertEquals("请先填写课程名称，课程类型，课程开始时间，课程结束时间", Jobs.toast());

        // Neither refused tap opened a screen.
        assertNull(Jobs.started());
    }
}
