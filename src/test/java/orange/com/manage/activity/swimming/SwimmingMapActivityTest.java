/*
 * Follows a member from the swim map to a venue. The map loads union/map markers, and a marker
 * click starts SwimmingDetailActivity with the product id; the detail screen loads union/detail
 * and from there opens the venue's HTML page or the voucher purchase. openVenue holds the shared
 * path, and firstImage searches a view tree for the first clickable ImageView, which the second
 * test uses to open the photo preview.
 */
package orange.com.manage.activity.swimming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.album.SaveLocalPhotoSwapActivity;
import orange.com.manage.activity.offline.ConfirmPayActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Member job 37: swim venues on the map, a venue's detail, its page and buying a voucher (the host starts the map). */
@RunWith(RobolectricTestRunner.class)
public class SwimmingMapActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // One venue with product 61; its detail has sale price 25, market price 40 and an HTML
        // body.
        backend = BackendStandIn.start(null)
                .reply("union/map", "{\"data\":[{\"merchant_name\":\"Blue Pool\",\"product_id\":\"61\",\"north_latitude\":\"39.91\",\"east_longitude\":\"116.40\"}]}")
                .reply("union/detail", "{\"data\":{\"merchant_name\":\"Blue Pool\",\"product_name\":\"Swim pass\",\"product_image\":\"http://img/pool.png\","
                        + "\"sale_price\":\"25\",\"market_price\":\"40\",\"sale_quantity\":\"12\",\"address\":\"2 Lake Road\",\"detail\":\"<p>Open 9-21</p>\"}}");
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    private SwimmingDetailActivity openVenue() throws Exception {
        SwimmingMapActivity map = Jobs.open(SwimmingMapActivity.class);
        // Waits until the map view holds more than one child, the sign that a marker has been
        // added.
        BackendStandIn.idleUntil(() -> ((ViewGroup) map.findViewById(R.id.bmapView)).getChildCount() > 1);
        // The first union/map request must carry east_longitude 116.397428, which differs from the
        // venue's 116.40 in the reply.
        assertEquals("116.397428", backend.calls().stream().filter(c -> c.path.equals("union/map")).findFirst().get().param("east_longitude"));
        // Child 0 of the map view is clicked as the marker.
        Jobs.click(((ViewGroup) map.findViewById(R.id.bmapView)).getChildAt(0));
        // The started intent is opened by hand, so its extra can be checked first.
        Intent venue = Jobs.started();
        assertEquals("61", venue.getStringExtra("map_productid"));
        return Jobs.open(venue);
    }

    @Test
    public void markerOpensTheVenueItsPageAndTheVoucherPurchase() throws Exception {
        SwimmingDetailActivity venue = openVenue();
        assertEquals("61", backend.last("union/detail").param("product_id"));
        // The name, sale price and address from union/detail appear in the window's text.
        assertTrue(AppStart.texts(venue.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Swim pass", "25", "2 Lake Road")));

        Jobs.click(venue, R.id.sd_ll_toweb);
        SwimmingShowActivity page = Jobs.openStarted();
        // The page loads the detail HTML through loadDataWithBaseURL, so its data contains the
        // body text.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data.contains("Open 9-21"));

        Jobs.click(venue, R.id.sd_btn_buy);
        Intent buy = Jobs.started();
        assertEquals(ConfirmPayActivity.class.getName(), buy.getComponent().getClassName());
        // The voucher intent carries type 6, and the confirm screen shows it as 游泳券.
        assertEquals(6, buy.getIntExtra("type", 0));
        ConfirmPayActivity confirm = Jobs.open(buy);
        assertEquals("游泳券", ((TextView) confirm.findViewById(R.id.confirmpay_tv_card_style)).getText().toString());
        // sale_price 25 is shown with two decimals as 25.00.
        assertEquals("25.00", ((TextView) confirm.findViewById(R.id.confirmpay_tv_money)).getText().toString());
    }

    /**
     * Searches depth-first with children in order and returns null when nothing matches.
     */
    private static View firstImage(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void venuePhotoOpensThePreviewThatSavesOnlyLoadedImages() throws Exception {
        SwimmingDetailActivity venue = openVenue();

        // The carousel's first clickable image opens the preview.
        Jobs.click(firstImage(venue.findViewById(R.id.sd_cycImageView)));
        SaveLocalPhotoSwapActivity preview = Jobs.openStarted();
        // 1/1 is the first of one image, matching the single product_image.
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.photo_text)).getText().toString());

        Jobs.click(preview, R.id.photo_btn_action);
        // The image URL never loads in the test, so saving is refused with the not-loaded toast.
        assertEquals(preview.getString(R.string.toast_image_not_loaded), Jobs.toast());
    }
}
