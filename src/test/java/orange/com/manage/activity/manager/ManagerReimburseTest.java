/*
 * Checks the older reimbursement list shown by ManagerReimburse, whose first fragment is the
 * claims list. The tests cover the first load and a claim opening its detail screen. They also
 * cover the add button, a refresh that empties the list and a server error that has to hide the
 * refresh header. Another test covers retrying a page that failed. The last one rebuilds the
 * list's view and then sends the refresh broadcast. The tests change the expend/list reply or its
 * HTTP status between steps and count the requests in the call log to see what the list did.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.fragment.FragmentManager_Reimburse;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manager job 62 (host-started): the older reimbursement list; a claim opens its form, the button adds one. */
@RunWith(RobolectricTestRunner.class)
public class ManagerReimburseTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // One claim, "Towels", with total 1, is the first page every test starts from.
        backend = BackendStandIn.start(null)
                .reply("manager/expend/list", "{\"total\":1,\"date_time\":1715731200,\"month_amount\":\"80\",\"data\":[{\"expend_id\":\"33\","
                        + "\"expend_name\":\"Towels\",\"expend_type\":\"1\",\"price\":\"80\",\"add_time\":\"1715731200\",\"status\":\"0\"}]}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void claimsListAndOneOpensItsFormAndTheButtonAddsOne() throws Exception {
        ManagerReimburse reimburse = Jobs.open(ManagerReimburse.class);
        assertEquals("7", backend.last("manager/expend/list").param("shop_id"));
        // The claims list is the first fragment attached to the screen.
        View pending = reimburse.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(AppStart.texts(pending).toString(), AppStart.texts(pending).contains("Towels"));

        // Tapping a claim shows a choice first. Option 0 opens the claim's detail screen.
        Jobs.click(pending.findViewById(R.id.click_convert));
        Jobs.pick(0);
        ReimburseDetialActivity claim = Jobs.openStarted();
        assertTrue(AppStart.texts(claim.getWindow().getDecorView()).toString(),
                AppStart.texts(claim.getWindow().getDecorView()).contains("Towels"));

        // The floating button starts an empty detail screen for a new claim. Only the target class
        // is checked.
        Jobs.click(reimburse, R.id.fab_main);
        assertEquals(ReimburseDetialActivity.class.getName(), Jobs.started().getComponent().getClassName());
    }

    @Test
    public void aRefreshWithNoClaimsLeftEmptiesTheList() throws Exception {
        ManagerReimburse reimburse = Jobs.open(ManagerReimburse.class);
        View pending = reimburse.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(AppStart.texts(pending).contains("Towels"));

        // The reply is changed before the pull, so the refresh gets total 0 with no rows and has
        // to drop the old claim.
        backend.reply("manager/expend/list", "{\"total\":0,\"data\":[]}");
        ((PullToRefreshView) pending.findViewById(R.id.main_pull_refresh_view)).setHeaderRefreshing();
        Jobs.idle();

        assertFalse(AppStart.texts(pending).toString(), AppStart.texts(pending).contains("Towels"));
    }

    @Test
    public void aServerErrorStopsTheRefreshSpinner() throws Exception {
        // With HTTP 500 the load fails. The refresh header has to be pushed back above the view,
        // which shows as a negative top margin on its first child.
        backend.status("manager/expend/list", 500);
        View pending = Jobs.open(ManagerReimburse.class).getSupportFragmentManager().getFragments().get(0).getView();
        ViewGroup refresh = (ViewGroup) pending.findViewById(R.id.main_pull_refresh_view);

        assertTrue(((ViewGroup.MarginLayoutParams) refresh.getChildAt(0).getLayoutParams()).topMargin < 0);
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        // Total 3 lets the footer ask for page 2, and the "null" body reply keyed with index 2
        // makes that page fail.
        backend.reply("manager/expend/list", "{\"total\":3,\"data\":[]}").reply("manager/expend/list?index=2", "null");
        FragmentManager_Reimburse pending = (FragmentManager_Reimburse) Jobs.open(ManagerReimburse.class).getSupportFragmentManager().getFragments().get(0);

        pending.onFooterRefresh(null);
        Jobs.idle();
        pending.onFooterRefresh(null);
        Jobs.idle();

        // After the failed page 2, the second footer refresh must ask for index 2 again instead of
        // moving on to 3.
        assertEquals("2", backend.last("manager/expend/list").param("index"));
    }

    @Test
    public void aListWhoseViewWasRebuiltStillRefreshesOnTheBroadcast() throws Exception {
        ManagerReimburse reimburse = Jobs.open(ManagerReimburse.class);
        android.support.v4.app.Fragment pending = reimburse.getSupportFragmentManager().getFragments().get(0);
        // Detaching and attaching twice rebuilds the fragment's view two times, to check that each
        // rebuild does not add another broadcast listener.
        for (int i = 0; i < 2; i++) {
            reimburse.getSupportFragmentManager().beginTransaction().detach(pending).commitNow();
            reimburse.getSupportFragmentManager().beginTransaction().attach(pending).commitNow();
            Jobs.idle();
        }
        long loads = backend.calls().stream().filter(c -> c.path.equals("manager/expend/list")).count();

        reimburse.sendBroadcast(new android.content.Intent("refesh_expend"));
        Jobs.idle();

        // One broadcast must cause exactly two more list requests, however many times the view was
        // rebuilt.
        assertEquals(loads + 2, backend.calls().stream().filter(c -> c.path.equals("manager/expend/list")).count());
    }
}
