/*
 * Opens the older shop screens straight from intents and books an evening class through their
 * timetables. Setup answers with the week's days, one course, its detail and the member's options
 * holding a single card, then logs in. bookEveningClass is shared by the plain timetable and by
 * the timetable reached from the older shop detail, and both must read booked afterwards. The
 * other tests cover three cases of the shop detail: shop/info with no data, shop info with no
 * detail text, and the way back from its timetable to the prices page.
 */
package orange.com.manage.activity.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import backend.BackendStandIn;
import com.android.helper.loading.PromptDialogFragment;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The older shop screens nothing starts (job 8's timetable copies), when the host starts them. */
@RunWith(RobolectricTestRunner.class)
public class ClassInfoActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Builds seven day entries 86400 seconds apart as a JSON array. The comma is left off
        // before the first entry so the array stays valid.
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            days.append(i == 0 ? "" : ",").append("{\"timestamp\":").append(1700000000 + i * 86400).append("}");
        }
        backend = BackendStandIn.start(null)
                .reply("shop/course/time", "{\"data\":[" + days + "]}")
                .reply("shop/course/list", "{\"data\":[{\"course_id\":\"31\",\"course_name\":\"Flow\",\"coach_name\":\"Lin\",\"start_time\":\"19:00\","
                        + "\"end_time\":\"20:00\",\"total_quantity\":\"10\",\"number\":4,\"status\":0,\"time_status\":1}]}")
                .reply("shop/course/info", "{\"data\":{\"course_cost\":\"50\",\"coach_name\":\"Lin\"}}")
                .reply("member/apply/option", "{\"data\":{\"member_balance\":\"20\",\"card\":[{\"mp_id\":\"88\",\"product_type\":\"1\"}]}}");
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        // Any loading dialog still open is closed before the backend stops, so the next test does
        // not begin with it.
        Jobs.closeLoading();
        backend.close();
    }

    /**
     * Reads a timetable slot's label. After a booking the tests compare it with the booked label.
     */
    private static String slotText(View slot) {
        return ((TextView) slot.findViewById(R.id.tv_position_one)).getText().toString();
    }

    /** Books the evening class of the screen's first day with the member's card. */
    private View bookEveningClass(Activity timetable) throws Exception {
        View slot = timetable.findViewById(R.id.appointment_night_one);
        Jobs.click(slot);
        // Two dialogs follow the slot tap. getLatestDialog is read again after the first click, so
        // the second click lands on the dialog that the first click opened.
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));
        // The apply request must name the member's only card.
        assertEquals("88", backend.last("shop/course/apply").param("mp_id"));
        return slot;
    }

    /** The older shop detail of shop "Lake" (id 7), as the host starts it. */
    private static OfflineDetialActivity openOlderShop() throws Exception {
        // The shop id and toolbar name arrive as extras, the way the host passes them.
        return Jobs.open(new Intent(RuntimeEnvironment.getApplication(), OfflineDetialActivity.class)
                .putExtra("shop_id", "7").putExtra("toolbarName", "Lake"));
    }

    @Test
    public void theTimetableBooksAClass() throws Exception {
        ClassInfoActivity timetable = Jobs.open(new Intent(RuntimeEnvironment.getApplication(), ClassInfoActivity.class)
                .putExtra("shop_id", "7"));

        // The shop id from the intent must reach the course list request.
        assertEquals("7", backend.last("shop/course/list").param("shop_id"));
        assertEquals("已预约", slotText(bookEveningClass(timetable)));
    }

    @Test
    public void theOlderShopDetailWithoutShopDataClosesWithoutLoadingProducts() throws Exception {
        // shop/product is registered even so, which means the null below shows that no product
        // request was sent, not that a request went unanswered.
        backend.reply("shop/info", "{}").reply("shop/product", "{\"time\":[{\"product_name\":\"Year\"}],\"number\":[]}");
        OfflineDetialActivity shop = openOlderShop();

        assertTrue(shop.isFinishing());
        assertNull(backend.last("shop/product"));
    }

    @Test
    public void theOlderShopDetailWithoutDetailTextIgnoresATapOnThePhone() throws Exception {
        backend.reply("shop/info", "{\"data\":{\"shop_name\":\"Lake\",\"manager_phone\":\"13800000000\"}}")
                .reply("shop/product", "{\"time\":[],\"number\":[]}");
        OfflineDetialActivity shop = openOlderShop();
        Jobs.click(shop, R.id.shop_telephone);

        // Only the absence of a PromptDialogFragment is checked. That shows the phone tap opened
        // no prompt.
        assertTrue(shop.getFragmentManager().getFragments().stream().noneMatch(f -> f instanceof PromptDialogFragment));
    }

    @Test
    public void theOlderShopDetailOpensItsTimetableWhichBooksAndReturnsToThePrices() throws Exception {
        backend.reply("shop/info", "{\"data\":{\"shop_name\":\"Lake\",\"address\":\"1 Lake Road\",\"shop_detail\":\"<p>Big hall</p>\"}}")
                .reply("shop/product", "{\"time\":[{\"product_name\":\"Year\"}],\"number\":[]}");
        OfflineDetialActivity shop = openOlderShop();
        assertEquals("1 Lake Road", ((TextView) shop.findViewById(R.id.shop_address)).getText().toString());

        Jobs.click(shop, R.id.tab_class_button);
        // The class tab starts the timetable for a result. The captured intent is reused below so
        // the result goes back to that same request.
        ShadowActivity.IntentForResult asked = shadowOf(shop).getNextStartedActivityForResult();
        ShopAndPrivateClassInfoActivity timetable = Jobs.open(asked.intent);
        assertEquals("已预约", slotText(bookEveningClass(timetable)));

        Jobs.click(timetable, R.id.tab_price_button);
        // After the price tab tap, handing back the timetable's result code moves the shop
        // detail's ViewPager to page 1.
        shadowOf(shop).receiveResult(asked.intent, shadowOf(timetable).getResultCode(), null);
        assertEquals(1, ((ViewPager) shop.findViewById(R.id.mViewPager)).getCurrentItem());
    }
}
