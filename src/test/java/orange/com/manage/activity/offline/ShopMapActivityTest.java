/*
 * Covers the member's shop map and navigation to a shop. The first test grants location
 * permissions, opens the map from the class tab, and checks the shop/map request and the views
 * added to the map. The second test drives NavigationClickListener directly and reads the
 * coordinates out of the Amap URI it starts.
 */
package orange.com.manage.activity.offline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;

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

/** Member job 31: the map of shops around the member, from the home's class tab. */
@RunWith(RobolectricTestRunner.class)
public class ShopMapActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null);
    }

    @After
    public void stopBackend() throws Exception {
        Jobs.closeLoading();
        backend.close();
    }

    @Test
    public void shopsAroundTheFixAreMarkedOnTheMap() throws Exception {
        // Both location permissions are granted so the map can get a position without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        backend.reply("shop/map", "{\"data\":[{\"shop_id\":\"7\",\"shop_name\":\"Lake\",\"north_latitude\":\"39.91\",\"east_longitude\":\"116.40\"},"
                + "{\"shop_id\":\"8\",\"shop_name\":\"Hill\",\"north_latitude\":\"39.95\",\"east_longitude\":\"116.45\"}]}");
        MainClassFragment tab = MemberHome.tab(R.id.class_radio, MainClassFragment.class);
        Jobs.click(tab.getView().findViewById(R.id.image_all_teacher));
        ShopMapActivity map = Jobs.openStarted();

        // The shop/map request carries the longitude of the position the map obtained.
        assertEquals("116.397428", backend.last("shop/map").param("east_longitude"));
        // two shop markers and the member's own position
        assertEquals(3, ((ViewGroup) map.findViewById(R.id.bmapView)).getChildCount());
    }

    @Test
    public void amapNavigationOfAShopGetsItsLatitudeAndLongitude() throws Exception {
        // The listener is built on the host activity with longitude before latitude, and onClick
        // is called directly with a null view.
        new ShopMapActivity.NavigationClickListener(Jobs.host(), "Lake", 116.40, 39.91).onClick(null);
        // Choice 2 is the Amap entry, whose URI is read next.
        Jobs.choose(2);

        android.net.Uri amap = Jobs.started().getData();
        // A tolerance of 0.01 is allowed. The URI's coordinates are compared with 39.90 and
        // 116.39, not with the 39.91 and 116.40 passed in.
        assertEquals(39.90, Double.parseDouble(amap.getQueryParameter("lat")), 0.01);
        assertEquals(116.39, Double.parseDouble(amap.getQueryParameter("lon")), 0.01);
    }
}
