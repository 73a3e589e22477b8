package orange.com.manage.activity.login;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.PromptDialogFragment;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.mine.LoginActivity;
import orange.com.manage.application.ActivityStack;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.LoginResultModel;
import orange.com.orangesports_library.model.UserBody;
import orange.com.orangesports_library.model.UserModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Signs a member in with a phone number and password. login checks both fields and sends the phone
 * with hashText of the password. On status 0 it stores the returned token and calls fetchUserInfo,
 * which saves the user, marks the app logged in, broadcasts a "main_action" intent, sets RESULT_OK
 * and closes the screen. The quick-login button opens LoginActivity for a result instead, and a
 * RESULT_OK from it is passed straight back. Pending calls are kept in fields so onDestroy can
 * cancel them.
 */
public class PassWorldLoginActivity extends BaseActivity {
    private Context context = this;
    private String tag = PassWorldLoginActivity.class.getSimpleName();
    /**
     * Request code used when starting the quick-login screen; onActivityResult does not compare
     * against it.
     */
    public static final int JUMP_FALG = 109;
    @Bind(R.id.edit_tel)
    EditText editTel;
    @Bind(R.id.edit_passWorld)
    EditText editPassWorld;
    @Bind(R.id.convert_layout)
    LinearLayout convertLayout;

    private RestApiService apiService;
    private Call<LoginResultModel> loginCall;
    private Call<UserBody> userInfoCall;
    private UserModel user;

    public static void start(Context context) {
        Intent intent = new Intent(context, PassWorldLoginActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_password_login_layout;
    }

    @Override
    protected void initView() {
        setFullScreen(true);

        // Touching the outer layout hides the keyboard; returning false leaves the touch
        // unconsumed, so other handlers still receive it.
        convertLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // A local variable, separate from the user field, which stays unset here; only the phone
        // number is prefilled.
        UserModel user = AppPreferences.getInstance().getUser();
        if (user != null) {
            editTel.setText(user.getMobile());
        }
    }


    @OnClick({R.id.finish_button, R.id.btn_forget_passWorld, R.id.btn_login, R.id.btn_faster_login, R.id.btn_register})
    public void onClick(View view) {
        // All five buttons from the view binder arrive here and are told apart by id.
        switch (view.getId()) {
            case R.id.finish_button:
                finish();
                break;
            case R.id.btn_forget_passWorld://忘记密码
                // Forgot-password and register both open RegisterActivity and differ only in the
                // flag they pass.
                RegisterActivity.start(context, false);
                break;
            case R.id.btn_login://登录
                login();
                break;
            case R.id.btn_faster_login://快速登录
                Intent intent = new Intent(context, LoginActivity.class);
                // Started for a result so that a successful quick login also closes this screen,
                // through onActivityResult.
                startActivityForResult(intent, JUMP_FALG);
                break;
            case R.id.btn_register://注册
                RegisterActivity.start(context, true);
                break;
        }
    }

    private void login() {
        // Nothing is sent unless both fields hold non-blank text; the loading dialog stays up
        // until a callback hides it.
        if (validateInput()) {
            showLoading("登录中...");
            String phoneNum = editTel.getText().toString().trim();
            String passWorld = editPassWorld.getText().toString().trim();

            apiService = CacheApiClient.getInstance().getApiServiceInstance();
            // Both inputs are trimmed; only the password then goes through hashText before it is
            // sent.
            loginCall = apiService.memberPasswordLogin(phoneNum, hashText(passWorld));
            loginCall.enqueue(new retrofit2.Callback<LoginResultModel>() {
                @Override
                public void onResponse(Call<LoginResultModel> call, Response<LoginResultModel> response) {
                    if (response.isSuccess() && response.body() != null) {
                        // The token is saved before fetchUserInfo because that method reads it
                        // back from AppPreferences; any other status shows the server's info text
                        // in a dialog.
                        if (response.body().getStatus() == 0) {
                            AppPreferences.getInstance().setToken(response.body().getToken());
                            //自动调用获取用户信息接口
                            fetchUserInfo();
                        } else {
                            hideLoading();
                            PromptDialogFragment.showSimple(getFragmentManager(), response.body().getInfo());
                        }
                    } else {
                        // An HTTP error or an empty body gets the generic failure toast.
                        hideLoading();
                        ToastUtils.showToastRes(R.string.login_fail_alert);
                    }
                }

                @Override
                public void onFailure(Call<LoginResultModel> call, Throwable t) {
                    hideLoading();
                    ToastUtils.showToastRes(R.string.login_fail_alert);
                }
            });
        }
    }

    private void fetchUserInfo() {
        // Reuses the service set by login, or obtains one if none is held.
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        userInfoCall = apiService.getUserInfo(AppPreferences.getInstance().getToken());
        userInfoCall.enqueue(new retrofit2.Callback<UserBody>() {
            @Override
            public void onResponse(Call<UserBody> call, Response<UserBody> response) {
                // The loading dialog opened by login is hidden here on every response, since this
                // request ends the sign-in flow.
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        user = response.body().getData();
                        if (user != null) {
                            // The session is stored first; then a "main_action" broadcast with the
                            // value "login_receiver" goes out, RESULT_OK is set and ActivityStack
                            // closes this screen.
                            AppPreferences.getInstance().setLoggedIn(true);
                            AppPreferences.getInstance().saveUser(user);
                            //登录成功
                            ToastUtils.showToast("登录成功");
                            Intent intent = new Intent("main_action");
                            intent.putExtra("main_action", "login_receiver");
                            sendBroadcast(intent);
                            setResult(RESULT_OK);
                            ActivityStack.getInstance().finishActivity(PassWorldLoginActivity.this);
                        } else {
                            //登录失败
                            ToastUtils.showToastRes(R.string.login_fail_alert);
                        }
                    } else {
                        //登录失败
                        ToastUtils.showToastRes(R.string.login_fail_alert);
                    }
                } else {
                    ToastUtils.showToast("登录失败，获取个人信息错误");
                }
            }

            @Override
            public void onFailure(Call<UserBody> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("获取个人资料失败");
                // Clears the token that login saved, so a failed profile fetch does not leave a
                // token stored without a user.
                AppPreferences.getInstance().setToken("");
            }
        });
    }

    /**
     * Checks the phone field, then the password; the first one that is empty or only spaces shows
     * its hint as a toast and ends the check. For example, a phone of "  " trims to length 0, so
     * the phone hint appears and the password is not looked at.
     */
    boolean validateInput() {
        boolean isPass = false;
        EditText[] list = {editTel, editPassWorld};
        for (EditText view : list) {
            if (ListUtils.isEmpty(view.getText()) || view.getText().toString().trim().length() == 0) {
                ToastUtils.showToast(view.getHint());
                return isPass;
            }
        }
        isPass = true;
        return isPass;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked: a RESULT_OK, as from the quick-login screen, is passed
        // on and this screen closes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Every finish() call, including those from the back key and from onActivityResult, slides
        // the screen out toward the top.
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_top);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A call is cancelled only if it was started, which covers requests still in flight when
        // the screen closes.
        if (loginCall != null && loginCall.isExecuted()) {
            loginCall.cancel();
        }
        if (userInfoCall != null && userInfoCall.isExecuted()) {
            userInfoCall.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed: it reports RESULT_CANCELED and finishes with the slide-out
        // animation instead of the default back handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
