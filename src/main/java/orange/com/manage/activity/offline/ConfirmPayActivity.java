/*
 * Shows a checkout screen for one of several order kinds, chosen by the integer "type" extra, and
 * hands the finished order fields to PayMoneyActivity. initView reads the extras and decides which
 * controls are shown or enabled. initData fills in the product summary, buyer details and price,
 * and starts fetching the user's points and balance. updatePrice keeps payMoney and the two money
 * strings in step with the quantity and the points cap, and the points checkbox switches between
 * those strings. A tap on pay checks the input, then submitOrder builds a map, starts the next
 * screen and finishes this one.
 */
package orange.com.manage.activity.offline;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.dialog2.AreaPickerPopup;
import com.android.helper.api.CacheApiClient;
import com.android.helper.view.Add2DeleteEditText;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;

import okhttp3.ResponseBody;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.mine.LoginActivity;
import orange.com.manage.activity.mine.TradingRecordActivity;
import orange.com.manage.callback.IndexSelectListener;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.CrowdDetialModel;
import orange.com.orangesports_library.model.OrderConfirm;
import orange.com.orangesports_library.model.OrderCreate;
import orange.com.orangesports_library.model.PrivateClasPayModel;
import orange.com.orangesports_library.model.ShopProductItem;
import orange.com.orangesports_library.model.UserBody;
import orange.com.orangesports_library.model.UserModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import alipay.PayResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The bound fields have no access modifier so the view binder in this package can assign and clear
 * them.
 */
public class ConfirmPayActivity extends BaseActivity {
    @Bind(R.id.confirmpay_iv)
    ImageView confirmpayIv;
    @Bind(R.id.confirmpay_tv_address_name)
    TextView confirmpayTvAddressName;
    @Bind(R.id.confirmpay_tv_card_style)
    TextView confirmpayTvCardStyle;
    @Bind(R.id.confirmpay_tv_card_time)
    TextView confirmpayTvCardTime;
    @Bind(R.id.confirmpay_tv_money)
    TextView confirmpayTvMoney;
    @Bind(R.id.confirmpay_et_name)
    EditText confirmpayEtName;
    @Bind(R.id.confirmpay_tv_myInfo)
    TextView confirmpayTvMyInfo;
    @Bind(R.id.confirmpay_et_phone)
    EditText confirmpayEtPhone;
    @Bind(R.id.confirmpay_et_declare)
    EditText confirmpayEtDeclare;
    @Bind(R.id.confirmpay_rb_weixin)
    RadioButton confirmpayRbWeixin;
    @Bind(R.id.confirmpay_rb_zhifubao)
    RadioButton confirmpayRbZhifubao;
    @Bind(R.id.comfirmpay_radiogroup)
    RadioGroup comfirmpayRadiogroup;
    @Bind(R.id.confirmpay_tv_pay)
    TextView confirmpayTvPay;
    /**
     * Holds the activity itself and is used as the context for the area picker.
     */
    private Context appContext;
    @Bind(R.id.confirmpay_add2delete)
    Add2DeleteEditText confirmpayAdd2delete;
    @Bind(R.id.confirmpay_tv_score)
    TextView confirmpayTvScore;
    @Bind(R.id.confirmpay_cb_score)
    CheckBox confirmpayCbScore;
    @Bind(R.id.confirmpay_tv_balance)
    TextView confirmpayTvBalance;
    @Bind(R.id.confirmpay_cb_balance)
    CheckBox confirmpayCbBalance;
    @Bind(R.id.confirm_ll_balance)
    LinearLayout confirmLlBalance;
    @Bind(R.id.confirmpay_et_adress)
    TextView confirmpayEtAdress;
    @Bind(R.id.confirm_ll_adress)
    LinearLayout confirmLlAdress;
    @Bind(R.id.confirmpay_et_adressdetail)
    EditText confirmpayEtAdressdetail;
    @Bind(R.id.confirm_ll_adresscontainer)
    LinearLayout confirmLlAdresscontainer;
    @Bind(R.id.confirmpay_cb_protocol)
    CheckBox confirmCbProcotol;
    /**
     * Only one of these three models is filled, depending on orderType.
     */
    private CrowdDetialModel.DataBean crowdData;
    private PrivateClasPayModel privateClassModel;
    private ShopProductItem shopProduct;
    /**
     * Read from the "type" extra with a default of 0; initView turns 7 into 0, so every later
     * branch treats 7 as 0.
     */
    private int orderType;
    /**
     * Set only on pay for types 4 and 3, from the order id already held by the product or private
     * class model; for other types it stays null when sent.
     */
    private String orderId;

    /**
     * Created once in initView and reused on every pay tap, so extras from an earlier attempt stay
     * on it unless they are overwritten.
     */
    private Intent intent;
    /**
     * These are read from the inputs only for types 0, 1, 2, 6 and 10; for 3 and 4 they stay null
     * and are passed to submitOrder as null.
     */
    private String buyerName;
    private String buyerPhone;
    private String buyerMessage;
    /**
     * Becomes true only for type 1 when its extra asks for it; it shows the address block and
     * makes submitOrder require both address fields.
     */
    private boolean addressVisible = false;
    private int integration = 0; //用户的积分值
    /**
     * Counted in points; ten points equal one unit of money, which is why updatePrice divides by
     * 10.
     */
    private double scoreDeduction = 0;//可抵扣的积分数
    private String scoreMoneyText = ""; //积分抵扣之后的金额
    private String fullMoneyText = ""; //未积分抵扣前的金额
    /**
     * Raw balance text from the server; it stays null until loadScoreAndBalance succeeds.
     */
    private String balance; //余额
    /**
     * The amount due after any points deduction. updatePrice and the points checkbox set it;
     * submitOrder uses it to cap the balance share and sends it as "totalprice".
     */
    private double payMoney = 0;

    private String productImage;
    /**
     * Unit price parsed from the model or extra; updatePrice multiplies it by the chosen quantity.
     */
    private double singlePrice;

    /**
     * Fetched lazily on first use by loadScoreAndBalance or submitOrder.
     */
    private RestApiService apiService;
    @Override
    public int getLayoutId() {
        return R.layout.activity_comfirm_pay;
    }

    @Override
    protected void initView() {
        setTitle("确认支付");

        appContext = this;
        intent = new Intent(this, PayMoneyActivity.class);

        // Types 0 and 4 read a product_info extra; 7 reads the same plus course_number and is then
        // treated as 0.
        orderType = getIntent().getIntExtra("type", 0);
        if (orderType == 4 || orderType == 0 || orderType == 7) {
            shopProduct = getIntent().getParcelableExtra("product_info");
            usefulTime = getIntent().getStringExtra("useful_time");
            if (orderType == 7) {
                usefulTime = getIntent().getStringExtra("useful_time");
                courseNumber = getIntent().getStringExtra("course_number");
                orderType = 0;
            }
        } else if (orderType == 3 || orderType == 1) {
            privateClassModel = getIntent().getParcelableExtra("private_class");
            if (orderType == 1) {
                addressVisible = getIntent().getBooleanExtra("adress_visible", false);
            }
        } else if (orderType == 2) {
            crowdData = getIntent().getParcelableExtra("crowd");

            // Both strings must parse as integers and the sale price must be nonzero. For example,
            // 1000 left and a price of 300 allow 3 units, while 200 left gives 0, which is raised
            // to 1.
            int investmentMoney = Integer.valueOf(crowdData.getSurplus_investment());
            int singleMoney = Integer.valueOf(crowdData.getSale_price());
            int maxNum = investmentMoney / singleMoney;
            if (maxNum < 1) {
                maxNum = 1;
            }

            confirmpayAdd2delete.setMaxNum(maxNum);
        } else if (orderType == 10) {
            addressVisible = false;
            shopProduct = getIntent().getParcelableExtra("product_info");
        }

        // For types 4, 3 and 10 the points checkbox cannot be toggled and the balance row is
        // hidden, so neither deduction can be chosen.
        if (orderType == 4 || orderType == 3 || orderType == 10) {
            confirmpayCbScore.setClickable(false);
            confirmLlBalance.setVisibility(View.GONE);
        } else {
            confirmpayCbScore.setClickable(true);
            confirmLlBalance.setVisibility(View.VISIBLE);
        }
        if (addressVisible) {
            confirmLlAdresscontainer.setVisibility(View.VISIBLE);
        } else {
            confirmLlAdresscontainer.setVisibility(View.GONE);
        }
    }
    private String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
    @Override
    protected void initData() {
        // scoreDeduction is still 0 here, so the label first shows zero points; the real numbers
        // appear once loadScoreAndBalance calls updatePrice.
        if (!(orderType == 4 || orderType == 3|| orderType == 10)) {
            confirmpayTvScore.setText(String.format(getResources().getString(R.string.score2pay), "" + (int) scoreDeduction,
                    ListUtils.formatOneDecimal(scoreDeduction / 10)));
        } else {
            confirmpayTvScore.setText("积分不可使用");
        }
        // The request starts before singlePrice is set below, but its callback runs later on the
        // main thread, after this method has set singlePrice.
        loadScoreAndBalance();
        if (orderType == 0 || orderType == 4) {
            if (shopProduct != null) {
                productImage = shopProduct.getImgUrl();
                ImageLoader.getInstance().displayImage(shopProduct.getImgUrl(), confirmpayIv);
                confirmpayTvAddressName.setText(nullToEmpty(shopProduct.getShopName()));
                confirmpayTvCardStyle.setText(nullToEmpty(shopProduct.getProduct_name()));
                if (orderType == 0) { //购买含有时间类的优惠券
                    // getIndate is in seconds and is scaled to milliseconds; 0 or 1 falls through
                    // to the useful-days text and then to the useful_time extra.
                    long indate = shopProduct.getIndate() * 1000L;
                    //到期时间
                    if (indate > 1000) {
                        //有效日期
                        confirmpayTvCardTime.setText("到期时间:" + DateTimeUtil.formatYearMonthDay(indate));
                    } else {
                        // A day count of "0" is treated like no count at all.
                        if (!TextUtils.isEmpty(shopProduct.getUseful_days()) && !"0".equals(shopProduct.getUseful_days())) {
                            //使用天数
                            confirmpayTvCardTime.setText("可用" + shopProduct.getUseful_days() + "天");
                        } else {
                            if (!TextUtils.isEmpty(usefulTime)) {
                                confirmpayTvCardTime.setText("有效期" + usefulTime);
                            } else {
                                confirmpayTvCardTime.setText("无时间限制");
                            }
                        }
                    }
                    // courseNumber is only set for an original type 7, and then it replaces the
                    // shop name in this label.
                    if (!TextUtils.isEmpty(courseNumber)) {
                        confirmpayTvAddressName.setText("满"  + courseNumber + "人开课");
                        confirmpayTvAddressName.setTextColor(getResources().getColor(R.color.user_setting_login_out_nomal));
                    }
                }

                fillUserInfo();
                // totalFee is forwarded only when paying a type 4 or 3 order.
                totalFee = shopProduct.getTotal_fee();
                singlePrice = Double.valueOf(shopProduct.getDiscount());
                // Every kind starts at quantity 1; the watcher then recalculates whenever the
                // quantity widget changes.
                updatePrice(singlePrice, 1);
                confirmpayAdd2delete.setOnDataChangedListener(new SaleNumWatcher(singlePrice));
            }
        } else if (orderType == 1 || orderType == 3) {
            if (privateClassModel != null) {
                // Only the first image is used, so the model's image list must not be empty.
                productImage = privateClassModel.getData().getImage().get(0);
                ImageLoader.getInstance().displayImage(privateClassModel.getData().getImage().get(0), confirmpayIv);
                confirmpayTvAddressName.setText(getResources().getText(R.string.private_class));
                confirmpayTvCardStyle.setText(nullToEmpty(privateClassModel.getData().getCourse_name()));
                confirmpayTvCardTime.setVisibility(View.GONE);

                fillUserInfo();
                totalFee = privateClassModel.getData().getTotal_fee();
                singlePrice = Double.valueOf(privateClassModel.getData().getSale_price());
                updatePrice(singlePrice, 1);
                confirmpayAdd2delete.setOnDataChangedListener(new SaleNumWatcher(singlePrice));
            }
        } else if (orderType == 2) {
            if (crowdData != null) {
                productImage = crowdData.getShop_image().get(0);
                ImageLoader.getInstance().displayImage(crowdData.getShop_image().get(0), confirmpayIv);
                confirmpayTvAddressName.setText("众筹");
                confirmpayTvCardStyle.setText(nullToEmpty(crowdData.getShop_name()));
                confirmpayTvCardTime.setVisibility(View.GONE);

                fillUserInfo();
                singlePrice = Double.valueOf(crowdData.getSale_price());
                updatePrice(singlePrice, 1);
                confirmpayAdd2delete.setOnDataChangedListener(new SaleNumWatcher(singlePrice));
            }
        } else if (orderType == 6) { //购买游泳券
            productImage = this.getIntent().getStringExtra("product_image");
            ImageLoader.getInstance().displayImage(this.getIntent().getStringExtra("product_image"), confirmpayIv);
            confirmpayTvAddressName.setText(nullToEmpty(this.getIntent().getStringExtra("product_name")));
            confirmpayTvCardStyle.setText("游泳券");
            confirmpayTvCardTime.setVisibility(View.GONE);
            fillUserInfo();
            singlePrice = Double.valueOf( this.getIntent().getStringExtra("sale_price"));
            updatePrice(singlePrice, 1);
            confirmpayAdd2delete.setOnDataChangedListener(new SaleNumWatcher(singlePrice));
        } else if (orderType == 10) {
            productImage = shopProduct.getImgUrl();
            ImageLoader.getInstance().displayImage(shopProduct.getImgUrl(), confirmpayIv);
            confirmpayTvAddressName.setText(nullToEmpty(shopProduct.getShopName()));
            confirmpayTvCardStyle.setText(nullToEmpty(shopProduct.getProduct_name()));

            confirmpayTvCardTime.setText("无时间限制");

            fillUserInfo();
            totalFee = shopProduct.getTotal_fee();
            singlePrice = Double.valueOf(shopProduct.getDiscount());
            updatePrice(singlePrice, 1);
            confirmpayAdd2delete.setOnDataChangedListener(new SaleNumWatcher(singlePrice));
        }

        // Switches between the two strings that updatePrice last stored, so the shown amount and
        // payMoney always match one of them.
        confirmpayCbScore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 if (isChecked) {
                     payMoney = Double.valueOf(scoreMoneyText);
                     confirmpayTvMoney.setText(scoreMoneyText);
                 } else {
                     payMoney = Double.valueOf(fullMoneyText);
                     confirmpayTvMoney.setText(fullMoneyText);
                 }
            }
        });
    }

    /**
     * Remembers the unit price it was created with and recalculates the total for each quantity it
     * receives.
     */
    class SaleNumWatcher implements IndexSelectListener {
        private double price;
        public SaleNumWatcher(double price) {
            this.price = price;
        }

        @Override
        public void onSelected(int item) {
            updatePrice(price, item);
        }
    }

    /**
     * Works out the payable amount for num units and the points that may cover it, then updates
     * the labels and payMoney. For example, at price 25 and num 2 the total is 50, the cap is 49.9
     * money or 499 points; with 300 points the deduction is 300, so the points total is 20.00 and
     * the full total is 50.00.
     */
    private void updatePrice(double price, int num) {

        DecimalFormat df = new DecimalFormat("######0.00");

        // Subtracting 0.10 keeps at least 0.10 to be paid in money when points are used.
        double moneyDeduction = num * price  - 0.10; //积分抵扣最多的可以抵扣的金额

        // When the total is under 0.10 no points can apply. This branch only disables the checkbox
        // and leaves both money strings unchanged.
        if (moneyDeduction < 0) {
          payMoney = num * price;
            confirmpayTvScore.setText("积分不可使用");
            confirmpayCbScore.setClickable(false);
            confirmpayTvMoney.setText(""  + df.format(num * price));
        } else {

           // Multiplying by 10 turns the money cap into points.
           scoreDeduction = moneyDeduction * 10;

            // The deduction is limited to the points the user holds; integration is 0 until
            // loadScoreAndBalance succeeds.
            if (integration <= scoreDeduction) { //用户的积分不够可以抵扣的金额
                scoreDeduction = integration;
            }

            confirmpayTvScore.setText(String.format(getResources().getString(R.string.score2pay), "" + (int) scoreDeduction,
                    ListUtils.formatOneDecimal(scoreDeduction / 10)));

            // These types still compute scoreDeduction, but the label is replaced so that no
            // deduction is offered.
            if (orderType == 4 || orderType == 3 || orderType == 10) {
                confirmpayTvScore.setText("积分不可使用");
            }

            scoreMoneyText = "" + df.format((num * price  - scoreDeduction / 10));
            fullMoneyText = "" + df.format(num * price);

            // The checkbox state decides which of the two amounts becomes payMoney right away, and
            // the listener keeps them in step later.
            if (confirmpayCbScore.isChecked()) {
                payMoney = num * price  - scoreDeduction / 10;
                confirmpayTvMoney.setText("" + df.format(num * price  - scoreDeduction / 10));
            } else {
                payMoney = num * price;
                confirmpayTvMoney.setText(""  + df.format(num * price));
            }
        }
    }

    /**
     * Fetches the user's points and balance, then recalculates the price with them. A failed
     * request leaves points at 0 and balance null.
     */
    private void loadScoreAndBalance() {
        showDefaultLoading();
        if (apiService == null)
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        scoreCall = apiService.getScore(AppPreferences.getInstance().getToken());
        scoreCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    try {
                        String res = response.body().string();
                        JSONObject json = new JSONObject(res);
                        // The "data" value is read as text and parsed again as its own object
                        // before its fields are read.
                        String data = json.getString("data");
                        JSONObject body = new JSONObject(data);

                        integration = body.getInt("integration");

                        balance = body.getString("balance");

                        confirmpayTvBalance.setText(String.format(getResources().getString(R.string.balance2pay), balance == null ? "0" : balance));

                        // Recalculates at quantity 1, whatever quantity is currently chosen, so
                        // the points cap reflects the newly loaded points.
                        updatePrice(singlePrice, 1);

                    }catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Uses the cached user only if it has both a name and a mobile, though it writes nick_name
     * into the name field. Otherwise, when logged in with a token, it loads the user from the
     * server.
     */
    private void fillUserInfo() {
        UserModel u = AppPreferences.getInstance().getUser();
        if (u != null && u.getName() != null && !"".equals(u.getName()) && u.getMobile() != null && !"".equals(u.getMobile())) {
            confirmpayEtName.setText(nullToEmpty(u.getNick_name()));
            confirmpayEtPhone.setText(nullToEmpty(u.getMobile()));
        } else {
            if (AppPreferences.getInstance().isLoggedIn() && AppPreferences.getInstance().getToken() != null)
                loadUserInfo();
        }
    }

    @OnClick({R.id.confirmpay_tv_myInfo, R.id.confirm_ll_adress, R.id.confirmpay_tv_pay, R.id.confirmpay_tv_protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirmpay_tv_myInfo:
                // A logged-in user gets the fields filled in again; anyone else is sent to the
                // login screen.
                if (AppPreferences.getInstance().isLoggedIn())
                    fillUserInfo();
                else
                    startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.confirm_ll_adress:
                // The picker is given the address text view, whose text submitOrder requires when
                // addressVisible is true.
                AreaPickerPopup pickerPopup = new AreaPickerPopup(appContext, confirmpayEtAdress).build();
                pickerPopup.show();
                break;
            case R.id.confirmpay_tv_pay:
                // The protocol checkbox must be ticked for every order type before anything else
                // is checked.
                if (!confirmCbProcotol.isChecked()) {
                    ToastUtils.showToast("请先同意私教课程购买及服务协议...");
                    return;
                }

                // Types 4 and 3 reuse an existing order id and skip the buyer checks; the other
                // listed types must supply a name and a valid mobile number.
                if (orderType == 4) {
                    orderId = shopProduct.getOrder_id();
                    intent.putExtra("total_fee", totalFee);
                } else if (orderType == 3) {
                    orderId = privateClassModel.getData().getOrder_id();
                    intent.putExtra("total_fee", totalFee);
                } else if (orderType == 0 || orderType == 1 || orderType == 2 || orderType == 6 || orderType == 10) {

                    buyerName = confirmpayEtName.getText().toString();
                    buyerPhone = confirmpayEtPhone.getText().toString();
                    buyerMessage = confirmpayEtDeclare.getText().toString();

                    if (TextUtils.isEmpty(buyerName) ||
                            TextUtils.isEmpty(buyerPhone) ||
                            !ListUtils.isMobile(buyerPhone)) {
                        ToastUtils.showToast("请输入正确的身份信息...");
                        return;
                    }
                }

                // The balance checkbox takes priority over the radio buttons when choosing the
                // pay_type label.
                if (confirmpayCbBalance.isChecked()) {
                    intent.putExtra("pay_type", "余额");
                } else {
                    intent.putExtra("pay_type", confirmpayRbWeixin.isChecked() ? "微信" : "支付宝");
                }

                submitOrder(buyerName, buyerPhone, buyerMessage);
                break;
        }
    }


    /**
     * Gathers the order fields into a map and hands them, with display data, to PayMoneyActivity
     * instead of sending them from here, then finishes. If a required address is missing it
     * returns without leaving this screen.
     */
    private void submitOrder(String name, String phone, String message) {
        String shopId = null;
        String productId = null;

        if (apiService == null)
            apiService = CacheApiClient.getInstance().getApiServiceInstance();


        // shopId stays null for types 3, 4 and 10, and productId for types 3 and 4; HashMap
        // accepts these nulls.
        if (orderType == 0) {
            shopId = shopProduct.getShopId();
            productId = shopProduct.getProduct_id();
        } else if (orderType == 1) {
            shopId = "0";
            productId = privateClassModel.getData().getCourse_id();
        } else if (orderType == 2) {
            shopId = crowdData.getShop_id();
            productId = "0";
        } else if (orderType == 6) {
            productId = this.getIntent().getStringExtra("product_id");
            shopId = "0";
        } else if (orderType == 10) {
            productId = shopProduct.getProduct_id();
        }

        HashMap<String, String> data = new HashMap<>();

        // This check runs after pay_type has already been put on the intent, so a failed check
        // leaves that extra to be overwritten by the next tap.
        if (addressVisible) {
            if (TextUtils.isEmpty(confirmpayEtAdress.getText()) || TextUtils.isEmpty(confirmpayEtAdressdetail.getText())){
                ToastUtils.showToast("请选择和填写地址");
                return;
            } else {
                data.put("buyer_address", confirmpayEtAdress.getText().toString() + confirmpayEtAdressdetail.getText().toString());
            }
        } else {
            data.put("buyer_address", "");
        }
        data.put("token", AppPreferences.getInstance().getToken());
        data.put("shop_id", shopId);
        data.put("product_id", productId);
        // The quantity is taken from the widget at submit time, not from the value last passed to
        // updatePrice.
        data.put("sale_quantity", confirmpayAdd2delete.getNumber());
        data.put("buyer_name", name);
        data.put("buyer_mobile", phone);
        data.put("message", message);
        data.put("category", "" + orderType);
        data.put("integration", confirmpayCbScore.isChecked() ? "" + (int) scoreDeduction : "0"); // 积分抵扣的数量
        if (orderType == 1) {
            data.put("price_id", privateClassModel.getData().getPrice_id());
        }


        // The balance share is capped at payMoney. For example, a balance of 30 against 50 sends
        // "30.0", while a balance of 80 sends "50.0".
        if (confirmpayCbBalance.isChecked()) {
            if (TextUtils.isEmpty(balance)) {
                data.put("balance", "0");
            } else {
                double p = Double.valueOf(balance);
                if (p >= payMoney) {
                    data.put("balance", "" + payMoney);
                } else {
                    data.put("balance", "" + p);
                }
            }

        } else {
            data.put("balance", "0");
        }

        if (orderType == 1) {
            data.put("sale_price", privateClassModel.getData().getSale_price());
        }

        if (orderType == 2) {
            data.put("sale_price", crowdData.getSale_price());
        }

        if (orderType == 6) {
            data.put("sale_price", singlePrice + ""); //游泳券 单个价格
        }

        if (orderType == 10) {
            data.put("sale_price", singlePrice + "");
        }

        data.put("integration", confirmpayCbScore.isChecked() ? "" + (int) scoreDeduction : "0"); // 积分抵扣的数量

      // The map travels as a Serializable extra, so every value must already be a string.
      intent.putExtra("map", data);

        intent.putExtra("type", orderType);
        intent.putExtra("product_image", productImage);
        // This is the amount after any points deduction, before any balance share.
        intent.putExtra("totalprice", payMoney);
        intent.putExtra("singleprice", singlePrice);
        intent.putExtra("number", confirmpayAdd2delete.getNumber());
        // The points are turned back into money; for example, 300 points become "30.0".
        intent.putExtra("score", confirmpayCbScore.isChecked() ? "" + scoreDeduction / 10 : "0");// 输出积分抵扣的金额
        intent.putExtra("orderid", orderId);
        intent.putExtra("product_name", confirmpayTvAddressName.getText().toString());
        // Without the weixin button checked the value is alipay, even if neither radio button is
        // checked.
        String payway = confirmpayRbWeixin.isChecked()?"weixin":"alipay";
        intent.putExtra("payway", payway);
        // This screen finishes right after starting the next one, so Back does not return here.
        startActivity(intent);
        finish();
    }

    /**
     * Total fee text from the product or private class model, forwarded only for types 4 and 3.
     */
    private String totalFee;

    private FinishReceiver finishReceiver;

    /**
     * Finishes whichever activity its field holds when its broadcast arrives.
     */
    private class FinishReceiver extends BroadcastReceiver {
        ConfirmPayActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            activity.finish();
        }
    }

    private Call<OrderCreate> orderCreateCall;
    private Call<OrderConfirm> orderConfirmCall;
    private Call<ResponseBody> scoreCall;

    /**
     * Cancels any pending requests so their callbacks do not touch views after destruction; the
     * receiver is unregistered only if one was created.
     */
    @Override
    protected void onDestroy() {
        hideLoading();
        if (finishReceiver != null)
            unregisterReceiver(finishReceiver);
        if (scoreCall != null)
            scoreCall.cancel();
        if (orderCreateCall != null)
            orderCreateCall.cancel();
        if (orderConfirmCall != null)
            orderConfirmCall.cancel();
        if (userInfoCall != null)
            userInfoCall.cancel();
        super.onDestroy();
    }

    private Call<UserBody> userInfoCall;

    /**
     * Loads the user profile from the server, fills the name and phone fields, and caches the user
     * so the next fillUserInfo can use it.
     */
    private void loadUserInfo() {
        showDefaultLoading();
        userInfoCall = CacheApiClient.getInstance().getApiServiceInstance().getUserInfo(AppPreferences.getInstance().getToken());
        userInfoCall.enqueue(new Callback<UserBody>() {
            @Override
            public void onResponse(Call<UserBody> call, Response<UserBody> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    UserModel data = response.body().getData();
                    if (data != null) {
                        confirmpayEtName.setText(nullToEmpty(data.getNick_name()));
                        confirmpayEtPhone.setText(nullToEmpty(data.getMobile()));
                        // Saving here means the next fillUserInfo call can fill the fields without
                        // a request.
                        AppPreferences.getInstance().saveUser(data);
                    }
                }
            }

            @Override
            public void onFailure(Call<UserBody> call, Throwable t) {
                // On failure the fields stay as they were; checkNetwork runs before the loading
                // indicator is hidden.
                checkNetwork();
                hideLoading();
            }
        });
    }

    private String usefulTime;
    private String courseNumber;

    public static String tradeTitle;
    /**
     * Handles what == 1 with msg.obj as the raw payment result text, parsed by PayResult.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The cast requires msg.obj to be a String for this message code.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showToast("交易成功");
                        // On success the trading record screen opens and this one finishes; the
                        // pending code only shows a toast and keeps the screen, and any other code
                        // shows a dialog.
                        startActivity(new Intent(ConfirmPayActivity.this, TradingRecordActivity.class));
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showToast("支付结果确认中");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showDialog("提示", "支付失败", "确认", 1, true);
                    }
                    break;
            }
        }
    };
}
