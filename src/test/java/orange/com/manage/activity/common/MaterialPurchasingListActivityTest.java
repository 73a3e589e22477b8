/*
 * Exercises the shop's material purchase flow from end to end against a canned backend. The list
 * screen takes quantities and keeps a running total. The confirm screen then collects contact,
 * shop and district, and submitting sends one order and opens the success screen. Each picker step
 * (shop search, district popup) gets its backend reply registered just before it is opened.
 * Screens started for a result have their results handed back by hand through Robolectric's
 * shadows. The other tests cover refusals when nothing is selected or fields are missing, and how
 * a typed quantity combines with the add button.
 */
package orange.com.manage.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.ygway.SearchShopListActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Materials job X1: a shop buys materials (quantities, confirm the order, submitted). */
@RunWith(RobolectricTestRunner.class)
public class MaterialPurchasingListActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Two materials are served: row 0 is material 3 with discount "20", and row 1 is material
        // 4 with discount "5". Every total asserted below is quantity times this value, summed
        // over the rows.
        backend = BackendStandIn.start(null)
                .reply("shop/material/list", "{\"data\":[{\"material_id\":\"3\",\"material_name\":\"Leaflets\",\"discount\":\"20\"},"
                        + "{\"material_id\":\"4\",\"material_name\":\"Posters\",\"discount\":\"5\"}]}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * Starts the list from a bare host activity and returns the screen that it started.
     */
    private static MaterialPurchasingListActivity openList() throws Exception {
        MaterialPurchasingListActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        return Jobs.openStarted();
    }

    @Test
    public void buyTwoLeafletsConfirmTheOrderAndSeeItSubmitted() throws Exception {
        MaterialPurchasingListActivity list = openList();
        AdapterView<?> rows = list.findViewById(R.id.single_row_grid);
        View leaflets = rows.getChildAt(0);
        Jobs.click(leaflets.findViewById(R.id.btnAdd));
        Jobs.click(leaflets.findViewById(R.id.btnAdd));
        assertEquals("2", ((EditText) leaflets.findViewById(R.id.edit_number)).getText().toString());
        // Two taps on add, at 20 each, give a total of 40.
        assertTrue(((TextView) list.findViewById(R.id.mTotalText)).getText().toString().contains("40"));

        Jobs.click(list, R.id.mBuyBtn);
        // The buy button starts the confirm screen for a result, so its intent is taken from the
        // list's shadow before the screen is opened.
        MaterialConfirmOrderActivity confirm = Jobs.open(shadowOf(list).getNextStartedActivityForResult().intent);
        // The confirm screen shows the same total formatted as a decimal, so 40 becomes "40.0".
        assertEquals("40.0", ((TextView) confirm.findViewById(R.id.total_price)).getText().toString());
        ((EditText) confirm.findViewById(R.id.edit_name)).setText("Zhou");
        ((EditText) confirm.findViewById(R.id.edit_mobile)).setText("13900000000");

        // This reply is registered only now, right before the shop search screen is opened from
        // the confirm screen.
        backend.reply("shop/list", "{\"data\":[{\"shop_id\":\"7\",\"shop_name\":\"East Shop\"}]}");
        Jobs.click(confirm, R.id.edit_shop_name);
        Intent pickShop = shadowOf(confirm).getNextStartedActivityForResult().intent;
        SearchShopListActivity shops = Jobs.open(pickShop);
        Jobs.click(((AdapterView<?>) shops.findViewById(R.id.shop_listView)).getChildAt(0).findViewById(R.id.convert_view));
        // Robolectric does not carry a result back to the caller on its own. The shop screen's
        // result code and intent are therefore delivered to the confirm screen explicitly, and
        // without this the shop id "7" could not reach the order.
        shadowOf(confirm).receiveResult(pickShop, shadowOf(shops).getResultCode(), shadowOf(shops).getResultIntent());

        backend.reply("city", "{\"data\":[{\"city_id\":\"1\",\"city_name\":\"Hangzhou\",\"district\":[{\"district_id\":\"11\",\"district_name\":\"Xihu\"}]}]}");
        Jobs.click(confirm, R.id.edit_area);
        // The area picker is a popup window, not an activity, so it is found as the application's
        // latest popup. Tapping its first row picks the only district served.
        PopupWindow area = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView districts = area.getContentView().findViewById(R.id.mListViewCity);
        Jobs.click(districts.getAdapter().getView(0, null, districts).findViewById(R.id.city_name));
        // The field shows the city name, yet the order later carries district id "11" from the
        // same served entry.
        assertEquals("Hangzhou", ((EditText) confirm.findViewById(R.id.edit_area)).getText().toString());
        ((EditText) confirm.findViewById(R.id.edit_address)).setText("1 Park Road");
        backend.reply("shop/material/order", "{\"status\":0}");

        Jobs.click(confirm, R.id.mAddOrder);

        // The order carries ids rather than names: material 3 and quantity 2 from the list, shop 7
        // from the search result, and district 11 from the popup.
        BackendStandIn.Call order = backend.last("shop/material/order");
        assertEquals("3", order.param("material_id"));
        assertEquals("2", order.param("sale_quantity"));
        assertEquals("7", order.param("shop_id"));
        assertEquals("11", order.param("district_id"));
        MaterialSubmitSuccessfulActivity done = Jobs.openStarted();
        assertTrue(((TextView) done.findViewById(R.id.text_mobile)).getText().length() > 0);
    }

    @Test
    public void buyingNothingOrAnIncompleteOrderIsRefused() throws Exception {
        MaterialPurchasingListActivity list = openList();
        Jobs.click(list, R.id.mBuyBtn);
        // With no quantity set, buying only shows a toast and starts no screen.
        assertEquals("请选择您要采购的物料", Jobs.toast());
        assertNull(Jobs.started());

        // Row 1 is posters. One tap is enough to pass the list's check, while the confirm form
        // stays empty.
        Jobs.click(((AdapterView<?>) list.findViewById(R.id.single_row_grid)).getChildAt(1).findViewById(R.id.btnAdd));
        Jobs.click(list, R.id.mBuyBtn);
        MaterialConfirmOrderActivity confirm = Jobs.open(shadowOf(list).getNextStartedActivityForResult().intent);
        // Counting toasts before and after the tap proves that exactly one refusal was shown for
        // the empty form. No order request was made.
        int toasts = ShadowToast.shownToastCount();
        Jobs.click(confirm, R.id.mAddOrder);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertNull(backend.last("shop/material/order"));
    }

    @Test
    public void aTypedQuantityIsTheBaseOfTheButtonsAndOfTheTotal() throws Exception {
        MaterialPurchasingListActivity list = openList();
        AdapterView<?> rows = list.findViewById(R.id.single_row_grid);
        EditText leaflets = rows.getChildAt(0).findViewById(R.id.edit_number);
        leaflets.setText("3");
        Jobs.click(rows.getChildAt(0).findViewById(R.id.btnAdd));
        EditText posters = rows.getChildAt(1).findViewById(R.id.edit_number);
        posters.setText("");
        Jobs.click(rows.getChildAt(1).findViewById(R.id.btnAdd));

        // The typed 3 becomes the base, so the add tap gives 4. The cleared posters field
        // restarts, so its tap gives 1. Total: 4 × 20 + 1 × 5 = 85.
        assertEquals("4", leaflets.getText().toString());
        assertEquals("1", posters.getText().toString());
        assertTrue(((TextView) list.findViewById(R.id.mTotalText)).getText().toString().contains("85"));
    }
}
