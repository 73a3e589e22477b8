/*
 * Tests the teacher's daily-report screens against a scripted backend that answers each path with
 * fixed JSON and records every request. Each test logs in as teacher "3" and opens the report
 * list, which fetches the list once. The tests then drive the add-report screen or the reply box
 * on a row. They check the parameters sent, the toast shown, and that the list fetches again
 * afterwards.
 */
package orange.com.manage.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** T12-T13: the teacher's daily reports: send today's report, reply to headquarters. */
@RunWith(RobolectricTestRunner.class)
public class TDListActivityTest {

    /**
     * Holds the scripted backend. It is started fresh before each test and closed after it, so
     * replies and recorded calls never leak between tests.
     */
    private BackendStandIn backend;
    private TDListActivity list;

    @Before
    public void startBackend() throws Exception {
        // The list reply holds one report with statement_id "21", which the reply test expects to
        // be echoed back. The info reply feeds the add-report screen, for example the "3" group
        // courses.
        backend = BackendStandIn.start(null)
                .reply("coach/statement/list", "{\"status\":0,\"data\":[{\"statement_id\":\"21\",\"date_time\":\"2026-12-15\","
                        + "\"sale_fee\":\"300\",\"total_fee\":\"9000\",\"remarks\":\"Busy day\",\"company_remarks\":\"Good\"}]}")
                .reply("coach/statement/info", "{\"status\":0,\"data\":{\"group_course\":\"3\",\"order_amount\":\"1\",\"other_schedule\":[]}}");
        // Logs in before the list opens, because the list's first request needs the teacher id.
        Jobs.login("3", "", "", "");
        list = Jobs.open(new Intent(Jobs.host(), TDListActivity.class));
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * Counts only list requests with offset "0", meaning fresh loads from the first page. The
     * opening load plus one reload gives 2.
     */
    private long loads() {
        return backend.calls().stream().filter(c -> c.path.equals("coach/statement/list") && "0".equals(c.param("offset"))).count();
    }

    /**
     * Opens the add-report screen from the list's add button, then selects a tab. Tab 0 shows
     * clock-in times, tab 1 shows today's plan and tab 2 shows the feedback form used for sending.
     */
    private TDAddDailyActivity addReport(int tab) throws Exception {
        Jobs.click(list, R.id.mAddProduct);
        TDAddDailyActivity add = Jobs.open(Jobs.started());
        ((TabLayout) add.findViewById(R.id.tda_tablayout)).getTabAt(tab).select();
        // Lets the tab switch and any request it starts finish before the caller reads the views.
        Jobs.idle();
        return add;
    }

    @Test
    public void sentReportClosesAndTheListReloads() throws Exception {
        backend.reply("coach/statement/add", "{\"status\":0,\"info\":\"Report sent\"}");
        TDAddDailyActivity add = addReport(2);
        Jobs.click(add, R.id.td_btn_send);
        // Sending with an empty text box must stop at a toast. The next line checks that no add
        // request was made.
        assertEquals("请输入今日工作问题建议反馈", Jobs.toast());
        assertNull(backend.last("coach/statement/add"));

        ((EditText) add.findViewById(R.id.td_edittext)).setText("More mats");
        Jobs.click(add, R.id.td_tv_other_two);
        Jobs.click(add, R.id.td_btn_send);

        assertEquals("More mats", backend.last("coach/statement/add").param("remarks"));
        // The assertion expects that tapping the second "other" option sends other_schedule as
        // "1".
        assertEquals("1", backend.last("coach/statement/add").param("other_schedule"));
        assertEquals("Report sent", Jobs.toast());
        assertTrue(add.isFinishing());
        // Hands the finished screen's result code back to the list by hand. The test relies on
        // that result to start the second load counted below.
        shadowOf(list).receiveResult(new Intent(list, TDAddDailyActivity.class), shadowOf(add).getResultCode(), null);
        Jobs.idle();
        assertEquals(2, loads());
    }

    @Test
    public void aClockOutWithoutAClockInShowsTheDay() throws Exception {
        // The morning time is empty while the afternoon one is set. The expected labels show a
        // missing clock-in text for the morning while the afternoon address still appears.
        backend.reply("attend/info", "{\"data\":{\"morning_time\":\"\",\"afternoon_time\":\"1500000000\",\"afternoon_address\":\"East\"}}");
        TDAddDailyActivity add = addReport(0);
        assertEquals("上班未打卡", ((TextView) add.findViewById(R.id.imc_tv_morning_hour)).getText().toString());
        assertEquals("East", ((TextView) add.findViewById(R.id.imc_tv_afternoon_adreess)).getText().toString());
    }

    @Test
    public void todaysPlanOpensTheDaysPrivateOrders() throws Exception {
        backend.reply("coach/statement/order", "{\"status\":0,\"data\":[{\"shop_name\":\"East\",\"useful_times\":\"5\"}]}");
        TDAddDailyActivity add = addReport(1);
        // "3" comes from group_course in the info reply, with the unit text appended.
        assertEquals("3节", ((TextView) add.findViewById(R.id.td_tv_teamnum)).getText().toString());
        Jobs.click(add, R.id.td_tv_privateorder);
        // Tapping the private-order line opens a list filled from the order reply. Its first row
        // shows useful_times "5" with the same unit.
        TDPrivateClassActivity orders = Jobs.openStarted();

        View row = Jobs.row((ListView) orders.findViewById(R.id.listview), 0);
        assertEquals("5节", ((TextView) row.findViewById(R.id.item_tdp_num)).getText().toString());
    }

    @Test
    public void replyToHeadquartersIsSentAndTheListReloads() throws Exception {
        backend.reply("coach/statement/reply", "{\"status\":0,\"info\":\"Replied\"}");
        // The first grid row is report "21" from the list reply. Its reply link opens the input
        // box on the list itself.
        View row = Jobs.row((GridView) list.findViewById(R.id.single_row_grid), 0);
        Jobs.click(row.findViewById(R.id.td_item_tv_reply));
        Jobs.click(list, R.id.tdl_btn_send);
        // An empty reply must be refused with a toast and no request.
        assertEquals("请输入对总部的回复内容...", Jobs.toast());
        assertNull(backend.last("coach/statement/reply"));

        ((EditText) list.findViewById(R.id.tdl_et_input)).setText("Thanks");
        Jobs.click(list, R.id.tdl_btn_send);

        assertEquals("21", backend.last("coach/statement/reply").param("statement_id"));
        assertEquals("Thanks", backend.last("coach/statement/reply").param("reply_content"));
        assertEquals("Replied", Jobs.toast());
        // A successful reply makes the list reload, so there are two first-page loads in total.
        assertEquals(2, loads());
    }
}
