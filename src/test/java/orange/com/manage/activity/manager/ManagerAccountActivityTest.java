/*
 * Covers the shop ledger screen, its tab switch, the month-statistics screen it opens and one
 * month's bill, then the pay-out fragment on its own. The single ROWS reply answers every
 * month/detail request, so between tabs only the type parameter sent and the sign shown on the
 * rows change. The second test hosts the fragment in a bare FragmentActivity to show that it loads
 * and launches the statistics screen without the ledger around it.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.manager.fragment.ManagerPayOutFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Manager job 60 (host-started): the shop account ledger, its month statistics and one month's bill. */
@RunWith(RobolectricTestRunner.class)
public class ManagerAccountActivityTest {

    /**
     * One entry of amount 50 with product_type 1. The ledger shows it as +50 on the first tab and
     * -50 on the third, and shows product type 1 as the label the test expects.
     */
    private static final String ROWS = "{\"status\":0,\"data\":[{\"title\":\"Rent\",\"total_amount\":\"50\",\"product_type\":\"1\","
            + "\"add_time\":\"1715731200\",\"status\":0}]}";

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null)
                .reply("manager/account/info", "{\"status\":0,\"data\":{\"total_fee\":\"900\",\"shop_fee\":\"1200\"}}")
                .reply("manager/account/month/detail", ROWS)
                .reply("manager/account/year/list", "{\"status\":0,\"data\":[\"2024\"]}")
                .reply("manager/account/month/list", "{\"status\":0,\"year_amount\":50,\"data\":[{\"month_amount\":50,"
                        + "\"date_format\":\"2024年05月\",\"date_time\":1715731200}]}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void ledgerShowsTotalsAndRowsThenTheMonthStatisticsOpenOneMonth() throws Exception {
        ManagerAccountActivity ledger = Jobs.open(ManagerAccountActivity.class);
        assertEquals("7", backend.last("manager/account/info").param("shop_id"));
        // total_fee 900 from the info reply is shown with a yuan suffix.
        assertTrue(AppStart.texts(ledger.getWindow().getDecorView()).contains("900元"));
        AdapterView<?> list = ledger.findViewById(R.id.mExpandListView);
        assertTrue(Jobs.rows(list).containsAll(java.util.Arrays.asList("Rent", "+50", "次卡")));

        TabLayout tabs = ledger.findViewById(R.id.tabLayout_main);
        tabs.getTabAt(2).select();
        Jobs.idle();
        // The third tab, index 2, asks for type 2, and the same row is then shown as an outgoing
        // amount.
        assertEquals("2", backend.last("manager/account/month/detail").param("type"));
        assertTrue(Jobs.rows(list).contains("-50"));

        Jobs.click(ledger, R.id.button_month_account);
        ManagerInComeByMonthActivity months = Jobs.openStarted();
        // The month list is requested for the only year in the year/list reply.
        assertEquals("2024", backend.last("manager/account/month/list").param("year"));
        AdapterView<?> grid = months.findViewById(R.id.mHeaderGirdView);
        assertTrue(AppStart.texts(grid).contains("2024年05月"));
        // The click uses position 1 to reach the only month entry in the reply.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ManagerAccountMonthActivity month = Jobs.openStarted();
        assertEquals("05月支出账单详情", month.getTitle().toString());
        // The month detail request carries the month as year-dash-month taken from the clicked
        // row, and the title names that month.
        assertEquals("2024-05", backend.last("manager/account/month/detail").param("month"));
        assertTrue(AppStart.texts(month.getWindow().getDecorView()).contains("Rent"));
    }

    @Test
    public void payOutFragmentListsEntriesAndOpensTheMonthStatistics() throws Exception {
        // A plain FragmentActivity hosts the fragment, which reads its tab type from the type
        // argument.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ManagerPayOutFragment payOut = new ManagerPayOutFragment();
        Bundle args = new Bundle();
        args.putInt("type", 2);
        payOut.setArguments(args);
        // commitNow attaches the fragment at once, so its view exists before idling lets its
        // request finish.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, payOut).commitNow();
        Jobs.idle();

        assertEquals("2", backend.last("manager/account/month/detail").param("type"));
        assertTrue(AppStart.texts(payOut.getView()).contains("-50"));
        Jobs.click(payOut.getView().findViewById(R.id.button_month_account));
        Intent statistics = Jobs.started();
        assertEquals(ManagerInComeByMonthActivity.class.getName(), statistics.getComponent().getClassName());
        // The fragment's type argument is passed on as the type extra of the statistics intent.
        assertEquals(2, statistics.getIntExtra("type", 0));
    }
}
