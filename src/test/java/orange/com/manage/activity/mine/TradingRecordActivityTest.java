/*
 * Drives the trading records screen, which opens on the unpaid tab and requests orders with
 * order_status active; the action button on an active order's row starts ConfirmPayActivity. The
 * second test reuses one row view for two orders, the way a list recycles views, to check that the
 * button follows the order now bound to the row.
 */
package orange.com.manage.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.offline.ConfirmPayActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Member job 14: trading records, the unpaid tab first; an unpaid order goes back to paying. */
@RunWith(RobolectricTestRunner.class)
public class TradingRecordActivityTest {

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
    public void unpaidTabListsOrdersAndPayOpensTheConfirmScreen() throws Exception {
        backend.reply("member/order?offset=0", "{\"status\":0,\"data\":[{\"category\":\"0\",\"shop_name\":\"East Shop\",\"product_name\":\"Card 10\","
                + "\"order_status\":\"active\",\"order_id\":\"88\",\"sale_price\":\"30\",\"total_fee\":\"30\",\"indate\":\"30\"}]}");

        TradingRecordActivity records = Jobs.open(TradingRecordActivity.class);
        BackendStandIn.idleUntil(() -> AppStart.texts(records.getWindow().getDecorView()).contains("Card 10"));

        TabLayout tabs = records.findViewById(R.id.tabLayout_record);
        assertEquals(2, tabs.getTabCount());
        assertEquals("待付款", tabs.getTabAt(0).getText().toString());
        // At least one recorded request must carry order_status active, the status the unpaid tab
        // asks for.
        assertTrue(backend.calls().stream().anyMatch(c -> "active".equals(c.param("order_status"))));
        assertTrue(AppStart.texts(records.getWindow().getDecorView()).contains("East Shop"));

        Jobs.click(records.getWindow().getDecorView().findViewById(R.id.action_button));
        android.content.Intent pay = Jobs.started();
        assertEquals(ConfirmPayActivity.class.getName(), pay.getComponent().getClassName());
        // Type 4 is the value the confirm screen receives for this order payment.
        assertEquals(4, pay.getIntExtra("type", 0));
    }

    @Test
    public void aCancelledOrderInARecycledRowDoesNotOpenPaying() throws Exception {
        backend.reply("member/order?offset=0", "{\"status\":0,\"data\":[{\"category\":\"0\",\"product_name\":\"Card 10\",\"order_status\":\"active\",\"order_id\":\"88\"},"
                + "{\"category\":\"0\",\"product_name\":\"Card 20\",\"order_status\":\"cancel\",\"order_id\":\"89\"}]}");
        TradingRecordActivity records = Jobs.open(TradingRecordActivity.class);
        AdapterView<?> list = records.findViewById(R.id.single_row_grid);
        // Jobs.rows is polled until the cancelled order Card 20 is bound.
        BackendStandIn.idleUntil(() -> Jobs.rows(list).contains("Card 20"));

        // The view built for position 0, the active order, is passed as convertView for position
        // 1, the cancelled one, so any click state left from the first binding would now point at
        // the wrong order.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        Jobs.click(row.findViewById(R.id.action_button));
        // A cancelled order must start no activity at all.
        assertNull(Jobs.started());
    }
}
