/*
 * Shows an order summary and takes the user through payment. initView reads the product, price,
 * pay-way and order-id extras and registers a receiver. initData then fills the price rows, either
 * from a ready order's total_fee (types 3 and 4) or from the item parameters plus a request for
 * the coupon count. Tapping pay confirms the existing order, or first creates one with the chosen
 * coupon and then confirms it. The confirm response drives either a WeChat pay request or an
 * Alipay task on a worker thread, whose result returns through payHandler. A pay_result broadcast
 * closes the screen, and onDestroy releases the receiver and cancels outstanding calls.
 */
package orange.com.manage.activity.offline;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import alipay.PayResult;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.mine.TradingRecordActivity;
import orange.com.manage.activity.mine.UserVolumeListActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.OrderConfirm;
import orange.com.orangesports_library.model.OrderCreate;
import orange.com.orangesports_library.model.VolumeModels;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.imageview.RecyclerImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 确认支付页面
 */
public class PayMoneyActivity extends BaseActivity {

    /**
     * These views are package-private and written by the ButterKnife binder. They stay null until
     * binding has run, and again after unbind.
     */
    @Bind(R.id.pay_iv)
    RecyclerImageView payIv;
    @Bind(R.id.pay_tv_address_name)
    TextView payTvAddressName;
    @Bind(R.id.pay_tv_singleprice)
    TextView payTvSingleprice;
    @Bind(R.id.pay_tv_buynumber)
    TextView payTvBuynumber;
    @Bind(R.id.pay_tv_total_price)
    TextView payTvTotalPrice;
    @Bind(R.id.pay_tv_score_price)
    TextView payTvScorePrice;
    @Bind(R.id.pay_tv_type)
    TextView payTvType;
    @Bind(R.id.pay_tv_discount)
    TextView payTvDiscount;
    @Bind(R.id.pay_tv_pay)
    TextView payTvPay;
    @Bind(R.id.pay_ll_discount)
    LinearLayout payLlDiscount;

    /**
     * 购买数量
     **/
    private String buyNumber = "1";
    /**
     * 积分
     **/
    private String score = "0";
    /**
     * 优惠券ID
     **/
    private String volumeId = null;
    /**
     * Display text of the chosen coupon, set only from the picker result and shown in the discount
     * row.
     */
    private String volumePrice;
    //标示传送过来的是那个界面
    private int type;
    /**
     * Read in initData only for types other than 3 and 4, and used only for the unit-price row.
     */
    private double singlePrice;//类别的单价
    /**
     * Order amount from the totalprice extra. Coupon deductions change only the shown text, so
     * this stays the pre-coupon total that is sent to the coupon picker and to the coupon list
     * request.
     */
    private double totalPrice;//总价
    /**
     * The exact value weixin selects WeChat pay in confirmOrder, and any other value falls through
     * to Alipay. It is also sent in the confirm request.
     */
    private String payWay;
    /**
     * Existing order id from the intent, used by types 3 and 4. Orders created on this screen pass
     * their new id straight to confirmOrder instead of being stored here.
     */
    private String orderId;
    /**
     * Parameters for creating an order, taken from the map extra. It is null for types 3 and 4, so
     * every use must stay behind those type checks. createOrder writes coupon_id into this same
     * map.
     */
    private HashMap<String, String> orderParams;

    //微信SDK
    private IWXAPI wxApi;
    /**
     * Static, so it outlives this activity instance. It is set to the app id from the confirm
     * response before the WeChat request is sent.
     */
    public static String wxAppId;

    private RestApiService apiService;
    /*广播接收*/
    private PayResultReceiver payResultReceiver;
    /**
     * Held so that onDestroy can cancel these requests if they are still pending.
     */
    private Call<VolumeModels> volumeCall;
    private Call<OrderCreate> createOrderCall;
    private Call<OrderConfirm> confirmOrderCall;


    @OnClick({R.id.pay_tv_pay, R.id.pay_ll_discount})
    public void onClick(View view) {
        switch (view.getId()) {
            // Only types 0, 1, 2, 6 and 10 create an order. Any type other than those and 3 or 4
            // makes the pay tap do nothing.
            case R.id.pay_tv_pay:
                //类型3和4直接确认已有订单，其余类型先创建订单
                if (type == 4) {
                    confirmOrder(orderId);
                } else if (type == 3) {
                    confirmOrder(orderId);
                } else if (type == 0 || type == 1 || type == 2) {
                    createOrder();
                } else if (type == 6) {
                    createOrder();
                } else if (type == 10) {
                    createOrder();
                }
                break;
            case R.id.pay_ll_discount://优惠卷
                // Types 3, 4 and 10 never open the picker. The other types need orderParams, which
                // initData sets for every type except 3 and 4. Request code 5 must match the check
                // in onActivityResult.
                if (type != 4 && type != 3 && type != 10) {
                    startActivityForResult(UserVolumeListActivity.createIntent(this, true, type + "", orderParams.get("product_id"), totalPrice + ""), 5);//去选择优惠卷
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the picker closes without a result, data is null and the shown total stays unchanged.
        // An empty volume_id clears the coupon and shows the full total again, which works because
        // totalPrice was never reduced.
        if (requestCode == 5 && data != null) {//选择优惠卷后处理
            volumeId = data.getStringExtra("volume_id");
            if (!TextUtils.isEmpty(volumeId)) {
                volumePrice = data.getStringExtra("volume_price");
                String volumeValue = data.getStringExtra("volume_money");
                Double val = Double.valueOf(volumeValue);//转换成浮点型
                if (!TextUtils.isEmpty(volumePrice))
                    payTvDiscount.setText("(已选择," + volumePrice + ")");//赋值
                // The total is clamped at zero. With totalPrice 100.0 and volume_money 30 the row
                // shows 70.0; with volume_money 120 it shows 0.0. This text does not use the
                // total_price format that initData uses.
                payTvTotalPrice.setText(totalPrice - val < 0 ? "0.0" : totalPrice - val + "");
            } else {
                payTvDiscount.setText("(未选择)");//赋值
                payTvTotalPrice.setText(totalPrice < 0 ? "0.0" : totalPrice + "");
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_money;
    }

    @Override
    protected void initView() {
        setTitle("确认支付");
        // Type defaults to 0 when the extra is absent, which selects the create-order path.
        type = getIntent().getIntExtra("type", 0);
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("product_image"), payIv);
        totalPrice = getIntent().getDoubleExtra("totalprice", 0.0d);
        payWay = getIntent().getStringExtra("payway");
        orderId = getIntent().getStringExtra("orderid");

        String paytype = getIntent().getStringExtra("pay_type");
        String name = getIntent().getStringExtra("product_name");
        payTvAddressName.setText(name);
        payTvType.setText(paytype);

        /*广播注册接收*/
        payResultReceiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay_result");
        registerReceiver(payResultReceiver, filter);
    }

    @Override
    protected void initData() {
        // For these two types, the unit price and the total both show total_fee and the quantity
        // is fixed at 1. apiService stays null on this path.
        if (type == 4 || type == 3) {//不可使用优惠券，直接显示订单金额
            payLlDiscount.setClickable(false);
            payLlDiscount.setEnabled(false);
            payTvDiscount.setText(String.format(getResources().getString(R.string.confirm_discount), "0"));
            payTvSingleprice.setText(String.format(getResources().getString(R.string.single_price), getIntent().getStringExtra("total_fee")));
            payTvBuynumber.setText(String.format(getResources().getString(R.string.buy_number), "1"));
            payTvScorePrice.setText(String.format(getResources().getString(R.string.total_price), "0"));
            payTvTotalPrice.setText(String.format(getResources().getString(R.string.total_price), getIntent().getStringExtra("total_fee")));
        } else {
            // Unchecked cast, so the sender must put a HashMap<String, String> under the key map.
            orderParams = (HashMap<String, String>) getIntent().getSerializableExtra("map");
            singlePrice = getIntent().getDoubleExtra("singleprice", 0.0d);
            buyNumber = getIntent().getStringExtra("number");
            score = getIntent().getStringExtra("score");

            payTvSingleprice.setText(String.format(getResources().getString(R.string.single_price), singlePrice + ""));//单价
            payTvBuynumber.setText(String.format(getResources().getString(R.string.buy_number), buyNumber));//购买数量
            payTvScorePrice.setText(String.format(getResources().getString(R.string.total_price), score));//积分
            payTvTotalPrice.setText(String.format(getResources().getString(R.string.total_price), totalPrice + ""));//订单总价

            apiService = ServiceGenerator.createService(RestApiService.class);
            // Asks for the user's coupons that match this type, product and total. Only the total
            // count in the reply is used: it fills the discount row and decides whether the row
            // can open the picker.
            volumeCall = apiService.getVolumeList(AppPreferences.getInstance().getToken(), type + "",
                    orderParams.get("product_id"), totalPrice + "", 0, 5);
            volumeCall.enqueue(new Callback<VolumeModels>() {
                @Override
                public void onResponse(Call<VolumeModels> call, Response<VolumeModels> response) {
                    if (response.isSuccess() && response.body() != null) {
                        int val = response.body().getTotal();
                        payTvDiscount.setText(String.format(getResources().getString(R.string.confirm_discount), val + ""));
                        // With zero usable coupons the row is disabled, so onClick never opens the
                        // picker.
                        if (val > 0) {
                            payLlDiscount.setClickable(true);
                            payLlDiscount.setEnabled(true);
                        } else {
                            payLlDiscount.setEnabled(false);
                            payLlDiscount.setClickable(false);
                        }
                    } else {
                        // An unsuccessful response or an empty body is treated the same as having
                        // no coupons.
                        payLlDiscount.setClickable(false);
                        payLlDiscount.setEnabled(false);
                        payTvDiscount.setText(String.format(getResources().getString(R.string.confirm_discount), "0"));
                    }
                }

                @Override
                public void onFailure(Call<VolumeModels> call, Throwable t) {
                    // A failed request also ends with no coupons, after checkNetwork has run.
                    checkNetwork();
                    payLlDiscount.setClickable(false);
                    payLlDiscount.setEnabled(false);
                    payTvDiscount.setText(String.format(getResources().getString(R.string.confirm_discount), "0"));
                }
            });
        }
    }

    /**
     * 确认订单并发起支付
     */
    private void confirmOrder(final String orderId) {
        // apiService can still be unset here, because types 3 and 4 skip creating it in
        // initData.
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        showDefaultLoading();
        // Sends the token, order id and pay way. The reply carries the fields for whichever
        // payment channel payWay selects.
        confirmOrderCall = apiService.postConfirmOrder(AppPreferences.getInstance().getToken(), orderId, payWay);
        confirmOrderCall.enqueue(new Callback<OrderConfirm>() {
            @Override
            public void onResponse(Call<OrderConfirm> call, Response<OrderConfirm> response) {
                if (response.isSuccess() && response.body() != null) {
                    // Loading is hidden before control passes to the payment app, so it is not
                    // left on screen while the user pays.
                    hideLoading();
                    final OrderConfirm orderConfirm = response.body();
                    // Any payWay other than exactly weixin, including null, goes to the Alipay
                    // branch.
                    if ("weixin".equals(payWay)) {//微信支付
                        // The WeChat API is registered with the app id from the response, and the
                        // request fields are copied one to one from the confirm reply.
                        wxApi = WXAPIFactory.createWXAPI(PayMoneyActivity.this, null);
                        wxApi.registerApp(orderConfirm.getAppid());
                        wxAppId = orderConfirm.getAppid();
                        PayReq req = new PayReq();
                        req.appId = orderConfirm.getAppid();
                        req.partnerId = orderConfirm.getPartnerid();// 商户号
                        req.prepayId = orderConfirm.getPrepayid();// 预支付码
                        req.packageValue = orderConfirm.getPackageX();
                        req.nonceStr = orderConfirm.getNoncestr();// 随机字符串
                        req.timeStamp = orderConfirm.getTimestamp() + "";// 时间戳
                        req.sign = orderConfirm.getSign();// 签名
                        wxApi.sendReq(req); // 发送请求
                    } else {//阿里支付
                        // PayTask.pay blocks until the Alipay flow returns, so it runs on its own
                        // thread. The raw result string goes back to the main thread through
                        // payHandler as a message with what set to 1.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask aliPay = new PayTask(PayMoneyActivity.this);
                                String result = aliPay.pay(orderConfirm.getAlipayWs(), true);
                                Message msg = Message.obtain();
                                msg.what = 1;
                                msg.obj = result;
                                payHandler.sendMessage(msg);
                            }
                        };
                        //在子线程中发起支付
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } else {
                    // An unsuccessful response or an empty body only hides loading, with no
                    // message to the user.
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Call<OrderConfirm> call, Throwable t) {
                hideLoading();
            }
        });
    }

    private void createOrder() {
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        showDefaultLoading();
        // volumeId is null when no coupon was picked, and then coupon_id is put as null. Because
        // the value is written into the shared orderParams map, a later tap sends the latest
        // choice.
        orderParams.put("coupon_id", volumeId);
        createOrderCall = apiService.postCreateOrder(orderParams);
        createOrderCall.enqueue(new Callback<OrderCreate>() {
            @Override
            public void onResponse(Call<OrderCreate> call, Response<OrderCreate> response) {
                if (response.isSuccess() && response.body() != null) {
                    OrderCreate orderResult = response.body();
                    // Status 0 with a positive order id means the order exists, and pay_status
                    // then decides between confirming payment and treating the order as already
                    // paid. For pay_status 0, loading is left on screen for confirmOrder, which
                    // shows it again.
                    if (orderResult.getStatus() == 0 && orderResult.getOrder_id() > 0) {
                        if (orderResult.getPay_status() == 0) {
                            confirmOrder(orderResult.getOrder_id() + "");
                        } else if (orderResult.getPay_status() == 1) {
                            // The order is already paid, so this opens the trading record and
                            // closes the screen without calling confirm.
                            startActivity(new Intent(PayMoneyActivity.this, TradingRecordActivity.class));//订单界面
                            ToastUtils.showToast("已完成支付");
                            finish();//关闭本界面
                        }
                    } else {
                        // Any other status, or an order id that is not positive, shows the
                        // server's info text.
                        ToastUtils.showToast(orderResult.getInfo());
                        hideLoading();
                    }
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Call<OrderCreate> call, Throwable t) {
                hideLoading();
            }
        });


    }

    /**
     * Closes the screen on any pay_result broadcast. It reads no extras from the intent.
     */
    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 opens the trading record and closes the screen. Status 8000 only
                    // shows a pending toast and keeps the screen. Any other status, including
                    // null, shows a failure dialog.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast("交易成功");
                        startActivity(new Intent(PayMoneyActivity.this, TradingRecordActivity.class));//订单界面
                        finish();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showToast("支付结果确认中");
                        } else {
                            showDialog("提示", "支付失败", "确认", 1, true);
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        hideLoading();
        // The null check covers a destroy that happens before initView has registered the
        // receiver.
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }
        // Pending coupon, create and confirm requests are cancelled, so none of them keeps running
        // after the screen is gone.
        if (volumeCall != null) {
            volumeCall.cancel();
        }
        if (createOrderCall != null) {
            createOrderCall.cancel();
        }
        if (confirmOrderCall != null) {
            confirmOrderCall.cancel();
        }
        super.onDestroy();
    }
}
