/*
 * Shows the result of a WeChat payment and lets the user leave the screen. On creation and on each
 * new intent, the activity hands the intent to the WeChat API, which calls back onResp. For a pay
 * response, onResp broadcasts "pay_result", sets the result image and records payStatus, and on
 * success it also broadcasts a data refresh request. The OK button then reads payStatus to decide
 * whether to open the trading record before closing.
 */
package orange.com.manage.wxapi;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.mine.TradingRecordActivity;
import orange.com.manage.activity.offline.ConfirmPayActivity;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    private IWXAPI wxApi;
    @Bind(R.id.iv_pay_result)
    ImageView ivPayResult;
    @Bind(R.id.btn_pay_ok)
    Button btnPayOk;
    /**
     * A value of 0 sends the user on to the trading record when the button is pressed; -1 is set
     * only by a communication error.
     */
    private int payStatus = 0;

    @Override
    protected void initView() {
        // The second argument of createWXAPI is the app id, taken here from
        // ConfirmPayActivity.tradeTitle.
        wxApi = WXAPIFactory.createWXAPI(this, ConfirmPayActivity.tradeTitle);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the latest callback delivered
        // to this reused activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {

        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // This is sent for every pay response before the error code is checked, so listeners
            // hear of failures and cancellations too.
            sendBroadcast(new Intent().setAction("pay_result"));
            // Codes other than cancel, success and ERR_COMM match no case, which leaves the image
            // and payStatus as they were.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //支付取消 // 未支付
                    payStatus = 0;
                    ivPayResult.setImageResource(R.mipmap.pay_defailed);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    //支付成功  //已支付
                    payStatus = 0;
                    ivPayResult.setImageResource(R.mipmap.pay_success);

                    //通知刷新数据
                    Intent intentComment = new Intent();
                    intentComment.setAction("comment_notification");
                    intentComment.putExtra("refresh_mine_data", 1);
                    sendBroadcast(intentComment);
                    break;

                case BaseResp.ErrCode.ERR_COMM:
                    //支付失败
                    //未支付
                    payStatus = -1;
                    ivPayResult.setImageResource(R.mipmap.pay_defailed);

                    break;
            }
        }
    }

    @OnClick(R.id.btn_pay_ok)
    public void onClick() {
        // Cancelled and successful payments both leave payStatus at 0 and open the trading record;
        // after ERR_COMM the screen only closes.
        if (payStatus == 0)
            startActivity(new Intent(this, TradingRecordActivity.class));
        finish();
    }
}
