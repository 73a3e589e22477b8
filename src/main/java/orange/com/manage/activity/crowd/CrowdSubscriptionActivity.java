/*
 * Collects a buyer's name, phone, verification code, bank card and share count for one
 * crowdfunding project, then submits them as a subscription request. launch packs the project id,
 * price per share and purchasable total into the intent, and initView reads them back and wires
 * the listeners. The agreement box can only be checked through its row once all seven inputs are
 * non-empty, and checking it activates the buy button. A successful code request starts a
 * 60-second countdown on the send button. The buy button posts the form as a map, and a status of
 * 0 opens the success screen and closes this one.
 */
package orange.com.manage.activity.crowd;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.PromptDialogFragment;

import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.WebViewActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.Md5;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.bank_edittext.BankNumEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 认购众筹
 */

public class CrowdSubscriptionActivity extends BaseActivity {
    @Bind(R.id.edit_name)//姓名
            EditText editName;
    @Bind(R.id.edit_mobile)//手机号
            EditText editMobile;
    @Bind(R.id.send_code)//验证码
            Button sendCode;
    @Bind(R.id.edit_vercode)
    EditText editVercode;
    @Bind(R.id.edit_bank_number)//开户卡号
    BankNumEditText editBankNumber;
    @Bind(R.id.edit_account_name)//开户账户名
    EditText editAccountName;
    @Bind(R.id.edit_open_bank)//开户银行
    EditText editOpenBank;
    @Bind(R.id.single_price)//单价
    EditText singlePriceText;
    @Bind(R.id.edit_buy_number)//购买份数
    EditText editBuyNumber;
    @Bind(R.id.mCheckBox_layout)
    LinearLayout mCheckBox_layout;
    @Bind(R.id.mCheckBox)
    CheckBox mCheckBox;
    @Bind(R.id.agreement_text)
    TextView agreementText;
    @Bind(R.id.button_buy)
    Button buttonBuy;
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;
    @Bind(R.id.total_fee_layout)
    LinearLayout total_fee_layout;
    @Bind(R.id.total_fee_text)
    TextView total_fee_text;

    /**
     * 众筹id
     */
    private String crowdfundingId;
    /**
     * 单价
     */
    private int singlePrice;
    /**
     * 可购买总价
     */
    private int usablePrice;
    /**
     * Kept as a field so anonymous listeners and network callbacks can pass the activity as a
     * Context.
     */
    private Context context = this;
    /**
     * Seconds left before another code can be requested. It is reset to 60 on each successful send
     * and lowered by one on each tick of startCountdown.
     */
    private volatile int countdownSeconds = 60;


    /**
     * The extra keys here must match those read in initView. Both prices are ints, and their
     * quotient later caps the share count.
     */
    public static void launch(Context cxt,
                              String crowdIdTemp,
                              int singlePriceTemp,
                              int usablePriceTemp) {
        Intent intent = new Intent(cxt, CrowdSubscriptionActivity.class);
        intent.putExtra("crowdfunding_id", crowdIdTemp);//众筹标识
        intent.putExtra("single_price", singlePriceTemp);
        intent.putExtra("usable_price", usablePriceTemp);
        cxt.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crowd_subscription_layout;
    }

    @Override
    protected void initView() {
        // The buy button stays unclickable until the agreement box is checked with a complete
        // form.
        buttonBuy.setClickable(false);
        crowdfundingId = getIntent().getStringExtra("crowdfunding_id");
        singlePrice = getIntent().getIntExtra("single_price", 0);
        usablePrice = getIntent().getIntExtra("usable_price", 0);
        // Prices of 10000 or more are shown in units of 万: 25000 becomes 2.5万元/份, while 5000 stays
        // 5000元/份.
        if (singlePrice >= 10000) {
            singlePriceText.setText((singlePrice / 10000.0) + "万元/份");
        } else {
            singlePriceText.setText(singlePrice + "元/份");
        }
        setListeners();
    }

    private void setListeners() {
        // Checking through the row is refused with a toast while any input is empty; unchecking is
        // always allowed.
        mCheckBox_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = mCheckBox.isChecked();
                if (!checked) {
                    if (!isFormFilled()) {
                        ToastUtils.showToast("请填写没有填写的信息");
                    } else {
                        mCheckBox.setChecked(!checked);
                    }
                } else {
                    mCheckBox.setChecked(!checked);
                }
            }
        });
        // 用户协议，显示webview
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(context, "http://crowd-app.example/crowdfunding/contract");
            }
        });
        // Drives the buy button. Checked with a complete form gives the active background and
        // makes the button clickable; unchecked greys the agreement text and disables the button
        // again.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!isFormFilled()) {
                        return;
                    }
                    agreementText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                    buttonBuy.setClickable(true);
                    buttonBuy.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_rectangle_normal));
                } else {
                    agreementText.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    buttonBuy.setClickable(false);
                    buttonBuy.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_button_rectangle_999999_bg));
                }
            }
        });
        // 根据填写的银行卡号显示对应的银行
        editBankNumber.setFullVerify(false).setBankNameListener(new BankNumEditText.BankNameListener() {
            @Override
            public void onBankNameFound(String bankName) {
                editOpenBank.setText(bankName + "");
            }

            @Override
            public void onBankNameNotFound(int textLength, String oneBankName) {
                editOpenBank.setText("");
            }
        });

        editBuyNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty count hides the total instead of computing a fee.
                String temp = s.toString().trim();
                if (ListUtils.isEmpty(temp)) {
                    total_fee_layout.setVisibility(View.GONE);
                } else {
                    updateTotalFee(temp);
                }

            }
        });

        // Returning false lets the scroll view still handle the touch; the keyboard is hidden only
        // when the finger lifts.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /** 隐藏键盘 **/
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideKeyboard();
                }
                return false;
            }
        });
    }

    /**
     * temp is the trimmed, non-empty count text; a count too large for an int is over the limit.
     */
    private void updateTotalFee(String temp) {
        // The cap is the number of whole shares the purchasable total covers, found by integer
        // division: usablePrice 90000 and singlePrice 25000 allow 3.
        total_fee_layout.setVisibility(View.VISIBLE);
        int buyCount;
        try {
            buyCount = Integer.parseInt(temp);
        } catch (NumberFormatException e) {
            // A count too long for an int becomes MAX_VALUE, so it always goes over the cap below.
            buyCount = Integer.MAX_VALUE;
        }
        if (buyCount > (usablePrice / singlePrice)) {
            PromptDialogFragment.showSimple(getFragmentManager(), "超过了可购买的份数");
            // Clearing the text fires afterTextChanged again with an empty string, which also
            // hides the total.
            editBuyNumber.setText("");
            total_fee_layout.setVisibility(View.GONE);
        } else {
            // The fee is shown in 万: 3 shares at 25000 give 75000 / 10000.0 = 7.5, displayed as
            // 7.5万.
            double fee = (buyCount * singlePrice) / 10000.0;
            total_fee_text.setText(fee + "万");
        }

    }

    @Override
    protected void initData() {

    }


    /**
     * Clicks on both buttons arrive here through the binder and are told apart by view id.
     */
    @OnClick({R.id.send_code, R.id.button_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_code://获取验证码
                sendVerifyCode(editMobile.getText().toString().trim());
                break;
            case R.id.button_buy://购买此项目
                submitApply();
                break;
        }
    }

    /**
     * Returns false at the first of the seven inputs that ListUtils.isEmpty reports empty. Both
     * the agreement checkbox and submitApply depend on this check.
     */
    boolean isFormFilled() {
        EditText editTexts[] = {editName, editMobile, editVercode, editBankNumber, editAccountName, editOpenBank, editBuyNumber};
        for (EditText val : editTexts) {
            if (ListUtils.isEmpty(val.getText())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(String mobile) {
        hideKeyboard();
        if (ListUtils.isEmpty(mobile)) {
            ToastUtils.showToast("请输入完整的手机号哦");
            return;
        }
        // A badly formed number opens a confirm dialog that clears the field on confirm, and no
        // request is sent.
        if (!ListUtils.isMobile(mobile)) {
            PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                @Override
                public void onConfirm() {
                    editMobile.setText("");
                }
            }, "提示", "手机号码格式错误");
            return;
        }
        showLoading("发送中...");
        // The sign is an MD5 of a fixed key joined with "|android", then an MD5 of that lowercased
        // hex plus the mobile number, lowercased again. The platform string is also sent as its
        // own parameter.
        String signTmp = Md5.md5Hex((Md5.md5Hex("YOUR_API_KEY|android") + mobile).toLowerCase()).toLowerCase();
        CacheApiClient.getApiService().sendCode(signTmp, "android", mobile).enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                // The code counts as sent only when the body is present and its status is 0, and
                // only then does the countdown start. A failed HTTP response or an empty body goes
                // to checkNetwork.
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        startCountdown(true);
                        ToastUtils.showToast("短信验证码已发送到您的手机上,请注意查收");
                    } else {
                        ToastUtils.showToast("短信验证码发送失败");
                    }
                } else {
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("网络堵车,请稍后再试");
            }
        });
    }

    /**
     * 重新获取验证码计时器
     */
    private void startCountdown(boolean isStart) {
        // Only the first call resets the counter and locks the send button and the mobile field,
        // so the number the code went to cannot change during the countdown. Later ticks call in
        // with false.
        if (isStart) {
            countdownSeconds = 60;
            sendCode.setEnabled(false);
            editMobile.setEnabled(false);
        }
        sendCode.setText(getResources().getString(R.string.resend_with_timer, countdownSeconds));
        // Each tick posts the next one a second later. 60 is shown, then 59 after one second, and
        // so on; one second after 0 is shown, the button and the mobile field are enabled again.
        sendCode.postDelayed(new Runnable() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void run() {
                if (countdownSeconds > 0) {
                    // Once the activity is finishing, no further tick is posted, which ends the
                    // chain.
                    if (!isFinishing()) {
                        countdownSeconds--;
                        startCountdown(false);
                    }
                } else {
                    sendCode.setText("重新验证");
                    sendCode.setClickable(true);
                    sendCode.setEnabled(true);
                    editMobile.setEnabled(true);
                    sendCode.requestFocus();
                }
            }
        }, 1000);
    }

    private void submitApply() {
        // Checked again on submit, because emptying an input after the box is ticked neither
        // unchecks the box nor disables the button.
        if (!isFormFilled()) {
            ToastUtils.showToast("请完善信息之后在提交");
            return;
        }
        showDefaultLoading();
        // The keys are the request parameter names. buy_amount carries the raw count text, not the
        // computed fee.
        Map<String, String> submitMap = new ArrayMap<>();
        submitMap.put("token", AppPreferences.getInstance().getToken());
        submitMap.put("name", editName.getText().toString().trim());
        submitMap.put("mobile", editMobile.getText().toString().trim());
        submitMap.put("code", editVercode.getText().toString().trim());
        submitMap.put("card_number", editBankNumber.getText().toString().trim());
        submitMap.put("card_account", editAccountName.getText().toString().trim());
        submitMap.put("bank_name", editOpenBank.getText().toString().trim());
        submitMap.put("buy_amount", editBuyNumber.getText().toString().trim());
        submitMap.put("crowdfunding_id", crowdfundingId);//众筹标识
        CacheApiClient.getApiService().crowdApplyRequest(submitMap).enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // On status 0 the success screen opens and this activity finishes, so going
                    // back does not return to the filled form. Any other status shows the server's
                    // info text.
                    if (response.body().getStatus() == 0) {
                        CrowdApplySuccessfulActivity.start(context);
                        finish();
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }
                } else {
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }

}
