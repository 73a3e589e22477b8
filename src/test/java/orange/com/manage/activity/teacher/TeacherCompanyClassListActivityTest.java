/*
 * Covers the corporate course screens. The setup opens the client list, taps client account 8 and
 * lands on that client's course list, which holds the single course 61. From there the tests
 * delete a course (first cancelling once, then confirming), add a course through the add screen,
 * and edit the listed course. After each step they check the parameters the BackendStandIn
 * recorded and how many first-page list loads happened. All three tests share the courses activity
 * built in setup.
 */
package orange.com.manage.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** T22: corporate courses: a client's courses, delete one, add one, edit one. */
@RunWith(RobolectricTestRunner.class)
public class TeacherCompanyClassListActivityTest {

    /**
     * Records every request and returns canned JSON by path; closed after each test.
     */
    private BackendStandIn backend;
    /**
     * The course list for client account 8, reached by tapping the first client cell in setup.
     */
    private TeacherCompanyClassDetailActivity courses;

    @Before
    public void startBackend() throws Exception {
        // Two replies are registered: one client (account 8) and one unpaid course (61), so both
        // lists have a row to click.
        backend = BackendStandIn.start(null)
                .reply("corporate/list", "{\"status\":0,\"data\":[{\"account_id\":\"8\",\"company_name\":\"Acme\"}]}")
                .reply("corporate/course/list", "{\"status\":0,\"data\":[{\"course_id\":\"61\",\"coach_name\":\"Lily\",\"date_time\":\"2026-12-20\","
                        + "\"course_time\":\"9:00\",\"total_quantity\":\"12\",\"course_cost\":\"300\",\"pay_status\":\"0\"}]}");
        Jobs.login("3", "", "", "");
        // The client list is started from the host and picked up as the started activity, and its
        // first cell's convert_click opens that client's courses.
        TeacherCompanyClassListActivity.start(Jobs.host());
        TeacherCompanyClassListActivity clients = Jobs.openStarted();
        Jobs.click(Jobs.row((GridView) clients.findViewById(R.id.single_row_grid), 0).findViewById(R.id.convert_click));
        courses = Jobs.openStarted();
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    private View row() {
        return Jobs.row((GridView) courses.findViewById(R.id.single_row_grid), 0);
    }

    /**
     * Counts only course-list requests whose offset is "0". The opening load therefore counts 1,
     * and each reload that restarts at the first page adds 1, so any later page loads are
     * excluded.
     */
    private long loads() {
        return backend.calls().stream().filter(c -> c.path.equals("corporate/course/list") && "0".equals(c.param("offset"))).count();
    }

    @Test
    public void deletedCourseIsSentAfterTheConfirmAndTheListReloads() throws Exception {
        // The course list was requested for the account of the tapped client.
        assertEquals("8", backend.last("corporate/course/list").param("account_id"));
        assertEquals("Lily", ((TextView) row().findViewById(R.id.coach_name)).getText().toString());
        Jobs.click(row().findViewById(R.id.delete_button));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Jobs.idle();
        assertNull(backend.last("corporate/course/del"));

        Jobs.click(row().findViewById(R.id.delete_button));
        // The second delete is confirmed, sends course 61, and triggers one reload, which brings
        // the first-page count to 2.
        Jobs.confirm();

        assertEquals("61", backend.last("corporate/course/del").param("course_id"));
        assertEquals(2, loads());
    }

    @Test
    public void addedAndEditedCoursesAreSentAndTheListReloads() throws Exception {
        Jobs.click(courses, R.id.mAddProduct);
        Intent asked = Jobs.started();
        TeacherAddCompanyClassActivity add = Jobs.open(asked);
        // Saving the empty form only shows the completeness toast; the fields are filled below
        // before saving again.
        Jobs.click(add, R.id.company_save_button);
        assertEquals("请填写完整的企业课信息", Jobs.toast());
        ((TextView) add.findViewById(R.id.company_date_text)).setText("2026-12-22");
        ((EditText) add.findViewById(R.id.company_time_edit)).setText("10:00");
        ((EditText) add.findViewById(R.id.company_quantity_edit)).setText("8");
        ((EditText) add.findViewById(R.id.company_cost_edit)).setText("250");
        Jobs.click(add, R.id.company_save_button);
        // The add request carries the current client's account 8 along with the typed cost.
        assertEquals("8", backend.last("corporate/course/add").param("account_id"));
        assertEquals("250", backend.last("corporate/course/add").param("course_cost"));
        // The add screen's result code is passed back to the list by hand, since the test drives
        // both activities; receiving it triggers the reload that brings the count to 2.
        shadowOf(courses).receiveResult(asked, shadowOf(add).getResultCode(), null);
        Jobs.idle();
        assertEquals(2, loads());

        Jobs.click(row().findViewById(R.id.edit_button));
        TeacherAddCompanyClassActivity edit = Jobs.openStarted();
        ((EditText) edit.findViewById(R.id.company_quantity_edit)).setText("15");
        Jobs.click(edit, R.id.company_save_button);
        assertEquals("61", backend.last("corporate/course/edit").param("course_id"));
        assertEquals("15", backend.last("corporate/course/edit").param("total_quantity"));
        assertEquals("2026-12-20", backend.last("corporate/course/edit").param("date_time"));
    }

    @Test
    public void deletingTheLastCourseEmptiesTheList() throws Exception {
        // The reply is emptied before the delete, so the reload after it returns no courses and
        // the empty container has to show.
        backend.reply("corporate/course/list", "{\"status\":0,\"data\":[]}");
        Jobs.click(row().findViewById(R.id.delete_button));
        Jobs.confirm();

        assertEquals(View.VISIBLE, courses.findViewById(R.id.empty_container).getVisibility());
    }
}
