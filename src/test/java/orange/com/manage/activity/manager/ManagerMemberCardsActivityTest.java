/*
 * Tests for a member's card list, reached from the more button on her row in the member list. They
 * cover booking a class with a card, stopping a card for a period, reactivating a stopped card,
 * editing a card, and selling a new one. Every action is checked by the parameters of the call it
 * sends and, where the list should refresh, by cardLoads reaching 2. Results of the edit and sell
 * screens are handed back with receiveResult, because the test has to deliver them to the list
 * itself.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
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
import org.robolectric.shadows.ShadowDialog;

/** Manager jobs 38-41 on a member's cards: swipe for a class, stop and reactivate, edit, sell a new card. */
@RunWith(RobolectricTestRunner.class)
public class ManagerMemberCardsActivityTest {

    /**
     * Card 71 is used by every test. stop_status 0 makes the stop button start a stop; the
     * reactivation test switches it to 1. stop_date and surplus_day appear in the reactivation
     * message.
     */
    private static final String CARD = "{\"mp_id\":\"71\",\"product_name\":\"Year card\",\"product_type\":\"1\",\"product_price\":\"999\","
            + "\"surpluse_times\":\"12\",\"card_status\":1,\"stop_status\":0,\"indate_status\":0,\"stop_date\":\"2024-05-01\",\"surplus_day\":20}";

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Both lists are answered by default: one member, and one card, CARD.
        backend = BackendStandIn.start(null)
                .reply("shop/member", "{\"status\":0,\"data\":[" + ManagerMembersActivityTest.MEMBER + "]}")
                .reply("manager/member/card", "{\"status\":0,\"data\":[" + CARD + "]}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /** The member's cards, opened from the "more" button of her row in the member list. */
    private ManagerMemberCardsActivity openCards() throws Exception {
        MembersAllFragment all = ManagerMembersActivityTest.tab(ManagerMembersActivityTest.openMembers(), MembersAllFragment.class);
        // The more button of the first member row opens her card list.
        Jobs.click(Jobs.row((AdapterView<?>) all.getView().findViewById(R.id.single_row_grid), 0).findViewById(R.id.more_btn));
        return Jobs.openStarted();
    }

    private static View card(ManagerMemberCardsActivity screen) {
        // The first item of the card list.
        return Jobs.item((RecyclerView) screen.findViewById(R.id.mmc_xrecyclerview), 0);
    }

    /**
     * Card-list fetches so far. Opening makes one, so 2 means exactly one reload after an action.
     */
    private int cardLoads() {
        return (int) backend.calls().stream().filter(c -> c.path.equals("manager/member/card")).count();
    }

    @Test
    public void swipingTheCardBooksTheChosenClass() throws Exception {
        backend.reply("manager/course/list", "{\"status\":0,\"data\":[{\"course_id\":\"61\",\"course_name\":\"Flow\",\"start_time\":\"1700000000\",\"end_time\":\"1700003600\"}]}");
        ManagerMemberCardsActivity screen = openCards();
        assertEquals("21", backend.last("manager/member/card").param("member_id"));
        assertEquals("Year card", ((TextView) card(screen).findViewById(R.id.item_mmc_tvname)).getText().toString());

        // The swipe button opens a course dialog, and its OK books the only course, 61.
        Jobs.click(card(screen).findViewById(R.id.item_mmc_btn));
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));

        BackendStandIn.Call sent = backend.last("manager/course/apply");
        assertEquals("71", sent.param("mp_id"));
        assertEquals("61", sent.param("course_id"));
        assertEquals("21", sent.param("member_id"));
        // One load on opening plus one after booking.
        assertEquals(2, cardLoads());
    }

    @Test
    public void aCardIsStoppedForAPeriod() throws Exception {
        backend.reply("manager/member/card/stop", "{\"status\":0,\"info\":\"Stopped\"}");
        ManagerMemberCardsActivity screen = openCards();
        Jobs.click(card(screen).findViewById(R.id.item_mmc_btn_stop));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The short-stop choice needs start and end dates. Each date popup is confirmed as it
        // opens.
        Jobs.click(dialog.findViewById(R.id.dialog_sc_short));
        Jobs.click(dialog.findViewById(R.id.dialog_sc_starttime));
        Jobs.click(Jobs.popup().findViewById(R.id.mConfirm));
        Jobs.click(dialog.findViewById(R.id.dialog_sc_endtime));
        Jobs.click(Jobs.popup().findViewById(R.id.mConfirm));
        Jobs.click(dialog.findViewById(R.id.dialog_btn_ok));

        BackendStandIn.Call stop = backend.last("manager/member/card/stop");
        // "2" is the type sent for the short stop.
        assertEquals("2", stop.param("type"));
        // The start date comes from the popup's default, so only its yyyy-MM-dd form is checked.
        assertTrue(stop.param("start_time").matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals("Stopped", Jobs.toast());
        assertEquals(2, cardLoads());
    }

    @Test
    public void aStoppedCardIsReactivatedAfterConfirming() throws Exception {
        // The same card, now stopped, so the stop button offers reactivation instead.
        backend.reply("manager/member/card", "{\"status\":0,\"data\":[" + CARD.replace("\"stop_status\":0", "\"stop_status\":1") + "]}")
                .reply("manager/member/card/start", "{\"status\":0,\"info\":\"Back in use\"}");
        ManagerMemberCardsActivity screen = openCards();

        Jobs.click(card(screen).findViewById(R.id.item_mmc_btn_stop));
        // The message is built from stop_date 2024-05-01 and surplus_day 20.
        assertTrue(Jobs.dialogTexts().contains("该卡于2024-05-01停卡，剩余20天，确定恢复使用吗？"));
        Jobs.confirm();

        assertEquals("71", backend.last("manager/member/card/start").param("mp_id"));
        assertEquals("Back in use", Jobs.toast());
        assertEquals(2, cardLoads());
    }

    @Test
    public void aTimedStopWithoutDatesIsNotSent() throws Exception {
        ManagerMemberCardsActivity screen = openCards();
        Jobs.click(card(screen).findViewById(R.id.item_mmc_btn_stop));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        Jobs.click(dialog.findViewById(R.id.dialog_sc_short));
        // OK is pressed after choosing the short stop but before picking either date.
        Jobs.click(dialog.findViewById(R.id.dialog_btn_ok));

        assertNull(backend.last("manager/member/card/stop"));
    }

    @Test
    public void anEditedCardIsSavedAndTheListReloaded() throws Exception {
        backend.reply("manager/member/card/info", "{\"status\":0,\"data\":{\"product_name\":\"Year card\",\"pay_way\":\"Cash\",\"use_time\":\"2024-01-01\","
                + "\"useful_times\":\"12\",\"extra_days\":\"0\",\"remarks\":\"VIP\"}}");
        ManagerMemberCardsActivity screen = openCards();
        // Tapping the card opens the edit screen. The intent is captured so its result can be
        // delivered back to this screen.
        Jobs.click(card(screen));
        Intent request = Jobs.started();
        ManagerEditCardActivity edit = Jobs.open(request);
        assertEquals("71", backend.last("manager/member/card/info").param("mp_id"));
        assertEquals("Cash", ((TextView) edit.findViewById(R.id.mbc_tv_paystyle)).getText().toString());

        Jobs.click(edit, R.id.mbc_tv_rest);
        // The rest-times field goes to an input screen, which answers "8".
        Jobs.input(edit, "8");
        Jobs.click(edit, R.id.mbc_btn_add);
        BackendStandIn.Call sent = backend.last("manager/member/card/edit");
        assertEquals("8", sent.param("useful_times"));
        // use_time and remarks go back unchanged from the card info reply; only useful_times takes
        // the new value.
        assertEquals("2024-01-01", sent.param("use_time"));
        assertEquals("VIP", sent.param("remarks"));
        assertTrue(edit.isFinishing());

        // Delivering the edit result to the card list is what makes it reload.
        shadowOf(screen).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        Jobs.idle();
        assertEquals(2, cardLoads());
    }

    /** The edit screen of the card, opened from the member's card list. */
    private ManagerEditCardActivity openEdit() throws Exception {
        Jobs.click(card(openCards()));
        return Jobs.openStarted();
    }

    @Test
    public void theExtraDaysGoToTheInputScreenWhole() throws Exception {
        // extra_days "10" must reach the input screen unchanged.
        backend.reply("manager/member/card/info", "{\"status\":0,\"data\":{\"product_name\":\"Year card\",\"use_time\":\"2024-01-01\",\"extra_days\":\"10\"}}");
        ManagerEditCardActivity edit = openEdit();

        Jobs.click(edit, R.id.mbc_tv_expend);
        // Checked as the exact string "10".
        assertEquals("10", Jobs.started().getStringExtra("input_content"));
    }

    @Test
    public void aCardDateIsChosenWhenTheCardFailedToLoad() throws Exception {
        // A body of "null" gives the edit screen no card data.
        backend.reply("manager/member/card/info", "null");
        ManagerEditCardActivity edit = openEdit();

        Jobs.click(edit, R.id.mbc_tv_carddate);
        Jobs.click(Jobs.popup().findViewById(R.id.mConfirm));
        assertTrue(((TextView) edit.findViewById(R.id.mbc_tv_carddate)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
        // The date is still shown after picking, but no indate call is sent.
        assertNull(backend.last("manager/member/card/indate"));
    }

    @Test
    public void aNewCardIsSoldToTheMember() throws Exception {
        // One sellable card: product 31, a month card at 199.
        backend.reply("shop/card", "{\"status\":0,\"data\":[{\"product_id\":\"31\",\"product_name\":\"Month card\",\"product_price\":\"199\",\"product_type\":\"2\"}]}");
        ManagerMemberCardsActivity screen = openCards();
        Jobs.click(screen, R.id.mbc_btn_add);
        Intent request = Jobs.started();
        ManagerSallCardActivity sell = Jobs.open(request);

        Jobs.click(sell, R.id.mbc_tv_paystyle);
        // Picking a pay way before a card is refused with a toast.
        assertEquals("请选择一张卡...", Jobs.toast());
        Jobs.click(sell, R.id.mbc_tv_name);
        // The first row of the card popup selects product 31 and fills in its price.
        Jobs.click(Jobs.row((AdapterView<?>) Jobs.popup().findViewById(R.id.listview), 0));
        assertEquals("199", ((TextView) sell.findViewById(R.id.mbc_tv_price)).getText().toString());
        Jobs.click(sell, R.id.mbc_btn_add);
        // Saving with no pay way or buy date is refused.
        assertEquals("请选择支付方式和购买时间...", Jobs.toast());
        Jobs.click(sell, R.id.mbc_tv_paystyle);
        // Choosing "微信" here is sent as pay_way "Weixin".
        Jobs.choose("微信");
        Jobs.click(sell, R.id.mbc_tv_buydate);
        Jobs.click(Jobs.popup().findViewById(R.id.mConfirm));
        Jobs.click(sell, R.id.mbc_btn_add);

        BackendStandIn.Call sent = backend.last("manager/import/add");
        assertEquals("31", sent.param("product_id"));
        assertEquals("199", sent.param("sale_price"));
        // The buyer fields are the member's own name and mobile; nothing is typed for them on this
        // screen.
        assertEquals("Ann", sent.param("buyer_name"));
        assertEquals("13900000001", sent.param("buyer_mobile"));
        assertEquals("Weixin", sent.param("pay_way"));
        assertTrue(sell.isFinishing());
        // The sell result is delivered back, which triggers the second card load.
        shadowOf(screen).receiveResult(request, shadowOf(sell).getResultCode(), shadowOf(sell).getResultIntent());
        Jobs.idle();
        assertEquals(2, cardLoads());
    }
}
