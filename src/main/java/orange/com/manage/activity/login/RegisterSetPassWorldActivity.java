/*
 * Collects and confirms a new password after the phone code has been verified. In registration
 * mode the trimmed passwords go unhashed to RegisterSetUserInfoActivity together with the phone
 * and code. In recovery mode they are hashed and posted at once as a password update, and success
 * opens PassWorldLoginActivity. The mode, phone and code arrive as launch extras written by start
 * and read back in initView, and onDestroy cancels the pending update request.
 */
package orange.com.manage.activity.login;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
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
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterSetPassWorldActivity extends BaseActivity {
    @Bind(R.id.passWorld)
    EditText passWorld;
    @Bind(R.id.confirmPassWorld)
    EditText confirmPassWorld;
    @Bind(R.id.nextBtn)
    Button nextBtn;

    /**
     * Phone, verification code and mode are copied from the launch extras; mobile and verCode stay
     * null when their extra is absent.
     */
    private String mobile;
    private String verCode;
    private boolean isRegister;
    private Context context = this;

    public static void start(Context context, String phone, String code, boolean isRegister) {
        Intent intent = new Intent(context, RegisterSetPassWorldActivity.class);
        intent.putExtra("isRegister", isRegister);
        intent.putExtra("mobile", phone);
        intent.putExtra("verCode", code);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_set_passworld_layout;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        verCode = intent.getStringExtra("verCode");
        isRegister = intent.getBooleanExtra("isRegister", true);
        // The label reflects whether another step follows: next for registration, done for
        // recovery.
        nextBtn.setText(isRegister ? "下一步" : "完成");
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.nextBtn)
    public void onClick() {
        // Both fields must be non-empty before either path runs; the isValidPassword check exists
        // only on the recovery path inside updatePassword.
        if (validateInput()) {
            String passWorldStr = passWorld.getText().toString().trim();
            String confirmPwd = confirmPassWorld.getText().toString().trim();
            if (isRegister) {
                RegisterSetUserInfoActivity.start(context, mobile, verCode, passWorldStr, confirmPwd);
            } else {
                updatePassword(passWorldStr, confirmPwd);
            }
        }
    }

    private Call<AppointmentResult> passwordCall;

    private void updatePassword(String passWorld, String confirmPassWorld) {
        hideKeyboard();
        if (validateInput()) {
            // Each password must pass ListUtils.isValidPassword. Otherwise a dialog whose message
            // gives a 6 to 16 character range is shown and nothing is sent.
            if (ListUtils.isValidPassword(passWorld) && ListUtils.isValidPassword(confirmPassWorld)) {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("code", verCode);
                // Passwords are sent only after hashText, and the mobile and code entries tie the
                // update to the number verified two screens earlier.
                params.put("password", hashText(passWorld));
                params.put("password_verify", hashText(confirmPassWorld));

                passwordCall = CacheApiClient.getInstance().getApiServiceInstance().postUpdatePassword(params);
                showLoading("修改中...");
                passwordCall.enqueue(new Callback<AppointmentResult>() {
                    @Override
                    public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                        hideLoading();
                        if (response.isSuccess() && response.body() != null) {
                            if (response.body().getStatus() == 0) {
                                ToastUtils.showToast("密码重置成功，可以登录了");
                                // On status 0 the login screen opens. A non-zero status shows the
                                // server's info text, and a failed or bodiless reply calls
                                // checkNetwork.
                                PassWorldLoginActivity.start(context);
                            } else {
                                PromptDialogFragment.showAlert(getFragmentManager(), "提示", response.body().getInfo());
                            }
                        } else {
                            checkNetwork();
                        }
                    }

                    @Override
                    public void onFailure(Call<AppointmentResult> call, Throwable throwable) {
                        // Retrofit also reports a cancelled call through onFailure, which happens
                        // when onDestroy cancels it. Returning early skips the loader and network
                        // check for a screen that is going away.
                        if (call.isCanceled()) {
                            return;
                        }
                        hideLoading();
                        checkNetwork();
                    }
                });
            } else {
                PromptDialogFragment.showSimple(getFragmentManager(), "密码不能低于6位不高于16位");
            }
        }
    }

    /**
     * Same rule as the code screen, applied to password then confirmation: the first empty field
     * shows its hint as a toast and the method returns false.
     */
    boolean validateInput() {
        boolean flag = false;
        EditText[] editTexts = new EditText[]{passWorld, confirmPassWorld};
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
    protected void onDestroy() {
        if (passwordCall != null) {
            passwordCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideKeyboard();
        return super.onTouchEvent(event);
    }
}
