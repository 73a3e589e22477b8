/*
 * Checks through Robolectric that the income fragment, hosted in a bare FragmentActivity with
 * shop_id 7 in its arguments, asks partner/actual for that shop when its pull-to-refresh header is
 * triggered, and then shows the returned rows. The second case recreates the activity first, so
 * the shop id has to come from the restored fragment rather than from the instance the test built.
 * Each test registers its replies in startBackend and closes the backend in stopBackend.
 */
package orange.com.manage.activity.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Partner job P3 (host-hosted): a shop's actual income, month by month, loaded by pulling down. */
@RunWith(RobolectricTestRunner.class)
public class PartnerInComeFragmentTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The single reply row carries the product_name and remark values that the first test
        // later looks for in the view's text.
        backend = BackendStandIn.start(null)
                .reply("partner/actual", "{\"total\":1,\"date_time\":1715731200,\"month_amount\":\"300\",\"data\":[{\"product_name\":\"Card 10\","
                        + "\"member_name\":\"Li Na\",\"create_time\":\"1715731200\",\"total_amount\":\"300\",\"remark\":\"first buy\"}]}");
        Jobs.login("0", "0", "5", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void pullingDownLoadsTheShopsActualIncome() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PartnerInComeFragment income = new PartnerInComeFragment();
        Bundle args = new Bundle();
        args.putString("shop_id", "7");
        income.setArguments(args);
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, income).commitNow();

        ((PullToRefreshView) income.getView().findViewById(R.id.main_pull_refresh_view)).setHeaderRefreshing();
        // Lets the pending load and its view update run before the asserts.
        Jobs.idle();

        assertEquals("7", backend.last("partner/actual").param("shop_id"));
        // The collected texts double as the failure message, so a miss shows what the view did
        // contain.
        assertTrue(AppStart.texts(income.getView()).toString(), AppStart.texts(income.getView()).containsAll(java.util.Arrays.asList("Card 10", "first buy")));
    }

    @Test
    public void afterTheScreenIsRecreatedPullingDownStillLoadsTheShop() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        PartnerInComeFragment income = new PartnerInComeFragment();
        Bundle args = new Bundle();
        args.putString("shop_id", "7");
        income.setArguments(args);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, income).commitNow();
        // Recreating destroys the fragment the test built, and the framework restores a new one
        // along with its saved arguments.
        controller.recreate();

        // The old reference now points to a detached fragment, so the restored one is fetched from
        // the new activity's manager.
        income = (PartnerInComeFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        ((PullToRefreshView) income.getView().findViewById(R.id.main_pull_refresh_view)).setHeaderRefreshing();
        Jobs.idle();

        assertEquals("7", backend.last("partner/actual").param("shop_id"));
    }
}
