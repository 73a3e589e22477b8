/*
 * Drives the renewal path across three screens in one test: the membership status list, the shop
 * detail screen it starts, and the payment confirmation reached by picking a card from a popup
 * list. BackendStandIn is started before each test with canned replies keyed by request path and
 * closed after it, so every screen reads the same shop (id 7) and the same single card. Each step
 * opens the intent the previous screen started, so the asserts only hold in this order.
 */
package orange.com.manage.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.offline.ConfirmPayActivity;
import orange.com.manage.activity.offline.OfflineDetialActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Member job 38: renew a membership from the status list, through the shop's card list. */
@RunWith(RobolectricTestRunner.class)
public class UserMemberStatusActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Three canned replies: the status list's first page with one row for shop 7, that shop's
        // info, and its card list, whose single time card is what the popup shows at position 0.
        backend = BackendStandIn.start(null)
                .reply("member/product?offset=0", "{\"status\":0,\"data\":[{\"shop_id\":\"7\",\"shop_name\":\"Lake Shop\",\"shop_type\":\"时间卡\","
                        + "\"product_type\":\"1\",\"useful_times\":\"4\",\"indate\":\"2024-12-31\",\"surplus_days\":20}]}")
                .reply("shop/info", "{\"status\":0,\"data\":{\"shop_name\":\"Lake Shop\",\"image\":[\"http://img/shop.png\"]}}")
                .reply("shop/product", "{\"status\":0,\"time\":[{\"product_id\":\"81\",\"product_name\":\"Year card\",\"discount\":\"1999\"}]}");
        // Sets the logged-in state before any activity under test is created.
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void renewOpensTheShopWhoseCardGoesToPayment() throws Exception {
        UserMemberStatusActivity status = Jobs.open(UserMemberStatusActivity.class);
        // The status row shows the shop name and the expiry text built from the indate field of
        // the reply.
        assertTrue(AppStart.texts(status.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Lake Shop", "2024-12-31到期")));

        Jobs.click(status, R.id.action_button);
        Intent renew = Jobs.started();
        assertEquals(OfflineDetialActivity.class.getName(), renew.getComponent().getClassName());
        // Renewing finishes the status screen instead of leaving it beneath the shop screen.
        assertTrue(status.isFinishing());
        OfflineDetialActivity shop = Jobs.open(renew);
        // The shop screen asks for its cards with the shop_id carried over from the status row, 7
        // here.
        assertEquals("7", backend.last("shop/product").param("shop_id"));

        Jobs.click(shop, R.id.be_member);
        // The card list lives in a popup window, so it is reached through the application shadow
        // and not through the activity's own views.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView cards = popup.findViewById(R.id.listview);
        // Builds row 0 from the adapter and clicks it, which picks the only card in the
        // shop/product reply.
        Jobs.click(cards.getAdapter().getView(0, null, cards));

        Intent pay = Jobs.started();
        assertEquals(ConfirmPayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment intent carries type 0; the default of -1 would only show up if the extra
        // were missing.
        assertEquals(0, pay.getIntExtra("type", -1));
        ConfirmPayActivity confirm = Jobs.open(pay);
        // The confirm screen shows the card's discount value of 1999 formatted with two decimals.
        assertTrue(AppStart.texts(confirm.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Lake Shop", "Year card", "1999.00")));
    }
}
