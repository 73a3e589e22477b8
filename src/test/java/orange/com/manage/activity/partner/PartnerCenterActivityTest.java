/*
 * Follows a stockholder from the partner's shop list to a shop's centre, then to its finance
 * months and one month's expenses. Login puts 5 in the third slot, and the shop list sends that as
 * partner_id. Shop id 7 from the list flows on to the finance list request, and the finance row's
 * month flows on to the expense request. The second test opens the centre with no extras and
 * expects the not-found toast and a finishing screen.
 */
package orange.com.manage.activity.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.mine.PartnerListActivity;
import orange.com.manage.activity.mine.StockholdersActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Partner job P1: a stockholder checks a shop's finance (month list, then income / confirmed / expense detail). */
@RunWith(RobolectricTestRunner.class)
public class PartnerCenterActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null)
                .reply("partner/shop/list", "{\"data\":[{\"shop_id\":\"7\",\"shop_name\":\"East Shop\",\"partner_type\":\"2\",\"shop_stock\":\"10\"}]}")
                .reply("partner/info", "{\"data\":{\"partner_name\":\"Zhou\",\"shop_stock\":\"10\",\"shop_address\":\"1 Park Road\"}}")
                .reply("partner/finance/list", "{\"data\":[{\"month\":\"2024-05\",\"account_fee\":\"900\",\"actual_fee\":\"700\",\"expend_fee\":\"80\"}]}")
                .reply("partner/finance/expend", "{\"data\":[{\"date_time\":\"2024-05-15\",\"expend_data\":[{\"expend_name\":\"Towels\",\"expend_fee\":\"80\"}]}]}");
        // The third login argument is the partner id the shop list request must carry.
        Jobs.login("0", "0", "5", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void stockholderOpensShopFinanceAndAMonthsExpenses() throws Exception {
        // PartnerListActivity.start needs an activity to start from, so a freshly set-up plain
        // Activity is given.
        PartnerListActivity.start(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        PartnerListActivity shops = Jobs.openStarted();
        assertEquals("5", backend.last("partner/shop/list").param("partner_id"));
        AdapterView<?> rows = shops.findViewById(R.id.single_row_grid);
        // The first row is the only listed shop. Its click target opens the partner centre for
        // shop 7.
        Jobs.click(rows.getChildAt(0).findViewById(R.id.list_item_click));
        PartnerCenterActivity centre = Jobs.openStarted();
        AdapterView<?> tiles = centre.findViewById(R.id.mFunctionGridView);
        assertTrue(AppStart.texts(tiles).contains("门店财务"));

        // Tile 0 carries the shop finance label checked above and opens the finance list.
        Jobs.click(tiles.getChildAt(0).findViewById(R.id.convert_layout));
        StockholdersActivity finance = Jobs.openStarted();
        assertEquals("7", backend.last("partner/finance/list").param("shop_id"));
        AdapterView<?> months = finance.findViewById(R.id.single_row_grid);
        assertTrue(AppStart.texts(finance.getWindow().getDecorView()).toString().contains("Zhou"));
        // Child 1 is clicked as the month row. Its expend_layout opens the expense detail for that
        // month.
        Jobs.click(months.getChildAt(1).findViewById(R.id.expend_layout));

        PartnerFinanceDetailMessageActivity expenses = Jobs.openStarted();
        // The expense target opens the detail screen under the expense title.
        assertEquals("支出明细", expenses.getTitle().toString());
        assertEquals("2024-05", backend.last("partner/finance/expend").param("month"));
        // The expense day and the item name both appear in the detail list.
        assertTrue(AppStart.texts(expenses.findViewById(R.id.single_row_grid)).containsAll(java.util.Arrays.asList("2024-05-15", "Towels")));
    }

    @Test
    public void withoutAShopTheCentreSaysSoAndCloses() throws Exception {
        PartnerCenterActivity centre = Jobs.open(new android.content.Intent(RuntimeEnvironment.getApplication(), PartnerCenterActivity.class));

        // With no shop extras, the centre shows the bs_data_not_found string as a toast and
        // finishes.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bs_data_not_found), Jobs.toast());
        assertTrue(centre.isFinishing());
    }
}
