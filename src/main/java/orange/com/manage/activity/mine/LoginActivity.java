/*
 * Signs a user in by phone number and SMS code, then fetches the user's circle and profile before
 * closing with RESULT_OK. A send-code tap posts a signed request and, on success, starts a
 * one-second countdown that keeps the button disabled. A login tap runs three chained Retrofit
 * calls, login, loadCircleId and loadUserInfo, each started only from the previous call's success
 * branch. The token that login stores in AppPreferences is what the two later calls send. Every
 * call is kept in a field so onDestroy can cancel the ones already executed.
 */
package orange.com.manage.activity.mine;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.PromptDialogFragment;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.CircleId;
import orange.com.orangesports_library.model.LoginResultModel;
import orange.com.orangesports_library.model.UserBody;
import orange.com.orangesports_library.model.UserModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.Md5;
import orange.com.orangesports_library.utils.SmsCodeObserver;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.finish_button)
    ImageView finishButton;
    @Bind(R.id.phone_number)
    EditText phoneNumber;
    @Bind(R.id.verCode)
    EditText verCode;
    @Bind(R.id.send_code)
    Button sendCode;
    @Bind(R.id.login_button)
    Button loginButton;
    /**
     * Watches SmsCodeObserver.smsUri with the verCode field attached; it is registered in initView
     * and unregistered in onDestroy.
     */
    private SmsCodeObserver contentObserver;
    /**
     * Seconds left before the send button is enabled again; set to 60 on each successful send and
     * lowered by one per tick in startCountdown.
     */
    private volatile int countdownSeconds = 60;
    private Context context = this;
    private RestApiService apiService;
    /**
     * Each call field holds the latest request of its kind so onDestroy can cancel it; a newer
     * request overwrites the older one.
     */
    private Call<AppointmentResult> sendCodeCall;
    private Call<LoginResultModel> loginCall;
    private Call<CircleId> circleIdCall;
    private Call<UserBody> userInfoCall;
    private UserModel userModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        contentObserver = new SmsCodeObserver(this, new Handler(), verCode);
        // The true flag makes the resolver also report changes to URIs below smsUri.
        getContentResolver().registerContentObserver(SmsCodeObserver.smsUri, true, contentObserver);

    }

    @Override
    protected void initData() {

    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Any touch that reaches the activity itself, not consumed by a child view, closes the
        // soft keyboard before normal handling.
        hideKeyboard();
        return super.onTouchEvent(motionEvent);
    }

    @OnClick({R.id.send_code, R.id.finish_button, R.id.login_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_code:
                // On API 23 and above the permission request is shown before the code is sent; the
                // send goes ahead without waiting for the user's answer.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    requestSmsPermissions();
                }
                sendVerifyCode(phoneNumber.getText().toString().trim());
                break;
            case R.id.finish_button:
                finish();
                break;
            case R.id.login_button:
                login();
                break;
        }
    }

    /**
     * 判断手机号码的格式并发送验证码
     */
    public void sendVerifyCode(String phone) {
        hideKeyboard();
        // Checks run in order: empty input gives a toast, a number that fails ListUtils.isMobile
        // gives a dialog whose confirm clears the field, and only a number that passes both
        // triggers a request.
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
            String client_token = Md5.md5Hex("CLIENT_KEY_PLACEHOLDER|android");
            // The sign is an MD5 of the lowercased client token followed by the phone, itself
            // lowercased; the request carries only the sign, the literal "android" and the phone.
            String sign = Md5.md5Hex((client_token + phone).toLowerCase()).toLowerCase();
            // apiService is created lazily here and in login, loadCircleId and loadUserInfo, so
            // whichever runs first fills it and the others reuse it.
            if (apiService == null) {
                apiService = CacheApiClient.getInstance().getApiServiceInstance();
            }
            sendCodeCall = apiService.sendCode(sign, "android", phone);
            sendCodeCall.enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, retrofit2.Response<AppointmentResult> response) {
                    hideLoading();
                    if (response.isSuccess() && response.body() != null) {
                        // Status 0 in the body marks success; any other status only shows a
                        // failure toast and leaves the button usable. An unsuccessful HTTP
                        // response or empty body goes to checkNetwork instead.
                        if (response.body().getStatus() == 0) {
                            //开启倒计时器
                            startCountdown(true);
                            ToastUtils.showToast("短信验证码已发送到您的手机上,请注意查收");
                            // Unlike the call in onClick, this one is not limited by API level.
                            requestSmsPermissions();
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

    private void requestSmsPermissions() {
        // Only RECEIVE_SMS is checked; when it is not granted, READ_SMS, RECEIVE_SMS and
        // CALL_PHONE are requested together under request code 1.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_SMS,
                            Manifest.permission.RECEIVE_SMS,
                            Manifest.permission.CALL_PHONE},
                    1);
        }
    }

    /**
     * Drives the countdown by reposting itself: each call shows the current value and schedules
     * one tick after 1000 ms, and each tick decrements and calls again with restart false.
     * Starting at 60, the button shows 60, 59 … 0, and the tick after 0 restores the retry text
     * and enables it, about 61 seconds after the send. If the activity is finishing when a tick
     * runs, the chain stops and nothing is reposted.
     */
    private void startCountdown(boolean restart) {
        if (restart) {
            countdownSeconds = 60;
            sendCode.setEnabled(false);
        }
        // resend_with_timer is a format string filled with the current seconds.
        sendCode.setText(getResources().getString(R.string.resend_with_timer, countdownSeconds));
        sendCode.postDelayed(new Runnable() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void run() {
                if (countdownSeconds > 0) {
                    if (!isFinishing()) {
                        countdownSeconds--;
                        startCountdown(false);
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

    //登录
    private void login() {
        hideKeyboard();
        String phone = phoneNumber.getText().toString().trim();
        String verCodeText = verCode.getText().toString().trim();
        if (ListUtils.isEmpty(phone)) {
            ToastUtils.showToast("手机号为空");
        } else if (ListUtils.isEmpty(verCodeText)) {
            ToastUtils.showToast("请输入验证码");
        } else {
            showLoading("登录中...");
            if (apiService == null) {
                apiService = CacheApiClient.getInstance().getApiServiceInstance();
            }
            // The phone and code are sent as typed, only trimmed, with no signature.
            loginCall = apiService.login(phone, verCodeText);
            loginCall.enqueue(new Callback<LoginResultModel>() {
                @Override
                public void onResponse(Call<LoginResultModel> call, retrofit2.Response<LoginResultModel> response) {
                    if (response.isSuccess() && response.body() != null) {
                        LoginResultModel loginResultModel = response.body();
                        // On status 0 the token and logged-in flag are stored before loadCircleId,
                        // which reads the token back; the loading dialog stays up because the
                        // chain is not finished. Any other status shows the server's info text.
                        if (loginResultModel.getStatus() == 0) {
                            AppPreferences.getInstance().setToken(loginResultModel.getToken());
                            AppPreferences.getInstance().setLoggedIn(true);
                            loadCircleId();
                        } else {
                            hideLoading();
                            ToastUtils.showToast("" + response.body().getInfo());
                        }
                    } else {
                        hideLoading();
                        checkNetwork();
                    }
                }

                @Override
                public void onFailure(Call<LoginResultModel> call, Throwable throwable) {
                    // A call cancelled by onDestroy also arrives here; returning early keeps the
                    // dialog calls away from a destroyed activity.
                    if (call.isCanceled()) return;
                    hideLoading();
                    showTitleDialog("登录失败请检查手机号和验证码");
                }
            });
        }
    }

    /**
     * 加载当前登录用户的圈子
     */
    private void loadCircleId() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        circleIdCall = apiService.getCircleId(AppPreferences.getInstance().getToken());
        circleIdCall.enqueue(new Callback<CircleId>() {
            @Override
            public void onResponse(Call<CircleId> call, retrofit2.Response<CircleId> response) {
                // The body and its data must both be present; the group id is stored as a string
                // and the level as an int before loadUserInfo continues with the same token.
                if (response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    CircleId.DataBean dataBean = response.body().getData();
                    int groupId = dataBean.getGroup_id();
                    int groupLevel = dataBean.getLevel();
                    AppPreferences.getInstance().setGroupId(groupId + "");
                    AppPreferences.getInstance().setGroupLevel(groupLevel);
                    loadUserInfo();
                } else {
                    hideLoading();
                    ToastUtils.showToast("登录失败,请检查网络");
                }
            }

            @Override
            public void onFailure(Call<CircleId> call, Throwable throwable) {
                if (call.isCanceled()) return;
                hideLoading();
                showExitDialog();
            }
        });
    }

    /**
     * 获取自己的用户信息
     */
    private void loadUserInfo() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        userInfoCall = apiService.getUserInfo(AppPreferences.getInstance().getToken());
        userInfoCall.enqueue(new Callback<UserBody>() {
            @Override
            public void onResponse(Call<UserBody> call, retrofit2.Response<UserBody> response) {
                // This is the last link of the chain, so the loading dialog is closed on every
                // outcome here.
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    userModel = response.body().getData();
                    // A missing data object still counts as a login: the user is just not saved,
                    // and the broadcast, RESULT_OK and finish follow anyway.
                    if (userModel != null) {
                        AppPreferences.getInstance().saveUser(userModel);
                    }
                    // Announces the login through a broadcast with action main_action and extra
                    // value login_receiver.
                    Intent intent = new Intent("main_action");
                    intent.putExtra("main_action", "login_receiver");
                    sendBroadcast(intent);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    hideLoading();
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<UserBody> call, Throwable throwable) {
                hideLoading();
                ToastUtils.showToast("获取个人资料失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen started with request code 106 that returns RESULT_OK closes this one with
        // RESULT_OK as well.
        if (requestCode == 106 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (contentObserver != null) {
            getContentResolver().unregisterContentObserver(contentObserver);
        }
        // Only executed calls are cancelled; the login and circle callbacks then see isCanceled
        // and return early.
        if (loginCall != null && loginCall.isExecuted()) {
            loginCall.cancel();
        }
        if (sendCodeCall != null && sendCodeCall.isExecuted()) {
            sendCodeCall.cancel();
        }
        if (circleIdCall != null && circleIdCall.isExecuted()) {
            circleIdCall.cancel();
        }
        if (userInfoCall != null && userInfoCall.isExecuted()) {
            userInfoCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including after login, the back key and the finish button, plays
        // slide_out_top as the exit animation with no enter animation.
        overridePendingTransition(0, R.anim.slide_out_top);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the result is always RESULT_CANCELED and the custom finish
        // animation plays.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
