/*
 * Tests the teacher's schedule list. The backend is scripted with one class, course_id "88" in
 * shop "7". Tapping that row opens an options dialog whose choices delete, edit or show the
 * bookings. Other tests cover a daily-report row, adding a rest day and reloading after paging.
 * Each change that returns a result to the list is expected to trigger a second day-list load.
 */
package orange.com.manage.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.AppStart;
import backend.BackendStandIn;
import com.kankan.WheelView;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.orangesports_library.model.UserModel;
import orange.com.orangesports_library.utils.AppPreferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** T5-T7: the teacher's schedule: edit or delete a class, see who booked it, add a rest day. */
@RunWith(RobolectricTestRunner.class)
public class TeacherClassListActivityTest {

    /**
     * Scripted backend, replaced in each test and closed after it.
     */
    private BackendStandIn backend;
    /**
     * The logged-in user is kept so a test can change coach_type and save it before the list
     * opens.
     */
    private UserModel user;

    @Before
    public void startBackend() throws Exception {
        // The default day list has one class: total_quantity "10" and shop_id "7", which the edit
        // test expects to keep.
        backend = BackendStandIn.start(null)
                .reply("coach/course/day/new", "{\"status\":0,\"data\":[{\"course_id\":\"88\",\"course_type\":\"3\",\"cat_id\":\"4\","
                        + "\"shop_id\":\"7\",\"shop_name\":\"East\",\"course_name\":\"Hatha\",\"course_cost\":\"100\",\"start_time\":\"9:00\","
                        + "\"end_time\":\"10:00\",\"date_time\":\"2026-12-20\",\"total_quantity\":\"10\",\"apply_quantity\":\"2\"}]}");
        user = Jobs.login("3", "", "", "");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    private TeacherClassListActivity openList() throws Exception {
        return Jobs.open(new Intent(Jobs.host(), TeacherClassListActivity.class));
    }

    /**
     * Taps the only class row, then picks an option from the dialog it opens. 1 edits, 2 deletes
     * and 3 shows details, as the tests use them.
     */
    private void tapClass(TeacherClassListActivity list, int option) throws Exception {
        Jobs.click(Jobs.row((ListView) list.findViewById(R.id.mcl_listView), 0).findViewById(R.id.mcl_ll_container));
        Jobs.choose(option);
    }

    /**
     * Every day-list request counts, so one open plus one reload gives 2.
     */
    private long loads() {
        return backend.calls().stream().filter(c -> c.path.equals("coach/course/day/new")).count();
    }

    @Test
    public void deletedClassIsSentAndTheListReloads() throws Exception {
        TeacherClassListActivity list = openList();
        // Option 2 deletes at once and reloads, with no extra screen.
        tapClass(list, 2);

        assertEquals("88", backend.last("coach/course/private/del").param("course_id"));
        assertEquals(2, loads());
    }

    @Test
    public void editedClassKeepsItsShopAndSendsTheNewPrice() throws Exception {
        TeacherClassListActivity list = openList();
        tapClass(list, 1);
        Intent asked = Jobs.started();
        TeacherAddClassActivity edit = Jobs.open(asked);
        ((EditText) edit.findViewById(R.id.class_price)).setText("150");
        Jobs.menu(edit, 2);

        BackendStandIn.Call sent = backend.last("coach/course/private/edit");
        assertEquals("88", sent.param("course_id"));
        // The shop is not touched during editing, yet "7" from the row is still sent.
        assertEquals("7", sent.param("shop_id"));
        assertEquals("150", sent.param("course_cost"));
        assertEquals("修改成功", Jobs.toast());
        shadowOf(list).receiveResult(asked, shadowOf(edit).getResultCode(), null);
        Jobs.idle();
        assertEquals(2, loads());
    }

    @Test
    public void bookedMembersShowAndOneOpensWithTestAndRevisits() throws Exception {
        backend.reply("manager/course/member", "{\"status\":0,\"member\":\"5\",\"data\":[{\"member_id\":\"55\",\"member_name\":\"Ann\",\"status\":2}]}")
                .reply("body/test/member/list", "{\"status\":0,\"data\":[{\"test_id\":\"9\",\"weight\":\"60\",\"height\":\"170\",\"BMI\":\"20.8\"}]}")
                .reply("manager/member/return/list", "{\"status\":0,\"data\":[{\"return_content\":\"Fine\",\"add_time\":\"1700000000\"}]}");
        TeacherClassListActivity list = openList();
        tapClass(list, 3);
        TeacherClassDetailActivity detail = Jobs.openStarted();

        // "5" is the member count from the booking reply and "10" is the class's total_quantity,
        // giving "5/10".
        assertEquals("5/10", ((TextView) detail.findViewById(R.id.mcd_tv_num)).getText().toString());
        View row = Jobs.row((ListView) detail.findViewById(R.id.mcd_listview), 0);
        // Booking status 2 is shown with the signed-in text.
        assertEquals("已签到", ((TextView) row.findViewById(R.id.item_mcd_status)).getText().toString());
        Jobs.click(row);
        TeacherMemberInfoActivity member = Jobs.openStarted();
        // The member screen loads body tests for the tapped member "55", whose BMI "20.8" is then
        // shown.
        assertEquals("55", backend.last("body/test/member/list").param("member_id"));
        assertEquals("20.8", ((TextView) member.findViewById(R.id.mttmt_item_tv_bmi_content)).getText().toString());
        assertTrue(AppStart.texts(member.getWindow().getDecorView()).toString().contains("Fine"));
    }

    @Test
    public void todaysUnsentDailyRowOpensTheReportAndASentOneReloadsTheList() throws Exception {
        // The formatted date must equal today so the row counts as today's unsent report.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // course_type "11" with statement_status "0" makes the row a daily-report entry instead of
        // a class.
        backend.reply("coach/course/day/new", "{\"status\":0,\"data\":[{\"course_type\":\"11\",\"statement_status\":\"0\",\"date_time\":\"" + today + "\"}]}");
        TeacherClassListActivity list = openList();
        Jobs.click(Jobs.row((ListView) list.findViewById(R.id.mcl_listView), 0).findViewById(R.id.action_course));
        Intent asked = Jobs.started();
        assertEquals(TDAddDailyActivity.class.getName(), asked.getComponent().getClassName());

        // Any result code, here 5, is delivered back, and the list still reloads.
        shadowOf(list).receiveResult(asked, 5, null);
        Jobs.idle();
        assertEquals(2, loads());
    }

    @Test
    public void chosenRestDayIsSentAndTheListReloads() throws Exception {
        // coach_type 1 is saved to preferences before the list opens, because the test expects the
        // rest button to be usable only then.
        user.setCoach_type(1);
        AppPreferences.getInstance().saveUser(user);
        backend.reply("coach/reset/add", "{\"status\":0,\"info\":\"Rest added\"}");
        TeacherClassListActivity list = openList();
        Jobs.click(list, R.id.button_add_rest);
        Intent asked = Jobs.started();
        TeacherAddRestActivity rest = Jobs.open(asked);
        Jobs.menu(rest, 2);
        // Submitting with no date chosen is refused and sends nothing.
        assertEquals("请选择要添加的休息日", Jobs.toast());
        assertNull(backend.last("coach/reset/add"));

        Jobs.click(rest, R.id.mDateLayout);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) popup.findViewById(R.id.pop_wheelview)).setCurrentItem(2);
        Jobs.click(popup.findViewById(R.id.pop_tv_ok));
        Jobs.menu(rest, 2);

        String day = ((TextView) rest.findViewById(R.id.date_text)).getText().toString();
        // The sent date must match the text shown in the date field.
        assertEquals(day, backend.last("coach/reset/add").param("date_time"));
        assertEquals("Rest added", Jobs.toast());
        shadowOf(list).receiveResult(asked, shadowOf(rest).getResultCode(), null);
        Jobs.idle();
        assertEquals(2, loads());
    }

    @Test
    public void aListRebuiltAfterALaterPageLoadsItsFirstDay() throws Exception {
        TeacherClassListActivity list = openList();
        ((android.support.v4.view.ViewPager) list.findViewById(R.id.mcl_viewpager)).setCurrentItem(1);
        Jobs.idle();
        Jobs.click(list, R.id.button_add_private);
        shadowOf(list).receiveResult(Jobs.started(), Activity.RESULT_OK, null);
        Jobs.idle();

        // After the result, the reload asks for today's date, meaning the first day, not the page
        // that was showing.
        assertEquals(orange.com.orangesports_library.utils.DateTimeUtil.formatDate(System.currentTimeMillis()),
                backend.last("coach/course/day/new").param("date_time"));
    }
}
