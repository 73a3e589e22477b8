/*
 * Drives the recharge screen through Robolectric against BackendStandIn: the screen loads the
 * balance, the options and a notice, then sends recharge/pay with the picked option, the pay type
 * and any typed fee. The minimum amount comes from the money field of the option reply, and the
 * third test relies on it when 5 is refused. A new backend is started before each test and closed
 * after it.
 */
package orange.com.manage.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.AppStart;
import backend.BackendStandIn;
import com.longya.alertdialoglibrary.SweetAlertDialog;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Member job 13: recharge the balance (Alipay answers not paid). */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null)
                .reply("member/info", "{\"status\":0,\"data\":{\"nick_name\":\"Lin\",\"gender\":\"1\",\"balance\":\"35\",\"card_count\":\"2\"}}")
                .reply("recharge/option", "{\"status\":0,\"money\":\"10\",\"data\":[{\"option_id\":\"1\",\"option_name\":\"充100送10\"},{\"option_id\":\"2\",\"option_name\":\"充200送30\"}]}")
                .reply("recharge/notice", "{\"status\":0,\"data\":\"余额不可提现\"}");
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void pickAnOptionAndPayByAlipayShowsNotPaid() throws Exception {
        RechargeActivity recharge = Jobs.open(RechargeActivity.class);
        assertTrue(AppStart.texts(recharge.getWindow().getDecorView()).contains("余额不可提现"));
        assertTrue(((TextView) recharge.findViewById(R.id.recharge_tv_restmoney)).getText().toString().contains("35"));

        AdapterView<?> options = recharge.findViewById(R.id.recharge_gv_money);
        // The child at index 1 is the second option, option_id 2, which is the value asserted on
        // the pay request.
        Jobs.click(options.getChildAt(1));
        ((RadioButton) recharge.findViewById(R.id.recharge_rb_zhifubao)).setChecked(true);
        // With the zhifubao button checked, the pay request carries pay_type Alipay, and this
        // reply gives an alipay_ws value for that step.
        backend.reply("recharge/pay", "{\"status\":0,\"data\":{\"alipay_ws\":\"r-1\"}}");
        Jobs.click(recharge, R.id.recharge_btn_ok);
        // The result dialog appears only after the pay call returns, so the looper is idled until
        // the latest dialog is a SweetAlertDialog.
        BackendStandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        assertEquals("2", backend.last("recharge/pay").param("option_id"));
        assertEquals("Alipay", backend.last("recharge/pay").param("pay_type"));
        assertTrue(Jobs.dialogTexts().contains("支付失败"));
    }

    @Test
    public void typedAmountIsPaidWhenNoOptionIsOffered() throws Exception {
        // With an empty option list the typed amount is paid on its own, as fee 50 and option_id
        // 0.
        backend.reply("recharge/option", "{\"status\":0,\"money\":\"10\",\"data\":[]}")
                .reply("recharge/pay", "{\"status\":0,\"data\":{\"alipay_ws\":\"r-1\"}}");
        RechargeActivity recharge = Jobs.open(RechargeActivity.class);

        ((EditText) recharge.findViewById(R.id.recharge_et_othermoney)).setText("50");
        Jobs.click(recharge, R.id.recharge_btn_ok);

        assertEquals("50", backend.last("recharge/pay").param("fee"));
        assertEquals("0", backend.last("recharge/pay").param("option_id"));
    }

    @Test
    public void typedAmountBelowTheMinimum() throws Exception {
        RechargeActivity recharge = Jobs.open(RechargeActivity.class);

        ((EditText) recharge.findViewById(R.id.recharge_et_othermoney)).setText("5");
        Jobs.click(recharge, R.id.recharge_btn_ok);

        // 5 is below the minimum money of 10, so a toast refuses it and no recharge/pay request is
        // recorded.
        assertEquals("充值钱数不能少于10", Jobs.toast());
        assertNull(backend.last("recharge/pay"));
    }
}
