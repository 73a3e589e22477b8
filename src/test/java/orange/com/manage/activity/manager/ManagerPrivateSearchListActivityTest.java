/*
 * Checks three manager screens that a host starts directly. It covers the private search screen's
 * search button, the two-tab shop shell and the notice list fragment. The notice fragment is
 * attached to a bare FragmentActivity with a shop_id argument. It loads shop/notice and, when a
 * row is tapped, opens the HTML web-view screen. The test checks that screen's title and the HTML
 * it loaded.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.manager.fragment.ManagerNoticeStatesFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Manager job 66 (host-started): the search stub, the two-tab shop shell and the notice list fragment. */
@RunWith(RobolectricTestRunner.class)
public class ManagerPrivateSearchListActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The notice reply has HTML content, so the detail screen can be checked for the text
        // taken from inside its markup.
        backend = BackendStandIn.start(null)
                .reply("shop/notice", "{\"status\":0,\"data\":[{\"notice_title\":\"Closed on Monday\",\"notice_content\":\"<p>Rest day</p>\"}]}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void searchStubAndShopShellOpen() throws Exception {
        ManagerPrivateSearchListActivity search = Jobs.open(ManagerPrivateSearchListActivity.class);
        // Tapping search here shows one toast and makes no backend request at all.
        Jobs.click(search, R.id.mSearch);
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(backend.calls().isEmpty());

        ShopManagerActivity shell = Jobs.open(ShopManagerActivity.class);
        // The shell only has to inflate its tab bar. Its two tab views must exist.
        assertNotNull(shell.findViewById(R.id.mRadioIndex));
        assertNotNull(shell.findViewById(R.id.mTeacherSchoolTab));
    }

    @Test
    public void noticeListOpensANotice() throws Exception {
        // A plain FragmentActivity, taken through setup to resumed, hosts the fragment with no app
        // screen around it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ManagerNoticeStatesFragment notices = new ManagerNoticeStatesFragment();
        Bundle args = new Bundle();
        args.putString("shop_id", "7");
        notices.setArguments(args);
        // commitNow attaches the fragment at once, so its view and load request exist before idle
        // runs the queued work.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, notices).commitNow();
        Jobs.idle();

        // The fragment asks for notices with type 1.
        assertEquals("1", backend.last("shop/notice").param("type"));
        AdapterView<?> grid = notices.getView().findViewById(R.id.single_row_grid);
        assertTrue(AppStart.texts(grid).contains("Closed on Monday"));
        // The tap target is the row's convert_click view; the row itself is not used.
        Jobs.click(grid.getChildAt(0).findViewById(R.id.convert_click));
        AdvertDetailWebViewLoadHtmlActivity notice = Jobs.openStarted();
        assertEquals("Closed on Monday", notice.getTitle().toString());
        // The web view must have been given the notice HTML through loadDataWithBaseURL. The text
        // "Rest day" has to be found in that data.
        assertTrue(org.robolectric.Shadows.shadowOf((android.webkit.WebView) notice.findViewById(R.id.mWebView))
                .getLastLoadDataWithBaseURL().data.contains("Rest day"));
    }
}
