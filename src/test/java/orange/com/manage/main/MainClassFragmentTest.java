/*
 * Covers booking a group class from the home's class tab. The backend is stubbed in setup with one
 * shop holding one class, the class info, and booking options with one count card. The booking
 * helper taps the class's book button and confirms the class dialog. A logged-in member then gets
 * a card dialog, and choosing the card sends the apply request. Other tests check a server error,
 * leaving the home mid-refresh, and a logged-out member being sent to login.
 */
package orange.com.manage.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.MainActivity;
import orange.com.manage.activity.mine.LoginActivity;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Member job 8 from the home's class tab: book a group class with a card. */
@RunWith(RobolectricTestRunner.class)
public class MainClassFragmentTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Shared replies: shop 7 with class 31 named Flow, the class info, and booking options
        // holding card mp_id 88 with 5 uses left and a balance of 20.
        backend = BackendStandIn.start(null)
                .reply("shop/course/data", "{\"status\":0,\"data\":[{\"shop_id\":\"7\",\"shop_name\":\"Lake\",\"top_status\":0,"
                        + "\"course\":[{\"course_id\":\"31\",\"shop_id\":\"7\",\"course_name\":\"Flow\",\"coach_id\":\"4\","
                        + "\"course_cost\":\"50\",\"total_quantity\":\"10\",\"apply_quantity\":\"3\",\"course_status\":1}]}]}")
                .reply("shop/course/info", "{\"data\":{\"course_cost\":\"50\",\"coach_name\":\"Lin\",\"course_name\":\"Flow\"}}")
                .reply("member/apply/option", "{\"data\":{\"card\":[{\"mp_id\":\"88\",\"product_name\":\"Ten\","
                        + "\"product_type\":\"1\",\"useful_times\":\"5\"}],\"member_balance\":\"20\"}}");
    }

    @After
    public void stopBackend() throws Exception {
        Jobs.closeLoading();
        backend.close();
    }

    /** Taps the book button of the first class row of the tab and confirms the class dialog. */
    private void bookFirstClass() throws Exception {
        MainClassFragment tab = MemberHome.tab(R.id.class_radio, MainClassFragment.class);
        GridView grid = (GridView) tab.getView().findViewById(R.id.single_row_grid);
        // The class is expected at adapter position 1, not 0, and the name assertion guards that
        // position.
        View row = grid.getAdapter().getView(1, null, grid);
        assertEquals("Flow", ((TextView) row.findViewById(R.id.nc_tv_classname)).getText().toString());
        Jobs.click(row.findViewById(R.id.nc_btn_appointment));
        // Confirming the class dialog leads to the card dialog for a logged-in member, or to login
        // otherwise.
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));
    }

    @Test
    public void anOptionReplyWithoutDataStillOpensACardDialogThatCancels() throws Exception {
        Jobs.login("0", "0", "0", "0");
        // This reply overrides the shared one, so the option reply carries no data.
        backend.reply("member/apply/option", "{\"status\":0}");
        bookFirstClass();
        Dialog cards = ShadowDialog.getLatestDialog();
        Jobs.click(cards.findViewById(R.id.dialog_btn_cancel));

        // Cancel must close the card dialog even when it was built from an empty option reply.
        assertFalse(cards.isShowing());
    }

    @Test
    public void bookingWithACardSendsShopClassAndCard() throws Exception {
        Jobs.login("0", "0", "0", "0");
        bookFirstClass();
        Dialog cards = ShadowDialog.getLatestDialog();
        Jobs.click(cards.findViewById(R.id.dialog_btn_ok));

        // The class list request is sent with an east_longitude starting with 116.
        assertTrue(backend.last("shop/course/data").param("east_longitude").startsWith("116."));

        // The apply request combines the shop and class ids from the class list with the card id
        // from the option reply.
        BackendStandIn.Call apply = backend.last("shop/course/apply");
        assertEquals("7", apply.param("shop_id"));
        assertEquals("31", apply.param("course_id"));
        assertEquals("88", apply.param("mp_id"));
        assertEquals("预约成功,恭喜您获得2积分", Jobs.toast());
    }

    @Test
    public void leavingTheHomeWhileTheClassesRefreshClosesItCleanly() throws Exception {
        ActivityController<MainActivity> home = MemberHome.start();
        MainClassFragment tab = MemberHome.tab(home.get(), R.id.class_radio, MainClassFragment.class);
        // The class-list reply is held as late, so the refresh is still pending when the home is
        // destroyed. idleLate then runs what was held back.
        backend.late("shop/course/data");
        ((PullToRefreshView) tab.getView().findViewById(R.id.main_pull_refresh_view)).setHeaderRefreshing();

        home.pause().stop().destroy();
        Jobs.idleLate();

        // The test passes if the late reply arriving after destruction throws nothing.
        assertTrue(home.get().isDestroyed());
    }

    @Test
    public void aServerErrorOnTheClassesClosesTheLoadingAndTheRefresh() throws Exception {
        backend.status("shop/course/data", 500);
        MainClassFragment tab = MemberHome.tab(R.id.class_radio, MainClassFragment.class);
        // The loading dialog must be closed after the first class load fails with a 500.
        assertFalse(Jobs.dialog().isShowing());

        ViewGroup refresh = (ViewGroup) tab.getView().findViewById(R.id.main_pull_refresh_view);
        ((PullToRefreshView) refresh).setHeaderRefreshing();
        Jobs.idle();
        // A negative header top margin shows that the refresh was closed after the second failing
        // load.
        assertTrue(((ViewGroup.MarginLayoutParams) refresh.getChildAt(0).getLayoutParams()).topMargin < 0);
    }

    @Test
    public void bookingWhileLoggedOutOpensTheSmsLogin() throws Exception {
        bookFirstClass();

        assertEquals(LoginActivity.class.getName(), Jobs.started().getComponent().getClassName());
        // Logged out, no booking options are requested; the login screen opens instead.
        assertEquals(null, backend.last("member/apply/option"));
    }
}
