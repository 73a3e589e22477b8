/*
 * Runs the account top-up screen. It first shows the cached balance, card count, avatar and name,
 * then refreshes them from the server. It also loads the top-up options into a grid and a notice
 * text, and starts a WeChat or Alipay payment when confirm is pressed. The callbacks started in
 * initData write to the views and the adapter built in initView, so initView has to run first.
 * selectedIndex is shared by the grid's tap handler and onClick, and minRechargeAmount is replaced
 * by the server's value once the options load; a "pay_result" broadcast closes the screen, and
 * onDestroy cancels pending requests and unregisters the receiver.
 */
package orange.com.manage.activity.mine;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import okhttp3.ResponseBody;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.RechargeModel;
import orange.com.orangesports_library.model.RechargePayResult;
import orange.com.orangesports_library.model.UserBody;
import orange.com.orangesports_library.model.UserModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;

import org.json.JSONObject;

import alipay.PayResult;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeActivity extends BaseActivity {
    @Bind(R.id.recharge_iv_avatar)
    RoundedImageView rechargeIvAvatar;
    @Bind(R.id.recharge_tv_name)
    TextView rechargeTvName;
    @Bind(R.id.recharge_tv_restmoney)
    TextView rechargeTvRestmoney;
    @Bind(R.id.recharge_tv_yogacard)
    TextView rechargeTvYogacard;
    @Bind(R.id.recharge_gv_money)
    ExpandGridView rechargeGvMoney;
    @Bind(R.id.recharge_et_othermoney)
    EditText rechargeEtOthermoney;
    @Bind(R.id.recharge_btn_ok)
    Button rechargeBtnOk;
    @Bind(R.id.recharge_rb_weixin)
    RadioButton rechargeRbWeixin;
    @Bind(R.id.recharge_rb_zhifubao)
    RadioButton rechargeRbZhifubao;
    @Bind(R.id.recharge_radiogroup)
    RadioGroup rechargeRadiogroup;
    @Bind(R.id.recharge_tv_hint)
    TextView rechargeTvHint;

    /**
     * Created lazily by whichever of loadNoticeHint, loadRechargeOptions or startPay runs first,
     * then reused by the others; getUserInfo in initData builds its own service instead.
     */
    private RestApiService restApiService;
    /**
     * These call fields are kept so that onDestroy can cancel whatever is still pending; a new
     * request overwrites the old reference.
     */
    private Call<RechargeModel> rechargeCall;//getRechargeInfo
    private Call<UserBody> userInfoCall;//getUserInfo
    private Call<RechargePayResult> payCall;//postRechargePayResult
    private HolderListAdapter<RechargeModel.DataBean> moneyAdapter;
    /**
     * Position of the highlighted option in the grid. It starts at 0, so the first option is
     * preselected. onClick reads moneyAdapter.getItem(selectedIndex) only when that option is
     * loaded; otherwise it sends option "0".
     */
    private int selectedIndex = 0;

    private FinishReceiver receiver;
    /**
     * Overwritten with the server's app id before each WeChat request; because it is public and
     * static, it can be read without a reference to this activity.
     */
    public static String appId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        setTitle("在线充值");
        // Registered here and unregistered in onDestroy; any broadcast with action "pay_result"
        // makes the receiver finish this screen.
        receiver = new FinishReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pay_result");
        registerReceiver(receiver,intentFilter);
        // The cached user fills the header at once. The getUserInfo request in initData
        // overwrites it later. An empty balance or card count is shown as "0".
        rechargeTvRestmoney.setText(String.format(getResources().getString(R.string.recharge_rest_money),
                TextUtils.isEmpty(AppPreferences.getInstance().getUser().getBalance()) ? "0" : AppPreferences.getInstance().getUser().getBalance()));
        rechargeTvYogacard.setText(String.format(getResources().getString(R.string.recharge_yoge_card),
                TextUtils.isEmpty(AppPreferences.getInstance().getUser().getCard_count()) ? "0" : AppPreferences.getInstance().getUser().getCard_count()));
        ImageUtils.displayAvatar(AppPreferences.getInstance().getUser().getAvatar(), rechargeIvAvatar);
        rechargeTvName.setText(TextUtils.isEmpty(AppPreferences.getInstance().getUser().getNick_name()) ? "" : AppPreferences.getInstance().getUser().getNick_name());
        // The adapter starts with no items and is filled by loadRechargeOptions. convert redraws
        // every visible cell from selectedIndex, so calling notifyDataSetChanged after
        // selectedIndex changes is what moves the highlight.
        moneyAdapter = new HolderListAdapter<RechargeModel.DataBean>(RechargeActivity.this, R.layout.item_gv_recharge, null) {
            @Override
            public void convert(final ItemHolder holder, RechargeModel.DataBean item) {
                View item_recharge_line_right = holder.getView(R.id.item_recharge_line_right);
                final View item_recharge_seleted = holder.getView(R.id.item_recharge_seleted);
                TextView item_recharge_tv_price = holder.getView(R.id.item_recharge_tv_price);
                item_recharge_tv_price.setText(TextUtils.isEmpty(item.getOption_name()) ? "" : item.getOption_name());
                if (holder.getPosition() == selectedIndex) {
                    item_recharge_seleted.setVisibility(View.VISIBLE);
                } else {
                    item_recharge_seleted.setVisibility(View.GONE);
                }
                // Even positions (0, 2, 4) show the right-hand divider and odd positions (1, 3)
                // hide it.
                if (holder.getPosition() % 2 == 0) {
                    item_recharge_line_right.setVisibility(View.VISIBLE);
                } else {
                    item_recharge_line_right.setVisibility(View.GONE);
                }
                // A tap hides the keyboard, stores this cell's position and redraws all cells, so
                // only the new position shows the marker. The typed amount is not cleared, so a
                // positive typed amount still overrides the chosen option in startPay.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard();
                        selectedIndex = holder.getPosition();
                        notifyDataSetChanged();
                    }
                });
            }
        };
        rechargeGvMoney.setAdapter(moneyAdapter);
    }

    @Override
    protected void initData() {
        // One loading indicator covers three parallel requests. The options callback hides it on
        // every outcome, while the user-info callback hides it only on an unsuccessful response or
        // a failure.
        showDefaultLoading();
        userInfoCall = ServiceGenerator.createService(RestApiService.class).getUserInfo(AppPreferences.getInstance().getToken());
        userInfoCall.enqueue(new Callback<UserBody>() {
            @Override
            public void onResponse(Call<UserBody> call, Response<UserBody> response) {
                if (response.isSuccess() && response.body() != null) {
                    UserModel userModel = response.body().getData();
                    if (userModel != null) {
                        rechargeTvRestmoney.setText(String.format(getResources().getString(R.string.recharge_rest_money),
                                TextUtils.isEmpty(userModel.getBalance()) ? "0" : userModel.getBalance()));
                        rechargeTvYogacard.setText(String.format(getResources().getString(R.string.recharge_yoge_card),
                                TextUtils.isEmpty(userModel.getCard_count()) ? "0" : userModel.getCard_count()));
                        // The avatar is replaced only when the server returns one, so a missing
                        // avatar leaves the cached image from initView on screen.
                        if (!ListUtils.isEmpty(userModel.getAvatar()))
                            ImageUtils.displayAvatar(userModel.getAvatar(), rechargeIvAvatar);
                        rechargeTvName.setText(TextUtils.isEmpty(userModel.getNick_name()) ? "" : userModel.getNick_name());
                        // The fresh user replaces the cached one, so the next time the screen
                        // opens, initView starts from these values.
                        AppPreferences.getInstance().saveUser(userModel);
                    }
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Call<UserBody> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
        loadRechargeOptions();
        loadNoticeHint();
    }


    /**
     * Reads the raw body as JSON and shows its "data" string as the hint. A parse error, a missing
     * "data" key, an error response or a failure each leave the hint empty. A canceled call, such
     * as one canceled by onDestroy, skips the update.
     */
    private void loadNoticeHint() {
        if (restApiService == null) {
            ServiceGenerator.getServiceInstance();
            restApiService = ServiceGenerator.createService(RestApiService.class);
        }
        noticeCall = restApiService.getNoticeInfo();
        noticeCall.enqueue(new Callback<ResponseBody>() {
                               @Override
                               public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                   if (response.isSuccess() && response.body() != null) {

                                       String result = null;
                                       try {
                                           // An OkHttp body can be read only once, so string() is
                                           // called a single time and the result is kept in
                                           // result.
                                           result = response.body().string();
                                           JSONObject object = new JSONObject(result);
                                           String data = object.getString("data");
                                           rechargeTvHint.setText(data == null ? "" : data);

                                       } catch (Exception e) {
                                           e.printStackTrace();
                                           rechargeTvHint.setText("");
                                       }

                                   } else {
                                       rechargeTvHint.setText("");
                                   }


                               }

                               @Override
                               public void onFailure(Call<ResponseBody> call, Throwable t) {
                                   if (call.isCanceled()) return;
                                   rechargeTvHint.setText("");
                               }
                           }
        );


    }

    private Call<ResponseBody> noticeCall;

    /**
     * On success, replaces the grid's items with the server's options and minRechargeAmount with
     * the server's minimum. The default "10" therefore applies only until a successful response
     * arrives. If the server sends an empty minimum, onClick stops enforcing any minimum.
     */
    private void loadRechargeOptions() {
        if (restApiService == null) {
            ServiceGenerator.getServiceInstance();
            restApiService = ServiceGenerator.createService(RestApiService.class);
        }
        rechargeCall = restApiService.getRechargeInfo();
        rechargeCall.enqueue(new Callback<RechargeModel>() {
            @Override
            public void onResponse(Call<RechargeModel> call, Response<RechargeModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    List<RechargeModel.DataBean> datas = response.body().getData();
                    minRechargeAmount = response.body().getMoney();
                    moneyAdapter.setItems(datas, true);
                }
            }

            @Override
            public void onFailure(Call<RechargeModel> call, Throwable t) {
                hideLoading();
            }
        });
    }

    private IWXAPI wxApi;

    /**
     * A positive typed amount wins over the grid. For amount "50", option_id becomes "0" and "50"
     * is sent; for null or "0", the selected option's id is kept. The payment channel depends only
     * on the WeChat radio button: if it is checked, "Weixin" is sent, otherwise "Alipay".
     */
    private void startPay(String option_id, String amount) {
        if (restApiService == null) {
            ServiceGenerator.getServiceInstance();
            restApiService = ServiceGenerator.createService(RestApiService.class);
        }
        showDefaultLoading();
        if (!TextUtils.isEmpty(amount) && Integer.valueOf(amount) > 0) {
            option_id = "0";
        }
        payCall = restApiService.postRechargePayResult(AppPreferences.getInstance().getToken(), option_id, rechargeRbWeixin.isChecked() ? "Weixin" : "Alipay", amount);
        payCall.enqueue(new Callback<RechargePayResult>() {
            @Override
            public void onResponse(Call<RechargePayResult> call, Response<RechargePayResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    final RechargePayResult.DataBean payData = response.body().getData();
                    // The WeChat branch registers the returned app id and sends a PayReq built
                    // from the server's fields, with the timestamp turned into a string by
                    // concatenation. Its result is not handled in this class; this screen only
                    // closes when the "pay_result" broadcast arrives.
                    if (rechargeRbWeixin.isChecked()) {//调用微信
                        wxApi = WXAPIFactory.createWXAPI(RechargeActivity.this, null);
                        wxApi.registerApp(payData.getAppid());
                        appId = payData.getAppid();
                        PayReq request = new PayReq();
                        request.appId = payData.getAppid();
                        request.partnerId = payData.getPartnerid();
                        request.prepayId = payData.getPrepayid();
                        request.packageValue = payData.getPackageX();
                        request.nonceStr = payData.getNoncestr();
                        request.timeStamp = payData.getTimestamp() + "";
                        request.sign = payData.getSign();
                        wxApi.sendReq(request);
                    } else {//调用支付宝
                        // PayTask.pay blocks until the payment ends, so it runs on a new thread.
                        // Its result string is posted to handler with what = 1, the only code
                        // handler acts on.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(RechargeActivity.this);
                                // 调用支付接口，获取支付结果
                                String result = alipay.pay(payData.getAlipayWs(), true);
                                Message msg = Message.obtain();
                                msg.what = 1;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        };
                        // 在子线程中调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }
            }

            @Override
            public void onFailure(Call<RechargePayResult> call, Throwable t) {
                hideLoading();
            }
        });
    }


    /*收到支付结果广播后关闭页面*/
    private class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.parseResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”表示支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, a "comment_notification" broadcast carrying
                        // refresh_mine_data = 1 is sent as well. Its action differs from
                        // "pay_result", so FinishReceiver does not close the screen because of it.
                        showDialog("提示", "支付成功", "确认", 2, true);
                        Intent mIntent = new Intent("comment_notification");
                        // 发送广播
                        mIntent.putExtra("refresh_mine_data", 1);
                        sendBroadcast(mIntent);

                    } else {
                        // "8000"表示支付结果确认中，其余为支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showToast("支付结果确认中");

                        } else {
                            showDialog("提示", "支付失败", "确认", 1, true);

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Cancels each request this screen started that is still referenced, and unregisters the
        // receiver from initView, all before the base class's onDestroy runs.
        if (rechargeCall != null)
            rechargeCall.cancel();
        if (noticeCall != null)
            noticeCall.cancel();
        if (payCall != null)
            payCall.cancel();
        if (userInfoCall != null) {
            userInfoCall.cancel();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /*最低充值金额*/
    private String minRechargeAmount = "10";

    /**
     * With the minimum at "10", typing "5" shows the toast and sends nothing. Typing "50" passes
     * the check and is sent with option "0". An empty field skips the check and pays for the
     * selected grid option.
     */
    @OnClick(R.id.recharge_btn_ok)
    public void onClick() {
        if (!TextUtils.isEmpty(rechargeEtOthermoney.getText()) && !TextUtils.isEmpty(minRechargeAmount) && Integer.valueOf(rechargeEtOthermoney.getText().toString()) < Integer.valueOf(minRechargeAmount)) {
            ToastUtils.showToast("充值钱数不能少于" + minRechargeAmount);
        } else {
            // If no option is loaded at selectedIndex, option "0" is sent with the typed amount.
            String optionId = selectedIndex < moneyAdapter.getCount() ? moneyAdapter.getItem(selectedIndex).getOption_id() : "0";
            // An empty field passes a null amount, so startPay keeps the chosen option id.
            startPay(optionId, TextUtils.isEmpty(rechargeEtOthermoney.getText()) ? null : rechargeEtOthermoney.getText().toString());
        }
    }

}
