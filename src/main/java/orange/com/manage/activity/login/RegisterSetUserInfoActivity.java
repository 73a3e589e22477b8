/*
 * Final registration step: gathers a nickname, gender and birthday and posts them as a new-member
 * request. The request also carries the phone, verification code and both passwords passed over
 * from RegisterSetPassWorldActivity. The passwords arrive as plain text and are hashed only when
 * the request is built. Tapping the birthday row shows a date picker, and success opens
 * PassWorldLoginActivity. Leaving by the back key or the toolbar back button opens a confirmation
 * dialog, and only its confirm finishes the screen.
 */
package orange.com.manage.activity.login;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog2.DatePickerPopup;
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

public class RegisterSetUserInfoActivity extends BaseActivity {

    @Bind(R.id.convert_layout)
    LinearLayout convert_layout;

    @Bind(R.id.edit_nickName)
    EditText editNickName;
    @Bind(R.id.man_radio_button)
    RadioButton manRadioButton;
    @Bind(R.id.woman_radio_button)
    RadioButton womanRadioButton;
    @Bind(R.id.sex_radioGroup)
    RadioGroup sexRadioGroup;
    @Bind(R.id.edit_birthday)
    TextView editBirthday;
    @Bind(R.id.birthday_layout)
    LinearLayout birthdayLayout;
    @Bind(R.id.submitBtn)
    Button submitBtn;

    private DatePickerPopup birthdayPicker;
    /**
     * Copied from the launch extras in initView; the two passwords are still unhashed here.
     */
    private String mobile, verCode, password, confirmPassword;
    private Context context = this;

    public static void start(Context context, String phone, String verCode, String password, String confirmPassword) {
        Intent intent = new Intent(context, RegisterSetUserInfoActivity.class);
        intent.putExtra("mobile", phone);
        intent.putExtra("verCode", verCode);
        intent.putExtra("password", password);
        intent.putExtra("confirm_password", confirmPassword);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_set_info_layout;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        verCode = intent.getStringExtra("verCode");
        password = intent.getStringExtra("password");
        confirmPassword = intent.getStringExtra("confirm_password");
        // The picker is built once here and reused by every birthday-row click.
        birthdayPicker = new DatePickerPopup(context, editBirthday, true).build();

        // Touches on the outer layout hide the keyboard. Returning false leaves the touch
        // unconsumed, so the layout's normal touch handling still runs.
        convert_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.birthday_layout, R.id.submitBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.birthday_layout:
                hideKeyboard();
                birthdayPicker.show();
                break;
            case R.id.submitBtn:
                submitRegister();
            default:
        }
    }

    private void submitRegister() {
        hideKeyboard();
        String nickName = editNickName.getText().toString().trim();
        String birthday = editBirthday.getText().toString().trim();
        // Nickname and birthday must both be non-empty after trimming, or only a toast appears.
        if (!ListUtils.isEmpty(nickName) && !ListUtils.isEmpty(birthday)) {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("code", verCode);
            // The plain passwords from the extras are hashed at this point, as on the recovery
            // path.
            params.put("password", hashText(password));
            params.put("password_verify", hashText(confirmPassword));
            // Gender is 1 when the male button is checked and 2 in every other case, including
            // when neither button is checked.
            params.put("gender", manRadioButton.isChecked() ? "1" : "2");
            params.put("name", nickName);
            params.put("birthday", birthday);

            // The loader is shown before the call is created, and every callback path hides it
            // again.
            showLoading("注册中...");
            registerCall = CacheApiClient.getInstance().getApiServiceInstance().postRegisterMember(params);
            registerCall.enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    if (response.isSuccess() && response.body() != null) {
                        // Status 0 shows a success toast and opens the login screen. Any other
                        // status shows the server's info text, and failed or bodiless replies call
                        // checkNetwork.
                        if (response.body().getStatus() == 0) {
                            ToastUtils.showToast("注册成功可以登录了");
                            PassWorldLoginActivity.start(context);
                        } else {
                            PromptDialogFragment.showSimple(getFragmentManager(), response.body().getInfo());
                        }
                    } else {
                        checkNetwork();
                    }
                }

                @Override
                public void onFailure(Call<AppointmentResult> call, Throwable throwable) {
                    hideLoading();
                    checkNetwork();
                }
            });
        } else {
            ToastUtils.showToast("请完善信息");
        }
    }

    private Call<AppointmentResult> registerCall;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideKeyboard();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish never runs and the screen
        // closes only through the dialog's confirm.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            showGiveUpDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackClick() {
        showGiveUpDialog();
    }

    private void showGiveUpDialog() {
        PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        }, getString(R.string.dialog_alert_title), getString(R.string.alert_give_up_register_content));
    }
}
