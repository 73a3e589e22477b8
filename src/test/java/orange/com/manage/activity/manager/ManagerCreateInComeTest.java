/*
 * Robolectric tests for the income (card sale) order form. Normally it opens from a member's
 * sale-card button, so the buyer comes from that member and the phone row is hidden. A product is
 * chosen from shop/product, the sale is filled by fillCashSale, an optional receipt picture is
 * added, and the order is posted to manager/import/add. Other tests cover the timed-card list, a
 * form refused when empty, and reopening an existing order by id when its details fail to load.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.manager.fragment.MembersAllFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Manager job 42: recording an income (card sale) order for a member, with its receipt picture. */
@RunWith(RobolectricTestRunner.class)
public class ManagerCreateInComeTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The member row reuses ManagerMembersActivityTest.MEMBER (Ann). Products come in two
        // lists, counted (number) and timed (time).
        backend = BackendStandIn.start(null)
                .reply("shop/member", "{\"status\":0,\"data\":[" + ManagerMembersActivityTest.MEMBER + "]}")
                .reply("shop/product", "{\"number\":[{\"product_id\":\"44\",\"product_name\":\"Ten classes\",\"discount\":\"880\"}],\"time\":[]}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /** The order form, opened from the 售卡 button of member Ann's row. */
    private ManagerCreateInCome openOrder() throws Exception {
        // Going through the member list makes the form take its buyer name and phone from Ann's
        // row, not from typed fields.
        MembersAllFragment all = ManagerMembersActivityTest.tab(ManagerMembersActivityTest.openMembers(), MembersAllFragment.class);
        Jobs.click(Jobs.row((AdapterView<?>) all.getView().findViewById(R.id.single_row_grid), 0).findViewById(R.id.sale_card_button));
        return Jobs.openStarted();
    }

    /** Picks the buy time, a direct order paid in cash, and types the order number and the days given. */
    private static void fillCashSale(ManagerCreateInCome order, String orderNumber, String giveAway) throws Exception {
        // The buy-time popup is confirmed as it is; the asserts show "直营订单" gives is_platform "1"
        // and "现金" gives pay_way "Cash".
        Jobs.click(order, R.id.buy_time_click);
        Jobs.click(Jobs.popup().findViewById(R.id.mConfirm));
        Jobs.click(order, R.id.order_from_click);
        Jobs.choose("直营订单");
        Jobs.click(order, R.id.pay_way_click);
        Jobs.choose("现金");
        ((EditText) order.findViewById(R.id.order_number_edit)).setText(orderNumber);
        ((EditText) order.findViewById(R.id.give_away_edit)).setText(giveAway);
    }

    @Test
    public void aSaleWithItsReceiptIsSentForTheMember() throws Exception {
        // Picture picking is allowed before the form opens, so the album choice below can return
        // an image.
        Jobs.allowPictures();
        ManagerCreateInCome order = openOrder();
        assertEquals(View.GONE, order.findViewById(R.id.buyer_ll_phone).getVisibility());

        Jobs.click(order, R.id.product_type_click);
        Jobs.choose("Ten classes");
        // Choosing a product fills its price from the product's discount, here 880.
        assertEquals("880", ((EditText) order.findViewById(R.id.product_price_edit)).getText().toString());
        ((EditText) order.findViewById(R.id.product_number_edit)).setText("1");
        fillCashSale(order, "NO-7", "3");
        Jobs.click(order, R.id.uploade_image_click);
        Jobs.choose("从相册选择");
        Jobs.pickPicture(order);
        ((EditText) order.findViewById(R.id.product_price_edit)).setText("");
        Jobs.click(order, R.id.menuText);
        assertNull(backend.last("manager/import/add"));
        ((EditText) order.findViewById(R.id.product_price_edit)).setText("880");
        Jobs.click(order, R.id.menuText);
        // The upload is checked by polling until the add call is recorded, not right after the
        // click.
        BackendStandIn.idleUntil(() -> backend.last("manager/import/add") != null);

        BackendStandIn.Call sent = backend.last("manager/import/add");
        assertEquals("44", sent.param("product_id"));
        assertEquals("880", sent.param("sale_price"));
        assertEquals("Ann", sent.param("buyer_name"));
        assertEquals("13900000001", sent.param("buyer_mobile"));
        // create_time must match the text shown in the buy_time field, whatever the picker's
        // default was.
        assertEquals(((TextView) order.findViewById(R.id.buy_time)).getText().toString(), sent.param("create_time"));
        assertEquals("Cash", sent.param("pay_way"));
        assertEquals("1", sent.param("is_platform"));
        assertEquals("NO-7", sent.param("order_number"));
        assertEquals("3", sent.param("extra_days"));
        // The receipt travels as a multipart part named invoice_image.jpg.
        assertTrue(sent.body.contains("filename=\"invoice_image.jpg\""));
        BackendStandIn.idleUntil(order::isFinishing);
        assertTrue(order.isFinishing());
    }

    @Test
    public void aShopThatSellsNoCountedCardsOffersItsTimedCards() throws Exception {
        // With number null, only the timed list is offered; choosing Year card fills price 1999.
        backend.reply("shop/product", "{\"number\":null,\"time\":[{\"product_id\":\"45\",\"product_name\":\"Year card\",\"discount\":\"1999\"}]}");
        ManagerCreateInCome order = openOrder();

        Jobs.click(order, R.id.product_type_click);
        Jobs.choose("Year card");
        assertEquals("1999", ((EditText) order.findViewById(R.id.product_price_edit)).getText().toString());
    }

    @Test
    public void anOrderWithoutProductOrPayWayIsNotSent() throws Exception {
        ManagerCreateInCome order = openOrder();

        // An empty form only shows a toast: no request is made and the form stays open.
        Jobs.click(order, R.id.menuText);

        assertNotNull(ShadowToast.getLatestToast());
        assertNull(backend.last("manager/import/add"));
        assertFalse(order.isFinishing());
    }

    @Test
    public void anOrderWhoseDetailFailedToLoadIsStillSentWithItsId() throws Exception {
        // An info reply of "null" makes the detail load fail. The order is opened by id 61, so the
        // buyer has to be typed, and the add call must still carry order_id 61.
        backend.reply("manager/import/info", "null");
        ManagerCreateInCome order = Jobs.open(ManagerCreateInCome.createIntent(Jobs.host(), "61", "Card 10"));
        Jobs.click(order, R.id.product_type_click);
        Jobs.choose("Ten classes");
        ((EditText) order.findViewById(R.id.product_number_edit)).setText("1");
        ((EditText) order.findViewById(R.id.buyer_name_edit)).setText("Li Na");
        ((EditText) order.findViewById(R.id.buyer_phone_edit)).setText("13900000002");
        fillCashSale(order, "NO-8", "0");
        Jobs.click(order, R.id.menuText);

        assertEquals("61", backend.last("manager/import/add").param("order_id"));
    }
}
