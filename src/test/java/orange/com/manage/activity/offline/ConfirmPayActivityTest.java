/*
 * Walks the purchase of a shop product from the confirm screen to payment. openConfirm starts the
 * confirm screen with a product and type 0. confirm fills that screen, picks WeChat or Alipay,
 * ticks the agreement, and opens the pay screen that the confirm screen starts as it finishes. The
 * tests cover four paths: picking a coupon and paying by Alipay, paying by WeChat with the failure
 * reported back through WXPayEntryActivity, raising a typed quantity, and tapping pay without the
 * agreement.
 */
package orange.com.manage.activity.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.BackendStandIn;
import com.longya.alertdialoglibrary.SweetAlertDialog;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.mine.UserVolumeListActivity;
import orange.com.manage.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import orange.com.orangesports_library.model.ShopProductItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Member job 11: buy a product, confirm, pay (Alipay answers not paid). */
@RunWith(RobolectricTestRunner.class)
public class ConfirmPayActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Both replies serve every test. member/info supplies the name the confirm screen fills
        // in.
        backend = BackendStandIn.start(null)
                .reply("member/integration", "{\"status\":0,\"data\":{\"integration\":50,\"balance\":\"20\"}}")
                .reply("member/info", "{\"status\":0,\"data\":{\"nick_name\":\"Lin\",\"mobile\":\"13800000000\",\"gender\":\"1\"}}");
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /** As Fragment_Class_Prices buys a private course: type 0 with the product. */
    private ConfirmPayActivity openConfirm() throws Exception {
        ShopProductItem product = new ShopProductItem();
        product.setShopName("East Shop");
        product.setShopId("7");
        product.setProduct_id("31");
        product.setProduct_name("Card 10");
        // The discount value is what the confirm screen shows as the unit price, as the 30.00
        // below shows.
        product.setDiscount("30");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmPayActivity.class);
        // The product is cast to Parcelable so the Parcelable overload of putExtra is picked.
        intent.putExtra("product_info", (Parcelable) product);
        intent.putExtra("type", 0);
        intent.putExtra("useful_time", "3个月");
        return Jobs.open(intent);
    }

    /** Fills the confirm screen as a buyer does and opens the pay screen it starts. */
    private PayMoneyActivity confirm(boolean weixin) throws Exception {
        ConfirmPayActivity confirm = openConfirm();
        assertEquals("Lin", ((EditText) confirm.findViewById(R.id.confirmpay_et_name)).getText().toString());
        // With one unit, the total is the discount of 30 formatted with two decimals.
        assertEquals("30.00", ((TextView) confirm.findViewById(R.id.confirmpay_tv_money)).getText().toString());
        ((RadioButton) confirm.findViewById(weixin ? R.id.confirmpay_rb_weixin : R.id.confirmpay_rb_zhifubao)).setChecked(true);
        ((CheckBox) confirm.findViewById(R.id.confirmpay_cb_protocol)).setChecked(true);
        Jobs.click(confirm, R.id.confirmpay_tv_pay);
        // Tapping pay finishes the confirm screen as it starts the pay screen.
        assertTrue(confirm.isFinishing());
        // Registered before the pay screen opens, so its order request is answered with order_id
        // 88. The pay/confirm request later carries that id.
        backend.reply("order/create", "{\"status\":0,\"order_id\":88,\"pay_status\":0}");
        return Jobs.openStarted();
    }

    @Test
    public void confirmPickACouponThenPayByAlipayCreatesTheOrderAndShowsNotPaid() throws Exception {
        backend.reply("member/coupon?offset=0", "{\"status\":0,\"total\":1,\"data\":[{\"coupon_id\":\"5\",\"time_status\":0,\"use_status\":\"0\","
                + "\"coupon_type\":\"代金券\",\"money\":\"10\",\"coupon_name\":\"满20减10\",\"end_time\":\"1900000000\"}]}")
                .reply("pay/confirm", "{\"status\":0,\"alipay_ws\":\"order-88\"}");
        PayMoneyActivity pay = confirm(false);
        // The coupon request sent while the pay screen opened is scoped to product id 31.
        assertEquals("31", backend.last("member/coupon").param("product_id"));

        Jobs.click(pay, R.id.pay_ll_discount);
        Intent pick = Jobs.started();
        UserVolumeListActivity coupons = Jobs.open(pick);
        // The coupon list fills in asynchronously. The wait ends once a row's convert view exists
        // to tap.
        BackendStandIn.idleUntil(() -> coupons.getWindow().getDecorView().findViewById(R.id.volume_convert) != null);
        Jobs.click(coupons.getWindow().getDecorView().findViewById(R.id.volume_convert));
        // The list is finished by hand before its result is delivered, as happens when it returns
        // to the pay screen.
        coupons.finish();
        shadowOf(pay).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // The coupon's 10 comes off the price of 30: 30 minus 10 gives 20.0, shown with one
        // decimal.
        assertEquals("20.0", ((TextView) pay.findViewById(R.id.pay_tv_total_price)).getText().toString());

        Jobs.click(pay, R.id.pay_tv_pay);
        // Payment runs asynchronously and ends in a SweetAlertDialog, so the wait stops there
        // before the requests are checked.
        BackendStandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        BackendStandIn.Call order = backend.last("order/create");
        assertEquals("31", order.param("product_id"));
        assertEquals("7", order.param("shop_id"));
        assertEquals("Lin", order.param("buyer_name"));
        // The picked coupon's id 5 travels with the order.
        assertEquals("5", order.param("coupon_id"));
        assertEquals("alipay", backend.last("pay/confirm").param("gateway"));
        assertEquals("88", backend.last("pay/confirm").param("order_id"));
        assertTrue(Jobs.dialogTexts().contains("支付失败"));
        // The not-paid dialog starts no further screen.
        assertNull(Jobs.started());
    }

    @Test
    public void aTypedQuantityIsWhatThePlusButtonRaises() throws Exception {
        ConfirmPayActivity confirm = openConfirm();
        ((EditText) confirm.findViewById(R.id.et_number)).setText("4");

        // The plus button works from the typed value: 4 becomes 5, and 5 units at 30 give 150.00.
        Jobs.click(confirm, R.id.btn_add);

        assertEquals("5", ((EditText) confirm.findViewById(R.id.et_number)).getText().toString());
        assertEquals("150.00", ((TextView) confirm.findViewById(R.id.confirmpay_tv_money)).getText().toString());
    }

    @Test
    public void weixinPaymentThatWeChatReportsFailedClosesThePayScreen() throws Exception {
        backend.reply("pay/confirm", "{\"status\":0,\"appid\":\"wx1\",\"prepayid\":\"p1\"}");
        PayMoneyActivity pay = confirm(true);
        Jobs.click(pay, R.id.pay_tv_pay);
        // For WeChat the wait is on the pay/confirm request, since no dialog marks the end of this
        // step.
        BackendStandIn.idleUntil(() -> backend.last("pay/confirm") != null);
        assertEquals("weixin", backend.last("pay/confirm").param("gateway"));

        // WXPayEntryActivity is opened directly and handed a PayResp, the way a WeChat callback
        // reaches it. The test treats errCode -1 as a failed payment.
        WXPayEntryActivity result = Jobs.open(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        resp.errCode = -1;
        result.onResp(resp);
        Jobs.idle();
        // The failure image is identified by the resource id it was created from.
        assertEquals(R.mipmap.pay_defailed, shadowOf(((ImageView) result.findViewById(R.id.iv_pay_result)).getDrawable()).getCreatedFromResId());
        assertTrue(pay.isFinishing());
        Jobs.click(result, R.id.btn_pay_ok);
        // Its OK button closes the result screen and starts nothing else.
        assertTrue(result.isFinishing());
        assertNull(Jobs.started());
    }

    @Test
    public void payWithoutTheAgreementTicked() throws Exception {
        ConfirmPayActivity confirm = openConfirm();

        Jobs.click(confirm, R.id.confirmpay_tv_pay);

        // Without the agreement ticked, the pay tap only shows the toast and starts no pay screen.
        assertEquals("请先同意私教课程购买及服务协议...", Jobs.toast());
        assertNull(Jobs.started());
    }
}
