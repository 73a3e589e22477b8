/*
 * Resets the account password with an SMS code. The phone field is filled from the stored user.
 * Send-code checks the number, asks the server for a code with a signed hash, and on success
 * starts a 60-second countdown that locks the button and the phone field. Submit checks that every
 * field is filled and that both passwords have at least 6 characters, then posts the phone, code
 * and both hashed passwords. An SmsCodeObserver is registered on the SMS content URI in initView
 * and removed in onDestroy.
 */
package orange.com.manage.activity.mine;

import android.os.Build;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import orange.com.orangesports_library.model.UserModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.Md5;
import orange.com.orangesports_library.utils.SmsCodeObserver;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserUpdatePassWorldActivity extends BaseActivity {
    @Bind(R.id.phone_number)
    EditText phoneNumber;
    @Bind(R.id.verCode)
    EditText verCode;
    @Bind(R.id.send_code)
    Button sendCode;
    @Bind(R.id.passWorld)
    EditText passWorld;
    @Bind(R.id.confirmPassWorld)
    EditText confirmPassWorld;
    @Bind(R.id.submitBtn)
    Button submitBtn;
    private Context context = this;
    /**
     * Seconds left before a new code may be requested. It is reset to 60 by updateSendButton(true)
     * and decremented once per tick on the main thread.
     */
    private volatile int countdown = 60;
    /**
     * Created lazily from CacheApiClient by whichever request runs first, then reused by the
     * other.
     */
    private RestApiService apiService;
    /**
     * Only the password request is stored, so onDestroy can cancel it; the send-code call is not
     * kept.
     */
    private Call<AppointmentResult> updateCall ;
    private SmsCodeObserver smsObserver;

    /**
     * Starts the screen with a plain intent and no extras; the phone number comes from the stored
     * user in initData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserUpdatePassWorldActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pass_world_layout;
    }

    @Override
    protected void initView() {
        smsObserver = new SmsCodeObserver(this, new Handler(), verCode);
        // Passing true as notifyForDescendants means changes to URIs below smsUri also reach the
        // observer, which was given the verification-code field.
        getContentResolver().registerContentObserver(SmsCodeObserver.smsUri, true, smsObserver);
    }

    @Override
    protected void initData() {
        UserModel userModel = AppPreferences.getInstance().getUser();
        // If no user is stored, the phone field stays empty for the user to fill in.
        if (userModel != null) {
            phoneNumber.setText(userModel.getMobile());
        }
    }

    @OnClick({R.id.send_code, R.id.submitBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_code:
                sendVerifyCode(phoneNumber.getText().toString().trim());
                break;
            case R.id.submitBtn:
                submitPasswordChange();
                break;
        }
    }

    private void submitPasswordChange() {
        // Validation runs in three steps: all fields are checked for emptiness first, then the
        // password lengths, and only then is the request built.
        hideKeyboard();
        if (!checkRequiredFields()) {
            return;
        }
        String phone = phoneNumber.getText().toString().trim();
        String code = verCode.getText().toString().trim();
        String passWorldStr = passWorld.getText().toString().trim();
        String confirmPassWorldStr = confirmPassWorld.getText().toString().trim();
        // Either trimmed password being shorter than 6 rejects the form; for example, "abc12" (5
        // characters) shows the dialog and sends nothing.
        if (confirmPassWorldStr.length() < 6 || passWorldStr.length() < 6) {
            PromptDialogFragment.showSimple(getFragmentManager(), "密码不能低于6位不高于16位");
            return;
        }
        final Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        // Both entries are passed through hashText and sent separately as password and
        // password_verify; the two are not compared with each other here.
        map.put("password", hashText(passWorldStr));
        map.put("password_verify", hashText(confirmPassWorldStr));
        if (apiService == null)
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        updateCall = apiService.postUpdatePassword(map);
        showLoading("修改中...");
        updateCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // On status 0 a toast is shown and the screen closes. Any other status shows
                    // the server's info text in an alert. An HTTP error or an empty body only
                    // hides the loading view.
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToast("密码修改成功");
                        finish();
                    } else {
                        PromptDialogFragment.showAlert(getFragmentManager(), "提示", response.body().getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable throwable) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    public void sendVerifyCode(String phone) {
        hideKeyboard();
        // There are three outcomes. An empty number shows a toast, a malformed number shows a
        // dialog whose confirm button clears the field, and only a valid number sends a request.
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
            String secretKey = "YOUR_SMS_SECRET_KEY";
            // The request hash is computed as inner = md5Hex(secretKey + "|android"), then
            // md5Hex(lower(inner + phone)), lower-cased again. This ties the hash to both the
            // platform string and the phone number.
            String hash = Md5.md5Hex((Md5.md5Hex(secretKey + "|" + "android") + phone).toLowerCase()).toLowerCase();
            if (apiService == null) {
                apiService = CacheApiClient.getInstance().getApiServiceInstance();
            }
            apiService.sendCode(hash, "android", phone).enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    if (response.isSuccess() && response.body() != null) {
                        if (response.body().getStatus() == 0) {
                            // The countdown starts only after the server reports status 0, so a
                            // failed send leaves the button enabled for another try.
                            updateSendButton(true);
                            ToastUtils.showToast("短信验证码已发送到您的手机上,请注意查收");
                        } else {
                            ToastUtils.showToast("短信验证码发送失败");
                        }
                    } else {
                        // An HTTP error or an empty body is handled as a network problem, while a
                        // failed call shows its own "try later" toast instead.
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
     * With restart true, the method resets the counter to 60 and disables the button and the phone
     * field, so the number cannot change while a code is pending. Each call shows the current
     * count and schedules one tick one second later. Each tick decrements the count and calls back
     * with false, so the text runs 60, 59, … 0. The tick after 0 re-enables both views, which is
     * about 61 seconds in all.
     */
    private void updateSendButton(boolean restart) {
        if (restart) {
            countdown = 60;
            sendCode.setEnabled(false);
            phoneNumber.setEnabled(false);
        }
        sendCode.setText(getResources().getString(R.string.resend_with_timer, countdown));
        sendCode.postDelayed(new Runnable() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void run() {
                if (countdown > 0) {
                    // If the activity is finishing, the tick neither decrements nor reschedules,
                    // which ends the chain without touching the views again.
                    if (!isFinishing()) {
                        countdown--;
                        updateSendButton(false);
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
     * Fields are checked in on-screen order. The first empty one has its hint shown as a toast and
     * stops the check, so only one missing field is reported per tap.
     */
    boolean checkRequiredFields() {
        EditText[] mCheckEmpty = new EditText[]{phoneNumber, verCode, passWorld, confirmPassWorld};
        for (final EditText editText : mCheckEmpty) {
            if (ListUtils.isEmpty(editText.getText())) {
                ToastUtils.showToast(editText.getHint());
                return false;
            }
        }
        return true;
    }

    /**
     * Any touch that reaches the activity hides the keyboard first, then falls through to the
     * default handling.
     */
    public boolean onTouchEvent(MotionEvent event) {
        hideKeyboard();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // The SMS observer is unregistered before super.onDestroy, so it stops receiving changes
        // once the screen is gone.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        // The password request is cancelled only if it has started executing; a call that was
        // never started is left alone.
        if(updateCall != null && updateCall.isExecuted()){
            updateCall.cancel();
        }
        super.onDestroy();
    }

}
