/*
 * Robolectric tests for the manager class setting screen in its two modes, against a
 * BackendStandIn that answers named paths with canned JSON and records each request. In day mode
 * the screen lists a day's classes and opens the single-class form to edit or add one. In
 * applicant mode it lists a class's applicants, refuses an oversized seat total and cancels an
 * applicant. Forms are started for result, which Robolectric only records, so each test takes the
 * started intent from the shadow, opens it by hand and passes the child's result back with
 * receiveResult.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Manager job 63 (host-started): the older class setting (a day's classes, a class's applicants) and the single-class form. */
@RunWith(RobolectricTestRunner.class)
public class ManagerClassSettingActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The list reply is registered before any screen opens, because openDay requests
        // manager/course/list as soon as the activity starts. The class's start and end values are
        // 3600 apart.
        backend = BackendStandIn.start(null)
                .reply("manager/course/list", "{\"data\":[{\"course_id\":\"71\",\"course_name\":\"Flow\",\"coach_name\":\"Ms Wu\","
                        + "\"start_time\":\"1715767200\",\"end_time\":\"1715770800\"}]}");
        // Logging in inside @Before means every test opens screens as the same user; the arguments
        // are passed as they stand.
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * These extras put the screen in day mode, unlike the course_id and title extras used by the
     * applicant test; the first test shows selected_day is sent unchanged as date_time.
     */
    private static ManagerClassSettingActivity openDay() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagerClassSettingActivity.class)
                .putExtra("to_mclass_setting", 1).putExtra("selected_day", "2024-05-15")
                .putExtra("class_type", 1).putExtra("handle", true);
        return Jobs.open(intent);
    }

    @Test
    public void editADayClassSavesItAndTheDayReloads() throws Exception {
        ManagerClassSettingActivity day = openDay();
        // Proves the day extra reaches the request: "2024-05-15" in, "2024-05-15" as date_time
        // out.
        assertEquals("2024-05-15", backend.last("manager/course/list").param("date_time"));
        ListView classes = day.findViewById(R.id.manager_class_setting_lv);
        assertTrue(AppStart.texts(classes).contains("Flow"));
        // The info reply must exist before the click, since the form requests it while opening;
        // its coach_id 12 and course_cost 60 come back in the edit call, showing loaded values
        // fill the form.
        backend.reply("manager/course/info", "{\"data\":{\"cat_id\":\"4\",\"course_name\":\"Flow\",\"course_type\":\"2\",\"coach_id\":\"12\","
                + "\"coach_name\":\"Ms Wu\",\"coach_cost\":\"100\",\"course_cost\":\"60\",\"total_quantity\":\"20\","
                + "\"course_time\":\"1715767200\",\"end_time\":\"1715770800\"}}");

        // A row click followed by pick(0) is the edit path; the form is started for result, so its
        // intent is read from the shadow and opened manually.
        Jobs.click(classes.getChildAt(0));
        Jobs.pick(0);
        Intent edit = shadowOf(day).getNextStartedActivityForResult().intent;
        ManagerClassSingelActivity form = Jobs.open(edit);
        // The form asks for the clicked row's course_id, 71, taken from the list reply.
        assertEquals("71", backend.last("manager/course/info").param("course_id"));
        assertEquals("20", ((EditText) form.findViewById(R.id.sclass_et_number)).getText().toString());
        // Status 0 is set before saving so the edit succeeds and the form finishes.
        backend.reply("manager/course/edit", "{\"status\":0}");
        Jobs.click(form.getMenuText());

        BackendStandIn.Call sent = backend.last("manager/course/edit");
        assertEquals("71", sent.param("course_id"));
        assertEquals("12", sent.param("coach_id"));
        assertEquals("60", sent.param("course_cost"));
        assertTrue(form.isFinishing());
        // loads is the call count before the result is delivered, so calls().get(loads) is the
        // first request made afterwards; it must be a new course/list, meaning the day reloads
        // when the form returns.
        int loads = backend.calls().size();
        shadowOf(day).receiveResult(edit, shadowOf(form).getResultCode(), null);
        Jobs.idle();
        assertEquals("manager/course/list", backend.calls().get(loads).path);
    }

    @Test
    public void addASingleClassPickingClassTimeTeacherPriceAndType() throws Exception {
        // The add button starts a blank form for result; unlike the edit path, no course/info
        // reply is needed.
        ManagerClassSettingActivity day = openDay();
        Jobs.click(day, R.id.manager_class_setting_ll_add);
        ManagerClassSingelActivity form = Jobs.open(shadowOf(day).getNextStartedActivityForResult().intent);

        // Categories are served before the class field is clicked because the select-class screen
        // loads them on open; its first row (cat_id 4) is returned to the form.
        backend.reply("shop/course/cat", "{\"data\":[{\"cat_id\":\"4\",\"cat_name\":\"Hatha\"}]}");
        Jobs.click(form, R.id.sclass_tv_class);
        Intent pickClass = shadowOf(form).getNextStartedActivityForResult().intent;
        ManagerSelectClassActivity classes = Jobs.open(pickClass);
        Jobs.click(((ListView) classes.findViewById(R.id.manager_sc_listview)).getChildAt(0));
        shadowOf(form).receiveResult(pickClass, shadowOf(classes).getResultCode(), shadowOf(classes).getResultIntent());

        // The time popup is confirmed without changing anything, so its default times are kept.
        Jobs.click(form, R.id.sclass_tv_time);
        PopupWindow time = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Jobs.click(time.getContentView().findViewById(R.id.ptime_piker_tv_complete));

        // The asserts below show that pick(1) on the type menu gives course_type "2".
        Jobs.click(form, R.id.sclass_tv_type);
        Jobs.pick(1);

        // The teacher list is filtered by the earlier choices: coach/list must carry course_cat 4
        // and course_type 2, so class and type have to be set before the teacher.
        backend.reply("coach/list", "{\"data\":[{\"nick_name\":\"Ms Wu\",\"real_name\":\"Wu\",\"coach_id\":\"12\"}]}");
        Jobs.click(form, R.id.sclass_tv_teacher);
        Intent pickTeacher = shadowOf(form).getNextStartedActivityForResult().intent;
        ManagerSelectTeacherActivity teachers = Jobs.open(pickTeacher);
        assertEquals("4", backend.last("coach/list").param("course_cat"));
        assertEquals("2", backend.last("coach/list").param("course_type"));
        Jobs.click(((ListView) teachers.findViewById(R.id.manager_st_listview)).getChildAt(0));
        shadowOf(form).receiveResult(pickTeacher, shadowOf(teachers).getResultCode(), shadowOf(teachers).getResultIntent());
        assertEquals("Ms Wu", ((android.widget.TextView) form.findViewById(R.id.sclass_tv_teacher)).getText().toString());

        // pick(0) takes the only price, "Group" at 100, which becomes coach_cost 100 in the add
        // call.
        backend.reply("coach/price", "{\"data\":[{\"price_name\":\"Group\",\"price\":\"100\"}]}");
        Jobs.click(form, R.id.sclass_tv_price);
        Jobs.pick(0);
        ((EditText) form.findViewById(R.id.sclass_et_number)).setText("20");
        ((EditText) form.findViewById(R.id.sclass_et_money)).setText("60");
        backend.reply("manager/course/add", "{\"status\":0}");
        Jobs.click(form.getMenuText());

        BackendStandIn.Call sent = backend.last("manager/course/add");
        assertEquals("12", sent.param("coach_id"));
        assertEquals("100", sent.param("coach_cost"));
        assertEquals("2", sent.param("course_type"));
        assertEquals("20", sent.param("total_quantity"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void searchingTeachersSkipsOneWithoutARealName() throws Exception {
        // Only the second coach has a real_name; searching "Fang" must leave one row, so the coach
        // without a real name is skipped and not counted as a match.
        backend.reply("coach/list", "{\"data\":[{\"nick_name\":\"Ms Wu\",\"coach_id\":\"12\"},"
                + "{\"nick_name\":\"Lin\",\"real_name\":\"Lin Fang\",\"coach_id\":\"13\"}]}");
        // The teacher picker is opened directly through its createIntent factory, with no form
        // behind it.
        ManagerSelectTeacherActivity teachers = Jobs.open(ManagerSelectTeacherActivity.createIntent(
                RuntimeEnvironment.getApplication(), "2", "4", "1715767200", "1715770800"));

        ((EditText) teachers.findViewById(R.id.manager_st_edittext)).setText("Fang");

        ListView list = teachers.findViewById(R.id.manager_st_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(AppStart.texts(Jobs.row(list, 0)).contains("Lin"));
    }

    @Test
    public void applicantsOfAClassMoreSeatsThanTheTotalAreRefusedAndOneApplicantIsCancelled() throws Exception {
        // One applicant, apply_id 501, whose row later carries the cancel button.
        backend.reply("shop/course/member", "{\"data\":[{\"apply_id\":\"501\",\"nick_name\":\"Li Na\",\"mobile\":\"13700000000\","
                + "\"add_time\":\"1715767200\",\"course_status\":0,\"sign_status\":\"0\"}]}");
        // course_id and title select applicant mode; the title "3/10" carries the total that the
        // seat check uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagerClassSettingActivity.class)
                .putExtra("course_id", "71").putExtra("title", "3/10");
        ManagerClassSettingActivity applicants = Jobs.open(intent);
        assertEquals("71", backend.last("shop/course/member").param("course_id"));
        ListView rows = applicants.findViewById(R.id.manager_class_setting_lv);
        assertTrue(AppStart.texts(rows).contains("Li Na"));

        // The menu opens an input dialog; 12 is above the 10 in "3/10", and no
        // manager/course/number request may follow.
        Jobs.click(applicants.getMenuText());
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_dialog_text)).setText("12");
        Jobs.click(((android.support.v7.app.AlertDialog) input).getButton(Dialog.BUTTON_POSITIVE));
        assertNull(backend.last("manager/course/number"));

        backend.reply("manager/course/cancel", "{\"status\":0}");
        // Cancelling sends the row's apply_id and sets RESULT_OK, so the screen that opened this
        // one can tell that something changed.
        Jobs.click(rows.getChildAt(0).findViewById(R.id.action_button));
        assertEquals("501", backend.last("manager/course/cancel").param("apply_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(applicants).getResultCode());
    }
}
