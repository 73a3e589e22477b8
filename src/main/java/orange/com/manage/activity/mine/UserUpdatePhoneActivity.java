/*
 * Lets the user replace the mobile number on their account by confirming an SMS code. The
 * send-code button checks the number against the stored one and its format, then requests a code;
 * on success the button turns into a 60-second countdown that re-posts itself each second. The
 * toolbar menu text submits the number and code with the saved token, and on success stores the
 * new number in AppPreferences and finishes with RESULT_OK. Both Retrofit calls are kept in fields
 * so onDestroy can cancel whichever one has started.
 */
package orange.com.manage.activity.mine;

import android.os.Build;
import android.annotation.TargetApi;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.PromptDialogFragment;

import java.util.HashMap;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.Md5;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserUpdatePhoneActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.phone_number)
    EditText phoneNumber;
    @Bind(R.id.send_code)
    Button sendCode;
    @Bind(R.id.phone_code)
    EditText phoneCode;
    private Call<AppointmentResult> updatePhoneCall;
    private RestApiService apiService;
    private Call<AppointmentResult> sendCodeCall;
    /**
     * Seconds left before a code can be requested again: reset to 60 when a code is sent and
     * decreased by one on each posted tick.
     */
    private volatile int countdownSeconds = 60;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_update_phone;
    }

    @Override
    protected void initView() {
        // Adding an empty string in front turns a missing toolbar_name extra into the text "null"
        // rather than passing null.
        setTitle("" + getIntent().getStringExtra("toolbar_name"));
        TextView mTvMenu = getMenuText();
        mTvMenu.setText("保存");
        // The activity handles the menu click itself, through onClick(View), which submits the
        // change.
        mTvMenu.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.send_code)
    public void onClick() {
        String phone = phoneNumber.getText().toString().trim();
        // A number equal to the stored mobile of the logged-in user is rejected, so no code is
        // requested for the number already on the account.
        if (AppPreferences.getInstance().getUser().getMobile().equals(phone)) {
            ToastUtils.showToast("要修改的手机号不能与原手机号相同");
            return;
        }
        sendVerificationCode(phone);
    }

    @Override
    public void onClick(View v) {
        String phone = phoneNumber.getText().toString().trim();
        String code = phoneCode.getText().toString().trim();

        // The single & evaluates both checks and blocks only when both fields are empty; if just
        // one is empty, submitPhoneChange shows a message for that field.
        if (ListUtils.isEmpty(phone) & ListUtils.isEmpty(code)) {
            ToastUtils.showToast("验证码或手机不正确");
            return;
        }
        submitPhoneChange();
    }

    /**
     * 发送验证码
     */
    public void sendVerificationCode(final String phone) {
        hideKeyboard();
        // Empty input stops here. The format is checked next by ListUtils.isMobile, and an invalid
        // number is cleared once the user confirms the dialog.
        if (ListUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入完整的手机号哦");
            return;
        }
        if (!ListUtils.isMobile(phone)) {
            PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                @Override
                public void onConfirm() {
                    //手机号错误清空
                    phoneNumber.setText("");
                }
            }, "提示", "手机号码格式错误");
            return;
        }
        showLoading("发送中...");
        // The API service is created on first use and reused by both requests.
        if (apiService == null) apiService = CacheApiClient.getInstance().getApiServiceInstance();

        showLoading("发送中...");
        // The request signature hashes twice: the MD5 hex of a fixed app string gets the phone
        // number appended, that text is lowercased and hashed again, and the final hex is
        // lowercased.
        String secret = Md5.md5Hex((Md5.md5Hex("YOUR_APP_KEY|android") + phone).toLowerCase()).toLowerCase();
        sendCodeCall = apiService.sendCode(secret, "android", phone);
        sendCodeCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                // Status 0 in the body means the code was sent. Any other status only shows a
                // failure toast, and an HTTP error or empty body goes to checkNetwork.
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        // The countdown starts only after a successful send, so the button stays
                        // enabled when sending fails.
                        updateSendCodeButton(true);
                        ToastUtils.showToast("短信验证码已发送到您的手机上");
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
                checkNetwork();
            }
        });
    }

    /**
     * 更新获取验证码按钮的显示
     */
    private void updateSendCodeButton(boolean first) {
        // Only the first call resets the counter and disables the button; later calls from the
        // posted tick just refresh the label.
        if (first) {
            sendCode.setBackgroundColor(getResources().getColor(R.color.orange_color));
            countdownSeconds = 60;
            sendCode.setEnabled(false);
        }
        sendCode.setText(getResources().getString(R.string.resend_with_timer, countdownSeconds));

        // Each tick, one second later, decreases the counter and calls back in with first set to
        // false. Starting from 60 the label shows 60, 59 … 0, and the tick after 0 restores the
        // button, about 61 seconds in all. Once the activity is finishing, a tick does nothing, so
        // the chain stops without re-posting.
        sendCode.postDelayed(new Runnable() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN) //setBackground 需要 API 16 及以上
            @Override
            public void run() {
                if (countdownSeconds > 0) {
                    if (!isFinishing()) {
                        countdownSeconds--;
                        sendCode.setBackground(getResources().getDrawable(R.drawable.bg_login_in_send_code_selecter));
                        updateSendCodeButton(false);
                    }
                } else {
                    sendCode.setText("重新验证");
                    sendCode.setClickable(true);
                    sendCode.setEnabled(true);
                    sendCode.requestFocus();
                }
            }
        }, 1000);
    }

    /**
     * 修改绑定手机
     */
    private void submitPhoneChange() {
        // Each field is checked on its own, so an empty number and an empty code each get their
        // own message before any request is made.
        hideKeyboard();
        final String phone = phoneNumber.getText().toString().trim();
        String code = phoneCode.getText().toString().trim();
        if (ListUtils.isEmpty(phone)) {
            ToastUtils.showToast("手机号为空");
            return;
        }
        if (ListUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        showLoading("修改中...");
        if (apiService == null) apiService = CacheApiClient.getInstance().getApiServiceInstance();
        Map<String, String> mapPhone = new HashMap<>();
        // The saved login token identifies the account; mobile and code are the new number and the
        // SMS code.
        mapPhone.put("token", AppPreferences.getInstance().getToken());
        mapPhone.put("mobile", phone);
        mapPhone.put("code", code);
        updatePhoneCall = apiService.updatePhone(mapPhone);
        updatePhoneCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToast("修改成功");
                        // The new number is stored locally only after the server accepts it, which
                        // keeps the same-number check in onClick() up to date for later sends.
                        AppPreferences.getInstance().setUserMobile(phone);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showToast("修改失败");
                    }
                } else {
                    ToastUtils.showToast("修改手机号码失败");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only calls that were enqueued are cancelled, which aborts any request still in flight
        // when the activity is destroyed.
        if (updatePhoneCall != null && updatePhoneCall.isExecuted()) updatePhoneCall.cancel();
        if (sendCodeCall != null && sendCodeCall.isExecuted()) sendCodeCall.cancel();
    }
}
