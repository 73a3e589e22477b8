/*
 * Walks a dividend partner from the partner shop list into one shop's dividend summary and on to
 * its monthly dividend list, with canned replies for the three partner endpoints. It checks both
 * what is sent (partner_id from the login, shop_id from the tapped row) and what each screen
 * shows.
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
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Partner job P2: a dividend partner checks the shop's dividend summary and the monthly dividends. */
@RunWith(RobolectricTestRunner.class)
public class PartnerStoreInfoActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Shop 7 is the id later expected on partner/dividend/list, and the info reply's numbers
        // feed the summary asserts.
        backend = BackendStandIn.start(null)
                .reply("partner/shop/list", "{\"data\":[{\"shop_id\":\"7\",\"shop_name\":\"East Shop\",\"partner_type\":\"1\"}]}")
                .reply("partner/dividend/info", "{\"data\":{\"partner_name\":\"Zhou\",\"partner_investment\":50000,\"partner_dividend\":3000,"
                        + "\"shop_name\":\"East Shop\",\"dividend_rate\":\"6\",\"partner_stock\":\"5\","
                        + "\"finance_dividend\":{\"month\":\"2024-05\",\"account_fee\":\"9000\",\"dividend_fee\":\"540\"}}}")
                .reply("partner/dividend/list", "{\"data\":[{\"month\":\"2024-04\",\"account_fee\":\"8000\",\"dividend_fee\":\"480\"}]}");
        Jobs.login("0", "0", "5", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void dividendSummaryThenTheMonthlyDividends() throws Exception {
        // A set-up plain Activity serves as the context that starts the shop list.
        PartnerListActivity.start(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        PartnerListActivity shops = Jobs.openStarted();
        AdapterView<?> rows = shops.findViewById(R.id.single_row_grid);
        Jobs.click(rows.getChildAt(0).findViewById(R.id.list_item_click));
        PartnerStoreInfoActivity info = Jobs.openStarted();

        // The third login value, 5, is the one sent as partner_id.
        assertEquals("5", backend.last("partner/dividend/info").param("partner_id"));
        // partner_investment 50000 is shown in units of ten thousand: 50000 / 10000 = 5.0, giving
        // 5.0万.
        assertEquals("5.0万", ((android.widget.TextView) info.findViewById(R.id.mPutIntoPrice)).getText().toString());
        // dividend_rate 6 is shown with a percent sign appended.
        assertEquals("6%", ((android.widget.TextView) info.findViewById(R.id.partner_rate_money)).getText().toString());
        // 540 is the dividend_fee inside finance_dividend, the month shown in the summary.
        assertTrue(AppStart.texts(info.findViewById(R.id.dataLayout)).toString().contains("540"));

        Jobs.click(info, R.id.money_detail_layout);
        PartnerStoreListMessageActivity dividends = Jobs.openStarted();
        // shop_id comes from the row tapped in the shop list and is carried through the info
        // screen, while the 480 row comes from the separate list reply.
        assertEquals("7", backend.last("partner/dividend/list").param("shop_id"));
        assertTrue(AppStart.texts(dividends.findViewById(R.id.single_row_grid)).toString().contains("480"));
    }
}
