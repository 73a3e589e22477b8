/*
 * Tests for a member's profile, opened by tapping her row in the member list, and for the balance
 * charges made from it. openProfile registers the member, balance and discount replies, then opens
 * the screen. Each test adds the replies for its own action and checks either the labels built
 * from the reply values or the parameters of the call it sends.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowDialog;

/** Manager jobs 31, 35, 36 and 37: a member's profile, and the balance charges made from it. */
@RunWith(RobolectricTestRunner.class)
public class ManagerMemberInfoActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // No default replies; openProfile and each test add what they need.
        backend = BackendStandIn.start(null);
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /** Opens the profile of member Ann as a tap on her row of the member list does. */
    static ManagerMemberInfoActivity openProfile(BackendStandIn backend) throws Exception {
        // From these replies, 120.5 is shown as "120.5元", discount "8" as "8折", and
        // feature_discount "10" as "无折扣".
        backend.reply("shop/member", "{\"status\":0,\"data\":[" + ManagerMembersActivityTest.MEMBER + "]}")
                .reply("manager/member/balance", "{\"status\":0,\"data\":{\"shop_balance\":120.5,\"total_fee\":300,\"indate\":\"2030-01-01\"}}")
                .reply("manager/member/discount", "{\"status\":0,\"data\":{\"discount\":\"8\",\"feature_discount\":\"10\"}}");
        MembersAllFragment all = ManagerMembersActivityTest.tab(ManagerMembersActivityTest.openMembers(), MembersAllFragment.class);
        // The row's main area opens the profile; the more button opens the card list instead.
        Jobs.click(Jobs.row((AdapterView<?>) all.getView().findViewById(R.id.single_row_grid), 0).findViewById(R.id.convert_layout_click));
        return Jobs.openStarted();
    }

    private static String text(ManagerMemberInfoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheMemberBalancesDiscountsAndFollowUps() throws Exception {
        // member_level "2" is expected as "付费会员", from_way "2" as "路过到店", and card_count "2" as
        // "2张".
        backend.reply("manager/member/info", "{\"status\":0,\"data\":{\"member_level\":\"2\",\"coach_name\":\"Lily\",\"from_way\":\"2\",\"card_count\":\"2\",\"coupon_amount\":\"1\"}}")
                .reply("manager/member/return/list", "{\"status\":0,\"data\":[{\"return_content\":\"Called about yoga\",\"admin_name\":\"Mia\",\"add_time\":\"1700000000\"}]}");
        ManagerMemberInfoActivity profile = openProfile(backend);

        assertEquals("21", backend.last("manager/member/info").param("member_id"));
        assertEquals("Ann", text(profile, R.id.mmi_tv_name));
        assertEquals("付费会员", text(profile, R.id.mmi_tv_status));
        assertEquals("Lily", text(profile, R.id.mmi_tv_teacher));
        assertEquals("路过到店", text(profile, R.id.mmi_tv_from));
        assertEquals("2张", text(profile, R.id.mmi_tv_cardnum));
        assertEquals("120.5元", text(profile, R.id.mmi_tv_shop_rest));
        assertEquals("2030-01-01", text(profile, R.id.mmi_tv_rest_indate));
        assertEquals("8折", text(profile, R.id.mmi_tv_teamdiscount));
        assertEquals("无折扣", text(profile, R.id.mmi_tv_smallclassdiscount));
        assertTrue(Jobs.shows((AdapterView<?>) profile.findViewById(R.id.ta_lv_resivite), "回访信息:Called about yoga"));
    }

    @Test
    public void swipingChargesTheDiscountedClassToTheBalance() throws Exception {
        backend.reply("manager/course/list", "{\"status\":0,\"data\":[{\"course_id\":\"61\",\"course_name\":\"Flow\",\"course_type\":\"1\","
                + "\"course_cost\":\"100\",\"start_time\":\"1700000000\",\"end_time\":\"1700003600\"}]}");
        ManagerMemberInfoActivity profile = openProfile(backend);

        // Swiping lists the courses in a dialog, and its OK picks course 61.
        Jobs.click(profile, R.id.mmi_btn_swiping);
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));
        // The charge is the discounted cost: 100 at 8折 is 100 × 8 / 10 = 80.
        assertTrue(Jobs.dialogTexts().toString().contains("该会员是本店8折团体课会员,将消费80"));
        Jobs.confirm();

        assertEquals("61", backend.last("manager/course/balance").param("course_id"));
        assertEquals("21", backend.last("manager/course/balance").param("member_id"));
        assertEquals("刷卡成功", Jobs.toast());
    }

    @Test
    public void swipingWithNoClassesSaysSo() throws Exception {
        backend.reply("manager/course/list", "{\"status\":0,\"data\":[]}");
        // With an empty course list the swipe only shows a toast.
        Jobs.click(openProfile(backend), R.id.mmi_btn_swiping);

        assertEquals("当前暂无课程", Jobs.toast());
        assertNull(backend.last("manager/course/balance"));
    }

    @Test
    public void anOtherChargeIsDeductedAfterConfirming() throws Exception {
        backend.reply("manager/member/payment", "{\"status\":0,\"info\":\"Deducted\"}");
        Jobs.click(openProfile(backend), R.id.mmi_btn_other);

        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_et_name)).setText("Towel");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_et_price)).setText("15");
        // The first OK submits the typed item and price; the second OK, on the dialog that
        // follows, confirms the deduction.
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));

        BackendStandIn.Call sent = backend.last("manager/member/payment");
        assertEquals("Towel", sent.param("product_name"));
        assertEquals("15", sent.param("product_price"));
        assertEquals("21", sent.param("member_id"));
        assertEquals("Deducted", Jobs.toast());
    }

    @Test
    public void aNewBalanceValidityDateIsSentAndShown() throws Exception {
        backend.reply("manager/member/balance/indate", "{\"status\":0,\"info\":\"Changed\"}");
        ManagerMemberInfoActivity profile = openProfile(backend);

        Jobs.click(profile, R.id.mmi_tv_rest_indate);
        // The date popup is confirmed with its default date.
        Jobs.click(Jobs.popup().findViewById(R.id.mConfirm));

        String date = backend.last("manager/member/balance/indate").param("date_time");
        assertTrue(date.matches("\\d{4}-\\d\\d-\\d\\d"));
        // The screen shows the same date that was sent.
        assertEquals(date, text(profile, R.id.mmi_tv_rest_indate));
        assertEquals("Changed", Jobs.toast());
    }
}
