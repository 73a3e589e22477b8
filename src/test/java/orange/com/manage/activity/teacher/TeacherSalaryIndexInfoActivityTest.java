/*
 * Robolectric tests for the salary screen in its teacher and manager modes. coach/wage and
 * manager/wage share one SALARY reply, so the modes differ only in which rows show and which
 * detail paths they call. Each detail row opens a list screen; tests check its first row's texts
 * and the month sent with the request.
 */
package orange.com.manage.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.common.MoreSalaryListActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** T23: the teacher's (and the manager's) salary and its detail lists. */
@RunWith(RobolectricTestRunner.class)
public class TeacherSalaryIndexInfoActivityTest {

    /**
     * month feeds the title and the month parameter of each detail request; total_fee 9000 shows
     * as 9000元.
     */
    private static final String SALARY = "{\"status\":0,\"data\":{\"month\":\"2026-11\",\"total_fee\":\"9000\",\"basic_fee\":\"5000\","
            + "\"course_fee\":\"2000\",\"commission_fee\":\"1500\",\"bonus_fee\":\"500\"}}";

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null)
                .reply("coach/wage", SALARY).reply("manager/wage", SALARY)
                .reply("coach/wage/course", "{\"status\":0,\"data\":[{\"course_name\":\"Flow\",\"course_fee\":\"80\"}]}")
                .reply("coach/wage/basic", "{\"status\":0,\"data\":[{\"shop_name\":\"East\",\"basic_fee\":\"5000\"}]}")
                .reply("manager/wage/commission", "{\"status\":0,\"data\":[{\"shop_name\":\"West\",\"commission_fee\":\"1500\"}]}")
                .reply("manager/wage/bonus", "{\"status\":0,\"data\":[{\"shop_name\":\"North\",\"bonus_fee\":\"500\"}]}")
                .reply("coach/wage/list", "{\"status\":0,\"data\":[{\"month\":\"2026-10\",\"total_fee\":\"8800\"}]}");
        // Unlike the other teacher tests here, the second login field is filled too, with 5.
        Jobs.login("3", "5", "", "");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    private TeacherSalaryIndexInfoActivity open(int type) throws Exception {
        // launch only fires the intent; openStarted builds the screen from it.
        TeacherSalaryIndexInfoActivity.launch(Jobs.host(), type);
        return Jobs.openStarted();
    }

    /** Opens the detail screen the last tap asked for and returns its first row's texts. */
    private static String firstRow(int listId) throws Exception {
        // Must follow the tap that starts the detail screen, since it opens the last started
        // intent.
        Activity detail = Jobs.openStarted();
        return AppStart.texts(Jobs.row((AdapterView<?>) detail.findViewById(listId), 0)).toString();
    }

    @Test
    public void teacherSalaryShowsTheMonthAndEachRowOpensItsDetail() throws Exception {
        TeacherSalaryIndexInfoActivity salary = open(TeacherSalaryIndexInfoActivity.TYPE_TEACHER);
        assertEquals("2026-11工资", salary.getTitle().toString());
        assertEquals("9000元", ((TextView) salary.findViewById(R.id.salary_text)).getText().toString());

        Jobs.click(salary, R.id.class_fee_layout);
        assertTrue(firstRow(R.id.single_row_grid).contains("Flow"));
        assertEquals("2026-11", backend.last("coach/wage/course").param("month"));
        Jobs.click(salary, R.id.basic_salary_layout);
        assertTrue(firstRow(R.id.single_row_grid).contains("East"));

        // Menu item 2 opens the monthly history; a month's basic row then asks coach/wage/basic
        // for that listed month rather than the current one.
        Jobs.menu(salary, 2);
        MoreSalaryListActivity more = Jobs.openStarted();
        View month = Jobs.row((AdapterView<?>) more.findViewById(R.id.single_row_grid), 0);
        assertEquals("8800元", ((TextView) month.findViewById(R.id.total_salary)).getText().toString());
        Jobs.click(month.findViewById(R.id.basic_salary_layout));
        Jobs.openStarted();
        assertEquals("2026-10", backend.last("coach/wage/basic").param("month"));
    }

    @Test
    public void managerSalaryUsesTheManagerLists() throws Exception {
        TeacherSalaryIndexInfoActivity salary = open(TeacherSalaryIndexInfoActivity.TYPE_MANAGER);
        // Manager mode hides the class fee row.
        assertEquals(View.GONE, salary.findViewById(R.id.class_fee_layout).getVisibility());
        Jobs.click(salary, R.id.royalties_fee_layout);
        assertTrue(firstRow(R.id.single_row_grid).contains("West"));
        Jobs.click(salary, R.id.profit_fee_layout);
        assertTrue(firstRow(R.id.single_row_grid).contains("North"));
        assertEquals("2026-11", backend.last("manager/wage/bonus").param("month"));
    }

    @Test
    public void refusedSalaryShowsTheReasonAndCloses() throws Exception {
        // status 2 with an info text makes the screen show a dialog; confirming it closes the
        // screen.
        backend.reply("coach/wage", "{\"status\":2,\"info\":\"No salary yet\"}");
        TeacherSalaryIndexInfoActivity salary = open(TeacherSalaryIndexInfoActivity.TYPE_TEACHER);
        Jobs.confirm();

        assertTrue(salary.isFinishing());
    }
}
