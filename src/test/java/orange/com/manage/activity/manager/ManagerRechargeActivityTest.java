/*
 * Checks the recharge screen started from a member's profile. It fills the amount, gift, discount
 * row, payment options and time, then checks every parameter the recharge request sends. When the
 * screen finishes, its result is handed back to the profile, which must reload and show the new
 * balance. A second test opens the screen on its own with a member_id extra. It walks the checks
 * in order: missing amount, missing time, then a gift above a tenth of the amount.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manager job 34: recharging a member's balance from the profile. */
@RunWith(RobolectricTestRunner.class)
public class ManagerRechargeActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The discount reply is a list of lists, and the grid rows take values from it, with row 1
        // yielding "8". The validity reply maps amounts from 0 to 1000 to 6 months.
        backend = BackendStandIn.start(null)
                .reply("shop/discount", "{\"status\":0,\"data\":[[\"9\",\"8\"],[\"9\"],[\"9.5\"]]}")
                .reply("manager/member/recharge/indate", "{\"status\":0,\"data\":[{\"start\":0,\"end\":1000,\"indate\":\"6\"}]}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void aRechargeIsSentAndTheProfileShowsTheNewBalance() throws Exception {
        // The profile belongs to member 21, and the recharge screen inherits that id from it.
        ManagerMemberInfoActivity profile = ManagerMemberInfoActivityTest.openProfile(backend);
        Jobs.click(profile, R.id.mmi_btn_recharge);
        Intent request = Jobs.started();
        ManagerRechargeActivity recharge = Jobs.open(request);

        ((EditText) recharge.findViewById(R.id.mr_et_recharge)).setText("500");
        // Entering 500 falls inside the 0 to 1000 band, so the validity field fills with 6 on its
        // own.
        assertEquals("6", ((EditText) recharge.findViewById(R.id.useful_time_edit)).getText().toString());
        ((EditText) recharge.findViewById(R.id.mr_et_give)).setText("50");
        // Ticking grid row 1 selects the discount sent below as "8".
        Jobs.click(Jobs.row((AdapterView<?>) recharge.findViewById(R.id.mr_gv_team), 1).findViewById(R.id.imr_ll_yes));
        Jobs.click(recharge, R.id.dr_ll_no);
        Jobs.click(recharge, R.id.dr_ll_weixin);
        Jobs.click(recharge, R.id.mr_tv_time);
        Jobs.click(Jobs.popup().findViewById(R.id.mConfirm));
        // The balance reply is set only now, just before saving. The profile's reload after the
        // result is what reads it.
        backend.reply("manager/member/balance", "{\"status\":0,\"data\":{\"shop_balance\":620.5,\"total_fee\":800,\"indate\":\"2030-07-01\"}}");
        Jobs.click(recharge, R.id.mr_tv_ok);

        BackendStandIn.Call sent = backend.last("manager/member/recharge");
        assertEquals("21", sent.param("member_id"));
        assertEquals("500", sent.param("total_fee"));
        assertEquals("50", sent.param("return_fee"));
        assertEquals("6", sent.param("month_amount"));
        assertEquals("8", sent.param("discount"));
        assertEquals("Weixin", sent.param("pay_type"));
        assertEquals("0", sent.param("reserve_type"));
        // The recharge time sent is whatever the time picker wrote into the time field, so the
        // test compares against that text instead of a fixed date.
        assertEquals(((TextView) recharge.findViewById(R.id.mr_tv_time)).getText().toString(), sent.param("recharge_time"));
        assertEquals("充值成功", Jobs.toast());
        // On success the screen closes itself, which is why its result code and Intent can be read
        // below.
        assertTrue(recharge.isFinishing());

        // Handing the result back must make the profile fetch the balance again. The 620.5 reply
        // then shows with the currency suffix.
        shadowOf(profile).receiveResult(request, shadowOf(recharge).getResultCode(), shadowOf(recharge).getResultIntent());
        Jobs.idle();
        assertEquals("620.5元", ((TextView) profile.findViewById(R.id.mmi_tv_shop_rest)).getText().toString());
    }

    @Test
    public void aMissingAmountOrTimeOrAGiftOverATenthIsRefused() throws Exception {
        // Opened directly with member 21 and no profile, so only the form's own checks are
        // exercised.
        ManagerRechargeActivity recharge = Jobs.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ManagerRechargeActivity.class)
                .putExtra("member_id", "21"));

        // With every field empty, the amount check fires first.
        Jobs.click(recharge, R.id.mr_tv_ok);
        assertEquals("请输入充值金额...", Jobs.toast());
        ((EditText) recharge.findViewById(R.id.mr_et_recharge)).setText("500");
        ((EditText) recharge.findViewById(R.id.mr_et_give)).setText("51");
        Jobs.click(recharge, R.id.dr_ll_yes);
        Jobs.click(recharge, R.id.mr_tv_ok);
        // The time is checked before the gift limit, so the time has to be picked to get to the
        // gift check.
        assertEquals("请选择充值时间...", Jobs.toast());
        Jobs.click(recharge, R.id.mr_tv_time);
        Jobs.click(Jobs.popup().findViewById(R.id.mConfirm));
        Jobs.click(recharge, R.id.mr_tv_ok);
        assertEquals("赠送金额不得超过充值金额的百分之十", Jobs.toast());

        // None of the three refusals may send a recharge request.
        assertNull(backend.last("manager/member/recharge"));
    }
}
