/*
 * Robolectric tests for the manager's daily-report list. Each test serves canned JSON per path
 * from a fresh BackendStandIn, logs in, and opens the list through openReports, so every list
 * reply has to be registered before the screen opens. The tests check two things: a reply to
 * headquarters posts the report's id and text, then fetches the list again whether the server
 * accepts or refuses it; and an empty reply never reaches the server.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manager job 46: reading the shop's daily reports with the replies of headquarters, and replying. */
@RunWith(RobolectricTestRunner.class)
public class ManagerDailyListActivityTest {

    /**
     * One report used as canned data. Its statement_id 301 is what a reply must carry, and its
     * remarks and company_remarks texts are what the rows are searched for.
     */
    static final String REPORT = "{\"statement_id\":\"301\",\"member_id\":\"100\",\"date_time\":\"2024-03-05\",\"date_timestamp\":\"1709600000\","
            + "\"sale_fee\":\"1200\",\"month_total_fee\":\"8000\",\"remarks\":\"Busy day\",\"company_remarks\":\"Well done\","
            + "\"reply\":[{\"type\":\"2\",\"reply_content\":\"Keep going\"}]}";

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Every list call gets REPORT by default. The refusal test adds a reply keyed on offset=0
        // on top of this, and an empty reply for the bare path.
        backend = BackendStandIn.start(null)
                .reply("manager/statement/list", "{\"status\":0,\"data\":[" + REPORT + "]}");
        // The same login runs before every test, so each screen opens as a logged-in manager.
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /** The reports of shop 7, as the shop manager home opens them. */
    static ManagerDailyListActivity openReports() throws Exception {
        // The shop id "7" passed here is the shop_id the first test expects on the list call.
        ManagerDailyListActivity.start(Jobs.host(), "7", false);
        return Jobs.openStarted();
    }

    @Test
    public void aReplyToHeadquartersIsSentAndTheReportsReload() throws Exception {
        backend.reply("manager/statement/reply", "{\"status\":0,\"info\":\"Replied\"}");
        ManagerDailyListActivity reports = openReports();
        AdapterView<?> list = reports.findViewById(R.id.single_row_grid);
        assertEquals("7", backend.last("manager/statement/list").param("shop_id"));
        assertTrue(Jobs.shows(list, "Busy day"));
        assertTrue(Jobs.rows(list).contains("Well done"));

        // The reply link on the first row opens the input bar, which the next assertion checks is
        // visible.
        Jobs.click(Jobs.row(list, 0).findViewById(R.id.td_item_tv_reply));
        assertEquals(View.VISIBLE, reports.findViewById(R.id.tdl_ll_input).getVisibility());
        ((EditText) reports.findViewById(R.id.tdl_et_input)).setText("Thanks");
        // List calls are counted just before sending, so the later check can tell a reload after
        // the reply from the load made on opening.
        int loads = (int) backend.calls().stream().filter(c -> c.path.equals("manager/statement/list")).count();
        Jobs.click(reports, R.id.tdl_btn_send);

        assertEquals("301", backend.last("manager/statement/reply").param("statement_id"));
        assertEquals("Thanks", backend.last("manager/statement/reply").param("reply_content"));
        // The toast shows the info text of the reply response.
        assertEquals("Replied", Jobs.toast());
        assertEquals(View.GONE, reports.findViewById(R.id.tdl_ll_input).getVisibility());
        // A strictly larger count means at least one list call followed the send.
        assertTrue(backend.calls().stream().filter(c -> c.path.equals("manager/statement/list")).count() > loads);
    }

    @Test
    public void aRefusedReplyReloadsTheReportsFromTheFirst() throws Exception {
        // One report on the first page and none after it, so the list stops asking for more.
        backend.reply("manager/statement/reply", "{\"status\":1,\"info\":\"Not now\"}")
                .reply("manager/statement/list?offset=0", "{\"status\":0,\"data\":[" + REPORT + "]}")
                .reply("manager/statement/list", "{\"status\":0,\"data\":[]}");
        ManagerDailyListActivity reports = openReports();
        AdapterView<?> list = reports.findViewById(R.id.single_row_grid);
        assertTrue(Jobs.shows(list, "Busy day"));
        // Paging past the first page makes the reload under test visible, because it has to come
        // back to offset 0 rather than stay on the later page.
        reports.onLoadMore();
        Jobs.idle();

        Jobs.click(Jobs.row(list, 0).findViewById(R.id.td_item_tv_reply));
        ((EditText) reports.findViewById(R.id.tdl_et_input)).setText("Thanks");
        Jobs.click(reports, R.id.tdl_btn_send);

        assertEquals("Not now", Jobs.toast());
        java.util.List<BackendStandIn.Call> calls = new java.util.ArrayList<>(backend.calls());
        // Only calls from the reply onward are kept, so the initial offset-0 load cannot satisfy
        // the check below.
        calls = calls.subList(calls.indexOf(backend.last("manager/statement/reply")), calls.size());
        assertTrue(calls.stream().anyMatch(c -> c.path.equals("manager/statement/list") && "0".equals(c.param("offset"))));
    }

    @Test
    public void anEmptyReplyIsNotSent() throws Exception {
        ManagerDailyListActivity reports = openReports();
        AdapterView<?> list = reports.findViewById(R.id.single_row_grid);
        assertTrue(Jobs.shows(list, "Busy day"));

        Jobs.click(Jobs.row(list, 0).findViewById(R.id.td_item_tv_reply));
        // Send is tapped with the input left blank.
        Jobs.click(reports, R.id.tdl_btn_send);

        assertEquals("请输入对总部的回复内容...", Jobs.toast());
        assertNull(backend.last("manager/statement/reply"));
    }
}
