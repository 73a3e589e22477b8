/*
 * Reaches the shop detail from the member home's class tab and checks what the detail shows and
 * where its taps lead. The shop/info reply carries an address, a manager and coordinates. openShop
 * lists one shop on the tab and taps its map link. navigateWith taps the address and picks an
 * entry from the navigation choice. The tests cover the manager page and Amap navigation, a shop
 * without detail ignoring taps, Baidu navigation without the app, calling the manager, and
 * queueing for a full class on the timetable tab.
 */
package orange.com.manage.activity.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.main.MainClassFragment;
import orange.com.manage.main.MemberHome;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Member job 31 (shop detail, manager page, navigation, call) and job 8 from the shop's timetable tab. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailMessageActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null)
                .reply("shop/info", "{\"data\":{\"address\":\"1 Lake Road\",\"manager_phone\":\"13900000000\",\"manager_name\":\"Wu\","
                        + "\"manager_id\":\"12\",\"east_longitude\":\"116.40\",\"north_latitude\":\"39.91\",\"image\":[]}}");
        // Seven day entries 86400 seconds apart feed the timetable tab. The comma is skipped
        // before the first entry so the JSON array parses.
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            days.append(i == 0 ? "" : ",").append("{\"timestamp\":").append(1700000000 + i * 86400).append("}");
        }
        backend.reply("shop/course/time", "{\"data\":[" + days + "]}");
    }

    @After
    public void stopBackend() throws Exception {
        Jobs.closeLoading();
        backend.close();
    }

    /** The home's class tab lists the shop; tapping its map link opens the shop detail. */
    private ShopDetailMessageActivity openShop() throws Exception {
        // The class tab's shop list comes from shop/course/data. Its one shop has id 7, and the
        // later requests carry that id.
        backend.reply("shop/course/data", "{\"data\":[{\"shop_id\":\"7\",\"shop_name\":\"Lake\",\"course\":[]}]}");
        MainClassFragment tab = MemberHome.tab(R.id.class_radio, MainClassFragment.class);
        GridView grid = (GridView) tab.getView().findViewById(R.id.single_row_grid);
        // The first item is built through the grid's adapter rather than read from its children.
        // The map link inside that item starts the shop detail.
        Jobs.click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_shop_tvmap));
        return Jobs.openStarted();
    }

    /** Taps the address and picks entry position of the navigation choice. */
    private void navigateWith(ShopDetailMessageActivity shop, int position) throws Exception {
        Jobs.click(shop, R.id.shop_address);
        // Position 1 picks Baidu and position 2 picks Amap, as the tests below use them.
        Jobs.pickShown(position);
    }

    @Test
    public void shopShowsItsManagerWhosePageOpensAndAmapNavigates() throws Exception {
        backend.reply("manager/info", "{\"data\":{\"manager_name\":\"Wu\",\"detail\":\"Ten years of yoga\"}}");
        ShopDetailMessageActivity shop = openShop();

        assertEquals("7", backend.last("shop/info").param("shop_id"));
        assertEquals("1 Lake Road", Jobs.text(shop.getWindow().getDecorView(), R.id.shop_address));
        assertEquals("Wu", Jobs.text(shop.getWindow().getDecorView(), R.id.shop_manager_name));
        navigateWith(shop, 2);
        // The navigation intent is a data URI for the Amap app that names the shop as the point of
        // interest.
        assertTrue(Jobs.started().getDataString().startsWith("androidamap://viewMap?sourceApplication=XX&poiname=Lake"));

        Jobs.click(shop, R.id.shop_manager_pic);
        ShopMangerInfoActivity manager = Jobs.openStarted();
        // The manager id from shop/info is the one the manager page requests.
        assertEquals("12", backend.last("manager/info").param("manager_id"));
        WebView page = (WebView) manager.findViewById(R.id.mWebView);
        // The manager's detail text is loaded into the WebView as data with a base URL.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Ten years of yoga"));
    }

    @Test
    public void aShopWithoutDetailIgnoresTapsOnItsManager() throws Exception {
        backend.reply("shop/info", "{}");
        ShopDetailMessageActivity shop = openShop();
        // Drains every intent started so far, so the assertNull below sees only what the two taps
        // start.
        while (Jobs.started() != null) {
            // the screen's own permission request
        }

        Jobs.click(shop, R.id.shop_manager_pic);
        Jobs.click(shop, R.id.shop_telephone);
        // With shop/info answering an empty object, neither the manager picture nor the phone tap
        // starts anything.
        assertNull(Jobs.started());
    }

    @Test
    public void baiduNavigationWithoutTheBaiduAppAsksToInstallIt() throws Exception {
        navigateWith(openShop(), 1);

        // The Robolectric package manager has no Baidu map app installed, so choosing Baidu ends
        // in the install toast.
        assertEquals("请先安装百度地图", Jobs.toast());
    }

    @Test
    public void callingTheManagerAsksFirstThenDials() throws Exception {
        // CALL_PHONE is granted up front so the dial follows the prompt directly rather than a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ShopDetailMessageActivity shop = openShop();
        Jobs.click(shop, R.id.shop_telephone);
        Jobs.confirmPrompt();

        Intent call = Jobs.started();
        // The call dials the manager_phone from shop/info directly.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000000", call.getDataString());
    }

    @Test
    public void aFullClassOnTheTimetableIsQueuedAfterAConfirm() throws Exception {
        // Booking needs a logged-in member, so this test logs in before opening the shop.
        Jobs.login("0", "0", "0", "0");
        // With number 0 against a total_quantity of 10, the morning slot shows the queue label
        // instead of a booking one.
        backend.reply("shop/course/list", "{\"data\":[{\"course_id\":\"31\",\"course_name\":\"Flow\",\"coach_name\":\"Lin\",\"start_time\":\"09:00\","
                        + "\"end_time\":\"10:00\",\"total_quantity\":\"10\",\"number\":0,\"status\":0,\"time_status\":1}]}")
                .reply("shop/course/info", "{\"data\":{\"course_cost\":\"50\",\"coach_name\":\"Lin\"}}")
                .reply("member/apply/option", "{\"data\":{\"member_balance\":\"20\",\"card\":[{\"mp_id\":\"88\",\"product_type\":\"1\"}]}}");
        ShopDetailMessageActivity shop = openShop();
        Jobs.click(shop, R.id.tab_class_info);
        View slot = shop.findViewById(R.id.appointment_morning_one);
        assertEquals("排队", Jobs.text(slot, R.id.tv_position_one));

        Jobs.click(slot);
        // A confirm prompt comes first and returns its message. The same two dialogs as a booking
        // follow it.
        assertEquals("是否排队", Jobs.confirmPrompt());
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));

        // The queue request goes out with apply_type 1 and the shop id of the listed shop.
        assertEquals("1", backend.last("shop/course/apply").param("apply_type"));
        assertEquals("7", backend.last("shop/course/apply").param("shop_id"));
        assertEquals("排队成功...", Jobs.toast());
        assertEquals("已预约", Jobs.text(slot, R.id.tv_position_one));
    }
}
