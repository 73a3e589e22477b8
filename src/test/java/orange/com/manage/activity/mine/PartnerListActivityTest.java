/*
 * Drives the partner flow through Robolectric: the shop list, the partner centre reached from its
 * row, and the dividends screen reached from the centre's first grid cell, each opened from the
 * intent the previous screen started. BackendStandIn answers each path with a canned JSON body and
 * records the requests, so the tests check both what is shown and which parameters were sent. A
 * new backend is started before each test and closed after it.
 */
package orange.com.manage.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.offline.ShopDetailMessageActivity;
import orange.com.manage.activity.partner.PartnerCenterActivity;
import orange.com.manage.activity.partner.PartnerFinanceDetailMessageActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Member job 34: a partner opens a shop of his, its partner centre and the monthly dividends. */
@RunWith(RobolectricTestRunner.class)
public class PartnerListActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Two finance-list replies are registered: one keyed with offset=0 that holds the single
        // month 2024-05, and one for the bare path that holds no rows.
        backend = BackendStandIn.start(null)
                .reply("partner/shop/list", "{\"status\":0,\"data\":[{\"shop_id\":\"7\",\"shop_name\":\"Lake Shop\",\"partner_type\":\"2\",\"shop_stock\":\"15\"}]}")
                .reply("partner/info", "{\"status\":0,\"data\":{\"partner_name\":\"Lin\",\"shop_stock\":\"15\",\"shop_address\":\"1 Lake Road\"}}")
                .reply("partner/finance/list?offset=0", "{\"status\":0,\"data\":[{\"month\":\"2024-05\",\"account_fee\":\"3000\",\"actual_fee\":\"2800\",\"expend_fee\":\"200\"}]}")
                .reply("partner/finance/list", "{\"status\":0,\"data\":[]}");
        // The third login value, 9, is what the first test expects as partner_id on the shop list
        // request.
        Jobs.login("0", "0", "9", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void shopThenPartnerCentreThenMonthlyDividends() throws Exception {
        PartnerListActivity shops = Jobs.open(PartnerListActivity.class);
        assertEquals("9", backend.last("partner/shop/list").param("partner_id"));
        // The row turns shop_stock 15 into the text 占股15%.
        assertTrue(AppStart.texts(shops.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Lake Shop", "占股15%")));

        Jobs.click(shops, R.id.list_item_click);
        Intent centreIntent = Jobs.started();
        assertEquals(PartnerCenterActivity.class.getName(), centreIntent.getComponent().getClassName());
        PartnerCenterActivity centre = Jobs.open(centreIntent);
        // Clicking the convert_layout inside the first grid cell is what starts
        // StockholdersActivity, which the next line picks up.
        Jobs.click(((GridView) centre.findViewById(R.id.mFunctionGridView)).getChildAt(0).findViewById(R.id.convert_layout));

        StockholdersActivity dividends = Jobs.openStarted();
        // The finance rows load after the screen opens, so the looper is idled until the month
        // shows before any text is read.
        BackendStandIn.idleUntil(() -> AppStart.texts(dividends.getWindow().getDecorView()).contains("2024-05"));
        // Shop 7 comes from the tapped list row and reaches the info request through the partner
        // centre.
        assertEquals("7", backend.last("partner/info").param("shop_id"));
        java.util.List<String> texts = AppStart.texts(dividends.getWindow().getDecorView());
        // The list of texts is the failure message, and each amount is the reply field with ¥ in
        // front; for example, account_fee 3000 shows as ¥3000.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("合伙人：Lin", "¥3000", "¥2800", "¥200")));

        Jobs.click(dividends, R.id.come_money_layout);
        Intent detail = Jobs.started();
        assertEquals(PartnerFinanceDetailMessageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2024-05", detail.getStringExtra("month"));
    }

    @Test
    public void theShopDetailOpensEvenWhenThePartnerInfoFailed() throws Exception {
        // This later reply replaces the info body with one that is not JSON, so the info load
        // fails before the shop-detail action is tapped.
        backend.reply("partner/info", "x");
        StockholdersActivity.start(Jobs.host(), "7", "Lake Shop");
        StockholdersActivity dividends = Jobs.openStarted();

        Jobs.click(dividends, R.id.action_shop_detail);

        Intent shop = Jobs.started();
        assertEquals(ShopDetailMessageActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("7", shop.getStringExtra("shop_id"));
    }
}
