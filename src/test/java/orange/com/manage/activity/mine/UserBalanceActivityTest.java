/*
 * Drives the balance screens: the own balance screen gets its amount and shop lists as start
 * arguments, its menu leads to the balance records tabs, and the corporate screen loads
 * corporate/pay for the corporate id it is given. The shared user object is parsed with Gson
 * before each test and feeds the start calls. The recreate test checks that each records tab keeps
 * its own empty text after the activity is rebuilt.
 */
package orange.com.manage.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.orangesports_library.model.UserModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Member job 15: own, per-shop and corporate balances, and the balance records behind the menu. */
@RunWith(RobolectricTestRunner.class)
public class UserBalanceActivityTest {

    private BackendStandIn backend;
    private UserModel user;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null);
        Jobs.login("0", "0", "0", "0");
        // The user as the personal centre holds it from member/info.
        user = new Gson().fromJson("{\"recharge_balance\":\"120.5\",\"corporate_id\":\"9\",\"corporate_balance\":\"800\","
                + "\"shop_balance\":[{\"shop_name\":\"East Shop\",\"shop_freeze\":\"40\"}],"
                + "\"shop_balance_indate\":[{\"shop_name\":\"East Shop\",\"indate\":\"2030-01-01\",\"indate_status\":\"0\",\"indate_warnings\":\"还剩10天\"}]}", UserModel.class);
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void balanceShowsShopAmountsAndTheMenuOpensTheRecords() throws Exception {
        UserBalanceActivity.start(Jobs.host(), user.getRecharge_balance(), user.getShop_balance(), user.getShop_balance_indate());
        UserBalanceActivity balance = Jobs.openStarted();

        java.util.List<String> texts = AppStart.texts(balance.getWindow().getDecorView());
        // 120.5 only has to appear somewhere in the joined texts, while the shop name and the
        // warning must each be a whole text.
        assertTrue(texts.toString(), texts.toString().contains("120.5") && texts.contains("East Shop") && texts.contains("还剩10天"));

        backend.reply("balance/list?offset=0", "{\"status\":0,\"data\":[{\"name\":\"Flow\",\"coach\":\"Mei\",\"total_fee\":\"25\",\"time\":\"05-01\",\"shop\":\"East Shop\",\"type\":\"1\"}]}");
        // Robolectric's clickMenuItem takes a menu item id, here 2.
        shadowOf(balance).clickMenuItem(2);
        UserRecordsOfBoundsTabActivity records = Jobs.openStarted();
        // The test waits for 成功扣款, the text it expects on the type 1 record, and then looks for
        // the fee 25 in the texts.
        BackendStandIn.idleUntil(() -> AppStart.texts(records.getWindow().getDecorView()).contains("成功扣款"));
        assertTrue(AppStart.texts(records.getWindow().getDecorView()).toString().contains("25"));
    }

    @Test
    public void theRechargeTabStaysOnRechargesWhenTheScreenIsRecreated() throws Exception {
        // setup runs the whole start-up lifecycle, recreate then rebuilds the activity, and each
        // idle lets the tabs finish their loads.
        ActivityController<UserRecordsOfBoundsTabActivity> records = Robolectric.buildActivity(UserRecordsOfBoundsTabActivity.class).setup();
        Jobs.idle();
        records.recreate();
        Jobs.idle();

        java.util.List<String> empty = new java.util.ArrayList<>();
        // One empty text is collected for each restored fragment, and both the spending and the
        // recharge empty texts must be among them.
        for (Fragment f : records.get().getSupportFragmentManager().getFragments()) {
            empty.add(Jobs.text(f.getView(), R.id.noData_tv));
        }
        assertTrue(empty.toString(), empty.contains("暂无消费记录") && empty.contains("暂无充值记录"));
    }

    @Test
    public void corporateBalanceShowsItsSpendingTab() throws Exception {
        backend.reply("corporate/pay?offset=0", "{\"status\":0,\"data\":[{\"course_name\":\"Flow\",\"coach_name\":\"Mei\",\"shop_name\":\"East Shop\",\"fee\":\"60\",\"member_name\":\"Lin\"}]}");

        UserCompanyBoundsActivity.start(Jobs.host(), user.getCorporate_id(), user.getCorporate_balance());
        UserCompanyBoundsActivity company = Jobs.openStarted();
        BackendStandIn.idleUntil(() -> AppStart.texts(company.getWindow().getDecorView()).contains("Lin"));

        // Corporate id 9 from the user goes out as account_id, and the balance 800 appears on
        // screen.
        assertEquals("9", backend.last("corporate/pay").param("account_id"));
        assertTrue(AppStart.texts(company.getWindow().getDecorView()).toString().contains("800"));
    }

    @Test
    public void noBalanceSaysNothingFoundAndCloses() throws Exception {
        // With no balance and no shop lists, the screen shows the not-found string and finishes.
        UserBalanceActivity.start(Jobs.host(), null, null, null);
        UserBalanceActivity balance = Jobs.openStarted();

        assertEquals(balance.getString(R.string.bs_data_not_found), Jobs.toast());
        assertTrue(balance.isFinishing());
    }
}
