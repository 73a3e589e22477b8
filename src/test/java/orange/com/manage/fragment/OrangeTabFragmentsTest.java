/*
 * Hosts the member tab fragments one by one in a plain FragmentActivity and uses each tab against
 * a stubbed backend. The tabs covered are the class list, crowdfunding shops, the shop map, the
 * coach map and the mine tab. Location permissions are granted in setup before any tab is hosted.
 * Several tests detach and reattach a fragment, or recreate its host, to rebuild its view. They
 * then check that arguments, loaded pages and refresh behaviour survive, using request counts and
 * offsets seen by the backend.
 */
package orange.com.manage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.List;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The older member tabs nothing hosts (Orange*Fragment), each shown by a host screen and used there. */
@RunWith(RobolectricTestRunner.class)
public class OrangeTabFragmentsTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null);
        // Both location permissions are granted before any tab is hosted, so the map tabs start
        // with location access already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopBackend() throws Exception {
        Jobs.closeLoading();
        backend.close();
    }

    /** A host screen showing the tab. */
    private static View host(Fragment tab) throws Exception {
        // commitNow attaches the tab at once and idling lets its first requests finish, so the
        // returned view already holds loaded rows.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Jobs.idle();
        return tab.getView();
    }

    @Test
    public void theClassTabListsTheClassesOfItsTypeAndOpensOne() throws Exception {
        backend.reply("private/list", "{\"data\":[{\"course_id\":\"41\",\"course_name\":\"Body shaping\",\"min_price\":\"199\"}]}");
        View course = Jobs.row(host(classTab()).findViewById(R.id.single_row_grid), 0);

        // type_id 3 comes from the arguments set in classTab.
        assertEquals("3", backend.last("private/list").param("type_id"));
        assertEquals("Body shaping", Jobs.text(course, R.id.class_title));
        Jobs.click(course);
        assertEquals("41", Jobs.started().getStringExtra("course_id"));
    }

    @Test
    public void theClassTabKeepsItsTypeWhenItsScreenIsRecreated() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, classTab()).commitNow();
        Jobs.idle();

        // Recreating the host builds the tab again from saved state. A second private/list call
        // that still carries type_id 3 shows the arguments survived.
        host.recreate();
        Jobs.idle();
        assertEquals(2, backend.calls().stream().filter(c -> c.path.equals("private/list")).count());
        assertEquals("3", backend.last("private/list").param("type_id"));
    }

    /**
     * Builds a class tab with type_id 3 in its arguments bundle, which is where the tab reads its
     * type.
     */
    private static OrangeClassFragment classTab() {
        OrangeClassFragment tab = new OrangeClassFragment();
        Bundle args = new Bundle();
        args.putInt("type_id", 3);
        tab.setArguments(args);
        return tab;
    }

    /**
     * Builds a list reply whose rows use the name as both course_id and course_name. For example,
     * page("A1", "A2") gives two rows, and page() gives an empty data array.
     */
    private static String page(String... names) {
        StringBuilder rows = new StringBuilder();
        for (String name : names) {
            // A comma goes before every row except the first, which is detected by the builder
            // still being empty.
            rows.append(rows.length() == 0 ? "" : ",").append("{\"course_id\":\"").append(name).append("\",\"course_name\":\"").append(name).append("\"}");
        }
        return "{\"data\":[" + rows + "]}";
    }

    @Test
    public void theClassTabStopsRefreshingAfterAServerError() throws Exception {
        backend.status("private/list", 500);
        ViewGroup refresh = (ViewGroup) host(classTab()).findViewById(R.id.main_pull_refresh_view);

        // A negative top margin on the header child means the pull-to-refresh header is hidden
        // again after the 500.
        assertTrue(((ViewGroup.MarginLayoutParams) refresh.getChildAt(0).getLayoutParams()).topMargin < 0);
    }

    @Test
    public void theClassTabKeepsEveryLoadedPageWhenItsViewIsRebuilt() throws Exception {
        // Replies are keyed by offset: offset 0 and offset 5 each return five rows, and the bare
        // path returns an empty page.
        backend.reply("private/list", page())
                .reply("private/list?offset=0", page("A1", "A2", "A3", "A4", "A5"))
                .reply("private/list?offset=5", page("B1", "B2", "B3", "B4", "B5"));
        OrangeClassFragment tab = classTab();
        host(tab);
        // The first load covers offset 0, so this load-more fetches offset 5 (B1 to B5).
        tab.onLoadMore();
        Jobs.idle();

        // Detaching and reattaching destroys the view but keeps the same fragment, so the rebuilt
        // list must still hold both pages.
        tab.getFragmentManager().beginTransaction().detach(tab).commitNow();
        tab.getFragmentManager().beginTransaction().attach(tab).commitNow();
        Jobs.idle();
        List<String> rows = Jobs.rows((AdapterView<?>) tab.getView().findViewById(R.id.single_row_grid));
        assertTrue(rows.toString(), rows.contains("A1") && rows.contains("B5"));

        tab.onLoadMore();
        Jobs.idle();
        // The next load-more asks for offset 10, because the offset counts all ten kept rows and
        // not only the rows bound after the rebuild.
        assertEquals("10", backend.last("private/list").param("offset"));
    }

    @Test
    public void theCrowdFundingTabListsShopsAndOpensOne() throws Exception {
        backend.reply("shop/crowdfunding/list", "{\"data\":[{\"shop_id\":\"7\",\"shop_name\":\"Lake\",\"status\":0,\"length\":800}]}");
        // The first crowdfunding row; tapping its image opens the shop with shop_id 7.
        View shop = Jobs.row(host(new OrangeCrowdFundingFragment()).findViewById(R.id.single_row_grid), 0);

        assertEquals("Lake", Jobs.text(shop, R.id.shop_name));
        Jobs.click(shop.findViewById(R.id.shop_image));
        assertEquals("7", Jobs.started().getStringExtra("shop_id"));
    }

    @Test
    public void theShopMapTabShowsATappedShopAndOpensItsTimetable() throws Exception {
        backend.reply("shop/map", "{\"data\":[{\"shop_id\":\"7\",\"shop_name\":\"Lake\",\"north_latitude\":\"39.91\",\"east_longitude\":\"116.40\"}]}");
        ViewGroup map = (ViewGroup) host(new OrangeIndexFragment()).findViewById(R.id.bmapView);
        // The map view's first child is tapped, and the tab answers with a popup window for that
        // shop.
        Jobs.click(map.getChildAt(0));

        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Lake", Jobs.text(window, R.id.map_tv_shopname));
        // The popup's class info opens the timetable for the tapped shop's id.
        Jobs.click(window.findViewById(R.id.map_class_info));
        assertEquals("7", Jobs.started().getStringExtra("shop_id"));
    }

    @Test
    public void theCoachMapTabOpensATappedCoach() throws Exception {
        backend.reply("coach/map", "{\"data\":[{\"coach_id\":\"4\",\"nick_name\":\"Lin\",\"avatar\":\"http://127.0.0.1:1/a.png\","
                + "\"north_latitude\":\"39.91\",\"east_longitude\":\"116.40\"}]}");
        final ViewGroup map = (ViewGroup) host(new OrangeMapPrivateClassFragment()).findViewById(R.id.bmapView);
        // The tap waits until the map holds more than one child, so the coach reply has been
        // applied first.
        BackendStandIn.idleUntil(() -> map.getChildCount() > 1);
        Jobs.click(map.getChildAt(0));

        assertEquals("4", Jobs.started().getStringExtra("map_coachid"));
    }

    @Test
    public void aCoachWithoutAnAvatarIsOnTheCoachMapToo() throws Exception {
        // This coach has no avatar field but must still be added to the map and be tappable.
        backend.reply("coach/map", "{\"data\":[{\"coach_id\":\"5\",\"nick_name\":\"Mo\",\"north_latitude\":\"39.91\",\"east_longitude\":\"116.40\"}]}");
        final ViewGroup map = (ViewGroup) host(new OrangeMapPrivateClassFragment()).findViewById(R.id.bmapView);
        BackendStandIn.idleUntil(() -> map.getChildCount() > 1);
        Jobs.click(map.getChildAt(0));

        assertEquals("5", Jobs.started().getStringExtra("map_coachid"));
    }

    @Test
    public void theMineTabStillRefreshesAfterItsViewIsRebuiltTwice() throws Exception {
        Jobs.login("0", "0", "0", "0");
        OrangeMineFragment mine = new OrangeMineFragment();
        host(mine);
        // Each detach/attach cycle rebuilds the view, and each rebuild sends its own member/info
        // request.
        for (int i = 0; i < 2; i++) {
            mine.getFragmentManager().beginTransaction().detach(mine).commitNow();
            mine.getFragmentManager().beginTransaction().attach(mine).commitNow();
            Jobs.idle(); // the rebuilt view's request reaches the backend before the next rebuild cancels it
        }
        // The refresh broadcast adds one more request. The initial load, two rebuilds and the
        // broadcast make four member/info calls in total.
        mine.getActivity().sendBroadcast(new Intent("refresh_me_fragment"));
        BackendStandIn.idleUntil(() -> backend.calls().stream().filter(c -> c.path.equals("member/info")).count() == 4);

        assertEquals(4, backend.calls().stream().filter(c -> c.path.equals("member/info")).count());
    }

    @Test
    public void theMineTabShowsTheMemberAndOpensTheBookings() throws Exception {
        Jobs.login("0", "0", "0", "0");
        // integration 120 is shown as is, while rank 0 is expected to display as 100+.
        backend.reply("member/info", "{\"status\":0,\"data\":{\"nick_name\":\"Mei\",\"gender\":\"1\",\"shop_name\":\"Lake\"}}")
                .reply("member/integration", "{\"data\":{\"integration\":120,\"rank\":0}}");
        View mine = host(new OrangeMineFragment());

        assertEquals("Mei", Jobs.text(mine, R.id.userName));
        assertEquals("120", Jobs.text(mine, R.id.score_tv));
        assertEquals("100+", Jobs.text(mine, R.id.rank));
        Jobs.click(mine.findViewById(R.id.order_layout));
        // Tapping the orders row starts the user order activity.
        assertEquals(orange.com.manage.activity.mine.UserOrderActivity.class.getName(), Jobs.started().getComponent().getClassName());
    }
}
