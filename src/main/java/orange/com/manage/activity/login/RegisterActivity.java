/*
 * Runs the first step of phone registration or password recovery: the user enters a phone number,
 * requests an SMS code, then submits the code for server verification before moving on to
 * RegisterSetPassWorldActivity. The isRegister launch extra picks the screen's texts and whether
 * an already-registered number is rejected. A successful send starts a once-per-second countdown
 * that locks the send button and phone field until it runs out. An SMS content observer is
 * registered in initView, and onDestroy removes it and cancels both network calls kept in fields.
 */
package orange.com.manage.activity.login;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.PromptDialogFragment;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.Md5;
import orange.com.orangesports_library.utils.SmsCodeObserver;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity {

    private Context context = this;
    @Bind(R.id.flag_info)
    TextView flagInfo;
    @Bind(R.id.phone_number)
    EditText phoneNumber;
    @Bind(R.id.verCode)
    EditText verCode;

    @Bind(R.id.send_code)
    Button sendCode;

    private RestApiService apiService;
    private Call<AppointmentResult> sendCodeCall;
    private Call<AppointmentResult> verifyCall;

    private SmsCodeObserver smsObserver;

    /**
     * Launches the screen in registration mode when isRegister is true, recovery mode otherwise;
     * initView reads the same extra back, defaulting to registration when it is absent.
     */
    public static void start(Context context, boolean isRegister) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("isRegister", isRegister);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_layout;
    }

    @Override
    protected void initView() {
        // new Handler() binds to the thread running initView, so observer callbacks run there;
        // registering with notifyForDescendants true also reports changes under any child URI of
        // smsUri.
        smsObserver = new SmsCodeObserver(this, new Handler(), verCode);
        getContentResolver().registerContentObserver(SmsCodeObserver.smsUri, true, smsObserver);
        isRegister = getIntent().getBooleanExtra("isRegister", true);
        if (isRegister) {
            flagInfo.setText("使用手机号码注册");
            setTitle("注册");
        } else {
            flagInfo.setText("使用手机号码找回");
            setTitle("找回密码");
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Set once in initView; read later by verifyCode's callback to decide whether an existing
     * member id blocks the flow.
     */
    private boolean isRegister;

    @OnClick({R.id.send_code, R.id.nextBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_code:
                requestSmsCode(phoneNumber.getText().toString().trim());
                break;
            case R.id.nextBtn:
                verifyCode();
                break;
        }
    }

    /**
     * Runs only when both fields are non-empty; the API service is fetched lazily and shared with
     * requestSmsCode.
     */
    private void verifyCode() {
        if (validateInput()) {
            if (apiService == null) {
                apiService = CacheApiClient.getInstance().getApiServiceInstance();
            }
            final String phone = phoneNumber.getText().toString().trim();
            final String code = verCode.getText().toString().trim();
            verifyCall = apiService.verifyCode(phone, code);
            verifyCall.enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    if (response.isSuccess() && response.body() != null) {
                        if (response.body().getStatus() == 0) {
                            // Status 0 with a non-zero member id in registration mode means the
                            // number already belongs to a member, so the flow stops with a dialog.
                            // In recovery mode, or with member id 0, the phone and code are
                            // carried forward. A failed or bodiless reply only hides the loader.
                            if (isRegister && response.body().getMember_id() != 0) {
                                PromptDialogFragment.showSimple(getFragmentManager(), "手机号码已注册");
                            } else {
                                RegisterSetPassWorldActivity.start(context, phone, code, isRegister);
                            }
                        } else
                            PromptDialogFragment.showAlert(getFragmentManager(), "错误提示", response.body().getInfo());
                    }
                }

                @Override
                public void onFailure(Call<AppointmentResult> call, Throwable throwable) {
                    hideLoading();
                    ToastUtils.showToast("验证码验证失败");
                }
            });
        }
    }

    /**
     * Checks the number before any request is made. Empty input shows a toast, and a number
     * ListUtils.isMobile rejects opens a dialog whose confirm clears the field. Only an accepted
     * number is signed and sent.
     */
    public void requestSmsCode(String phone) {
        hideKeyboard();
        if (ListUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入完整的手机号哦");
        } else if (!ListUtils.isMobile(phone)) {
            PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                @Override
                public void onConfirm() {
                    phoneNumber.setText("");
                }
            }, "提示", "手机号码格式错误");
        } else {
            showLoading("发送中...");
            String key = "YOUR_SMS_SIGN_KEY|android";
            // Request signature: md5(lowercase(md5(key) + phone))
            String sign = Md5.md5Hex((Md5.md5Hex(key) + phone).toLowerCase()).toLowerCase();
            if (apiService == null) {
                apiService = CacheApiClient.getInstance().getApiServiceInstance();
            }
            sendCodeCall = apiService.sendCode(sign, "android", phone);
            sendCodeCall.enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    if (response.isSuccess() && response.body() != null) {
                        if (response.body().getStatus() == 0) {
                            // A status-0 reply restarts the countdown from 60, which disables
                            // sending again and freezes the phone number the code went to.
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
                public void onFailure(Call<AppointmentResult> call, Throwable throwable) {
                    hideLoading();
                    ToastUtils.showToast("网络堵车,请稍后再试");
                }
            });
        }
    }

    /**
     * Seconds left before another code can be requested; reset to 60 on each successful send.
     */
    private volatile int countdown = 60;

    /**
     * Each call shows the current value and posts one tick 1000 ms later; a tick decrements and
     * calls this again with isFirst false. From 60 the button shows 60, 59, ... 0 about a second
     * apart. The tick after 0 re-enables the button and phone field, roughly 61 seconds after
     * sending. A finishing activity ends the chain without reposting.
     */
    private void startCountdown(boolean isFirst) {
        if (isFirst) {
            countdown = 60;
            sendCode.setEnabled(false);
            phoneNumber.setEnabled(false);
        }
        sendCode.setText(getResources().getString(R.string.resend_with_timer, countdown));
        sendCode.postDelayed(new Runnable() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void run() {
                if (countdown > 0) {
                    if (!isFinishing()) {
                        countdown--;
                        startCountdown(false);
                    }
                } else {
                    sendCode.setText("重新验证");
                    sendCode.setClickable(true);
                    sendCode.setEnabled(true);
                    phoneNumber.setEnabled(true);
                    sendCode.requestFocus();
                }
            }
        }, 1000);
    }

    /**
     * Checks phone then code in that order; the first empty field shows its hint as a toast and
     * the method returns false, so at most one message appears.
     */
    boolean validateInput() {
        boolean flag = false;
        EditText[] editTexts = new EditText[]{phoneNumber, verCode};
        for (EditText editText : editTexts) {
            if (ListUtils.isEmpty(editText.getText())) {
                ToastUtils.showToast(editText.getHint());
                return flag;
            }
        }
        flag = true;
        return flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself, because no view consumed them, dismiss the soft
        // keyboard.
        hideKeyboard();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // The observer must be unregistered because initView registered it with the content
        // resolver; pending requests are cancelled so their network work stops with the screen.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        if (verifyCall != null) {
            if (verifyCall.isExecuted()) {
                verifyCall.cancel();
            }
        }
        if (sendCodeCall != null) {
            sendCodeCall.cancel();
        }
        super.onDestroy();
    }
}
