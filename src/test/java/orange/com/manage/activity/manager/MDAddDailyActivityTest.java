/*
 * Covers the daily report screen two ways: creating a new report from the report list and sending
 * it, and opening an existing report whose figures lead to order and member lists. The report
 * screen holds its tabs as fragments in a ViewPager. page finds one of them by class among the
 * fragments the support fragment manager holds and returns its view, so fields on different tabs
 * can be typed without swiping to them. The report list comes from
 * ManagerDailyListActivityTest.openReports and its REPORT row, and the member row from
 * ManagerMembersActivityTest, so these tests share fixtures with those classes.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.manager.fragment.MembersAllFragment;
import orange.com.manage.fragment.Fragment_MD_Third;
import orange.com.manage.fragment.Fragment_MD_Twice;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manager jobs 47 and 48: writing a daily report, and drilling into a report's figures. */
@RunWith(RobolectricTestRunner.class)
public class MDAddDailyActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The same info reply serves both a new report, where the test reads today's recharge
        // figure from it, and an existing one, where remarks and other_schedule also fill the
        // feedback page.
        backend = BackendStandIn.start(null)
                .reply("manager/statement/list", "{\"status\":0,\"data\":[" + ManagerDailyListActivityTest.REPORT + "]}")
                .reply("manager/statement/info", "{\"status\":0,\"data\":{\"recharge_fee\":\"1500\",\"member_normal\":\"3\","
                        + "\"leaflet\":\"200\",\"remarks\":\"Busy day\",\"other_schedule\":\"Clean mats\"}}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * Searches only the fragments the manager currently holds, so a page the pager has not created
     * fails the test with a not-shown error instead of returning null.
     */
    private static View page(MDAddDailyActivity report, Class<? extends Fragment> type) {
        for (Fragment f : report.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void aNewReportIsWrittenInTheTabsAndSent() throws Exception {
        // The info text of this reply is the toast checked after sending.
        backend.reply("manager/statement/add", "{\"status\":0,\"info\":\"Report saved\"}");
        ManagerDailyListActivity reports = ManagerDailyListActivityTest.openReports();
        Jobs.click(reports, R.id.mAddProduct);
        // The intent is kept so the report's result can later be fed back to the list. The null
        // check makes sure the tap started only this one screen.
        Intent request = Jobs.started();
        assertNull(Jobs.started());
        MDAddDailyActivity report = Jobs.open(request);
        // A new report still requests the info endpoint, keyed by shop rather than by statement.
        assertEquals("7", backend.last("manager/statement/info").param("shop_id"));

        View plan = page(report, Fragment_MD_Twice.class);
        // recharge_fee 1500 from the info reply is shown with a yuan suffix appended.
        assertEquals("1500元", ((TextView) plan.findViewById(R.id.tody_store_text)).getText().toString());
        Jobs.type(plan, R.id.leaflet_edit, "120");
        Jobs.type(plan, R.id.leaflet_address, "Main street");
        Jobs.type(plan, R.id.other_leaflet_edit, "Poster");
        View feedback = page(report, Fragment_MD_Third.class);
        Jobs.type(feedback, R.id.md_today_edit, "Two trial members");
        Jobs.type(feedback, R.id.md_tomorrow_edit, "Call back members");
        ((ViewPager) report.findViewById(R.id.tda_viewpager)).setCurrentItem(2);
        // The pager is moved to the third page, index 2, before the send button's visibility is
        // checked and the button is clicked.
        assertEquals(View.VISIBLE, report.findViewById(R.id.btn_add).getVisibility());
        Jobs.click(report, R.id.btn_add);

        BackendStandIn.Call sent = backend.last("manager/statement/add");
        // Each form field maps to a request parameter. The third page's today text goes out as
        // remarks and its tomorrow text as other_schedule, the same keys the info reply uses for
        // them.
        assertEquals("120", sent.param("leaflet"));
        assertEquals("Main street", sent.param("leaflet_address"));
        assertEquals("Poster", sent.param("other_publicity"));
        assertEquals("Two trial members", sent.param("remarks"));
        assertEquals("Call back members", sent.param("other_schedule"));
        assertEquals("7", sent.param("shop_id"));
        assertEquals("Report saved", Jobs.toast());
        // A successful send finishes the report screen.
        assertTrue(report.isFinishing());
        // Counts the list loads so far, so the count taken after the result comes back can show at
        // least one more load.
        int loads = (int) backend.calls().stream().filter(c -> c.path.equals("manager/statement/list")).count();
        // Robolectric does not pass results between activities by itself, so the report's result
        // code and intent are handed to the list by hand before idling.
        shadowOf(reports).receiveResult(request, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        Jobs.idle();
        assertTrue(backend.calls().stream().filter(c -> c.path.equals("manager/statement/list")).count() > loads);
    }

    @Test
    public void aReportWithAMissingFieldAsksForAllOfThem() throws Exception {
        Jobs.click(ManagerDailyListActivityTest.openReports(), R.id.mAddProduct);
        MDAddDailyActivity report = Jobs.openStarted();
        // Only the leaflet count is filled; every other required text stays empty.
        Jobs.type(page(report, Fragment_MD_Twice.class), R.id.leaflet_edit, "120");

        ((ViewPager) report.findViewById(R.id.tda_viewpager)).setCurrentItem(2);
        Jobs.click(report, R.id.btn_add);

        // One dialog message names all the required fields, and no add request is made.
        assertTrue(Jobs.dialogTexts().contains("请输入今日发放单页数,发放地点，其他宣传，问题反馈及明日计划"));
        assertNull(backend.last("manager/statement/add"));
    }

    @Test
    public void aReportsFiguresOpenTheirOrdersAndMembers() throws Exception {
        // The recharge and member replies are added only here, for the two drill-down screens.
        backend.reply("manager/statement/recharge", "{\"status\":0,\"data\":[{\"nick_name\":\"Ann\",\"recharge_fee\":\"1500\",\"product_name\":\"Stored value\"}]}")
                .reply("manager/statement/member", "{\"status\":0,\"data\":[" + ManagerMembersActivityTest.MEMBER + "]}");
        ManagerDailyListActivity reports = ManagerDailyListActivityTest.openReports();
        AdapterView<?> list = reports.findViewById(R.id.single_row_grid);
        assertTrue(Jobs.shows(list, "Busy day"));
        // The row's td_item_tv_all view opens the existing report, and the test expects the REPORT
        // fixture to carry statement id 301.
        Jobs.click(Jobs.row(list, 0).findViewById(R.id.td_item_tv_all));
        MDAddDailyActivity report = Jobs.openStarted();
        assertEquals("301", backend.last("manager/statement/info").param("statement_id"));
        // Opening an existing report fills the fields from the info reply, for example
        // other_schedule into the tomorrow box.
        assertEquals("Clean mats", ((EditText) page(report, Fragment_MD_Third.class).findViewById(R.id.md_tomorrow_edit)).getText().toString());

        View plan = page(report, Fragment_MD_Twice.class);
        assertEquals("200", ((EditText) plan.findViewById(R.id.leaflet_edit)).getText().toString());
        // Tapping the stored-value figure opens the order list. The date_time it sends must equal
        // the one the report's info request used.
        Jobs.click(plan.findViewById(R.id.today_store_layout));
        ManagerOrderResultListActivity orders = Jobs.openStarted();
        assertEquals("今日储值业绩", orders.getTitle().toString());
        assertEquals(backend.last("manager/statement/info").param("date_time"), backend.last("manager/statement/recharge").param("date_time"));
        // recharge_fee 1500 appears in the order rows with a ¥ prefix.
        assertTrue(Jobs.shows((AdapterView<?>) orders.findViewById(R.id.single_row_grid), "¥1500"));

        Jobs.click(plan.findViewById(R.id.create_member_layout));
        ManagerMembersActivity members = Jobs.openStarted();
        assertEquals("今日新增会员", members.getTitle().toString());
        // The new-member figure requests members with type 1, and the test expects Ann from the
        // shared member fixture in the all-members tab.
        assertEquals("1", backend.last("manager/statement/member").param("type"));
        assertTrue(ManagerMembersActivityTest.shows(ManagerMembersActivityTest.tab(members, MembersAllFragment.class), "Ann"));
    }
}
