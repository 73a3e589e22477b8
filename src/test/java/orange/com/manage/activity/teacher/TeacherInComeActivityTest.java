/*
 * Smoke tests for teacher screens that a host or a tile opens directly. They cover the income
 * month and its rows, saving weekly time slots, and a private-class refresh that empties the list.
 * They also check that the center, class plan, private class and profile-edit screens open and
 * send their requests. The BackendStandIn starts with no replies in setup, so each test registers
 * only the replies it needs.
 */
package orange.com.manage.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** T24: my income (tile 4), my time, and the teacher screens only a host starts. */
@RunWith(RobolectricTestRunner.class)
public class TeacherInComeActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null);
        Jobs.login("3", "", "", "");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void incomeShowsTheMonthAndItsRows() throws Exception {
        // The income reply carries a month timestamp, a month total and one row, and the screen
        // must show the row's course name.
        backend.reply("coach/income", "{\"status\":0,\"date_time\":1764547200,\"month_amount\":\"320\",\"data\":[{\"course_name\":\"Flow\","
                + "\"shop_name\":\"East\",\"add_time\":\"1764600000\",\"total_amount\":\"80\"}]}");
        TeacherInComeActivity income = Jobs.open(new Intent(Jobs.host(), TeacherInComeActivity.class));

        // The first load asks for index "1".
        assertEquals("1", backend.last("coach/income").param("index"));
        ListView list = income.findViewById(R.id.mPindHeadListView);
        // Position 1 of the adapter is rendered, and its texts are collected to find the course
        // name.
        String texts = AppStart.texts(list.getAdapter().getView(1, null, list)).toString();
        assertTrue(texts, texts.contains("Flow"));
    }

    @Test
    public void myTimeSavesTheTicketedHours() throws Exception {
        TeacherSelectTimeActivity time = Jobs.open(new Intent(Jobs.host(), TeacherSelectTimeActivity.class));
        ListView monday = time.findViewById(R.id.tst_lv_monday);
        // Clicks the first slot of Monday's list before saving.
        Jobs.click(monday.getAdapter().getView(0, null, monday).findViewById(R.id.itst_rb));
        Jobs.click(time, R.id.btn_save);

        BackendStandIn.Call sent = backend.last("coach/schedule/add");
        // Monday goes out without the leading hour that Sunday, which was not touched, still
        // sends: the click on Monday's first slot is what changed that day's list.
        assertEquals("9|11|14|18", sent.param("monday"));
        assertEquals("6|9|11|14|18", sent.param("sunday"));
        assertEquals("提交时间成功", Jobs.toast());
    }

    @Test
    public void aPrivateClassRefreshWithNoneLeftEmptiesTheList() throws Exception {
        // The offset=0 reply lists one class, and that is the only reply the refresh below
        // replaces with an empty list.
        backend.reply("coach/private/list", "{\"data\":[]}").reply("coach/private/list?offset=0", "{\"data\":[{\"course_name\":\"Flow\"}]}");
        TeacherPrivateClassActivity classes = Jobs.open(TeacherPrivateClassActivity.class);
        // The rows live in the first fragment's view, not in the activity layout.
        View tab = classes.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(Jobs.rows((AdapterView<?>) tab.findViewById(R.id.single_row_grid)).contains("Flow"));

        backend.reply("coach/private/list?offset=0", "{\"data\":[]}");
        ((PullToRefreshView) tab.findViewById(R.id.main_pull_refresh_view)).setHeaderRefreshing();
        Jobs.idle();

        assertFalse(Jobs.rows((AdapterView<?>) tab.findViewById(R.id.single_row_grid)).contains("Flow"));
    }

    @Test
    public void screensOnlyAHostStartsOpenAndLoad() throws Exception {
        TeacherCenterActivity center = Jobs.open(TeacherCenterActivity.class);
        assertTrue(center.findViewById(R.id.mRadioIndex) instanceof RadioButton);

        // The class plan screen sends the date_time extra unchanged in its day request.
        Jobs.open(new Intent(Jobs.host(), TeacherClassPlanActivity.class).putExtra("date_time", "2026-12-16"));
        assertEquals("2026-12-16", backend.last("coach/course/day").param("date_time"));
        Jobs.open(TeacherPrivateClassActivity.class);
        assertTrue(backend.last("coach/private/list") != null);

        // The toolbar_name extra is the telephone label, which makes the edit screen check the
        // text as a mobile number before saving.
        TeacherUpdateEditActivity edit = Jobs.open(new Intent(Jobs.host(), TeacherUpdateEditActivity.class)
                .putExtra("toolbar_name", RuntimeEnvironment.getApplication().getString(R.string.user_profile_telephone)));
        ((android.widget.EditText) edit.findViewById(R.id.edit_text)).setText("123");
        Jobs.click(edit, R.id.menuText);
        // A three-digit number is rejected with the format toast, and only the eleven-digit number
        // is sent as mobile.
        assertEquals("手机号码格式不正确", Jobs.toast());
        ((android.widget.EditText) edit.findViewById(R.id.edit_text)).setText("13600000000");
        Jobs.click(edit, R.id.menuText);
        assertEquals("13600000000", backend.last("coach/info/edit").param("mobile"));
    }
}
