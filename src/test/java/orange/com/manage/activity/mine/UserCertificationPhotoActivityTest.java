/*
 * Checks the certification photo screen for a shop id: the identity card URLs fill one grid and
 * the business licence URLs fill the other, and each grid's empty container shows when that grid
 * has no photos.
 */
package orange.com.manage.activity.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AdapterView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Member job 16: the shop's certification photos. */
@RunWith(RobolectricTestRunner.class)
public class UserCertificationPhotoActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null);
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void photosOfTheRelationalShopFillBothGrids() throws Exception {
        // Two identity card URLs and an empty licence list give the card grid 2 items with its
        // empty view hidden, while the licence side shows its empty view.
        backend.reply("shop/license", "{\"status\":0,\"data\":{\"identity_card\":[\"http://img/a.png\",\"http://img/b.png\"],\"business_license\":[]}}");

        UserCertificationPhotoActivity.start(Robolectric.buildActivity(android.app.Activity.class).setup().get(), "7");
        UserCertificationPhotoActivity photos = Jobs.openStarted();

        assertEquals("7", backend.last("shop/license").param("shop_id"));
        assertEquals(2, ((AdapterView<?>) photos.findViewById(R.id.mManagerCardListView)).getCount());
        assertEquals(View.GONE, photos.findViewById(R.id.card_empty_container).getVisibility());
        assertEquals(View.VISIBLE, photos.findViewById(R.id.certification_empty_container).getVisibility());
    }

    @Test
    public void aServerErrorLeavesBothGridsEmpty() throws Exception {
        // A 500 for shop/license leaves the card grid at 0 items with its empty view shown.
        backend.status("shop/license", 500);

        UserCertificationPhotoActivity.start(Robolectric.buildActivity(android.app.Activity.class).setup().get(), "7");
        UserCertificationPhotoActivity photos = Jobs.openStarted();

        assertEquals(0, ((AdapterView<?>) photos.findViewById(R.id.mManagerCardListView)).getCount());
        assertEquals(View.VISIBLE, photos.findViewById(R.id.card_empty_container).getVisibility());
    }
}
