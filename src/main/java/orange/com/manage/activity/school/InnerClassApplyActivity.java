/*
 * Collects a name and mobile number for the term given in the term_id extra, and posts them with
 * the stored token as a registration. A click on the submit button hides the keyboard and checks
 * both fields; only then is the request sent. Status 0 shows the server's message, sets RESULT_OK
 * and closes the screen. Any other status shows the message and keeps the form open.
 */
package orange.com.manage.activity.school;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;

import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学校报名
 */

public class InnerClassApplyActivity extends BaseActivity {
    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.edit_mobile)
    EditText editMobile;
    @Bind(R.id.mAddOrder)
    Button mAddOrder;
    private String termId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_innerclass_apply_layout;
    }

    @Override
    protected void initView() {
        setTitle("内训课报名");
        mAddOrder.setText("报名");
        termId = getIntent().getStringExtra("term_id");
        // Without a term id the screen is finished, but finish does not end initView, so the touch
        // listener below is still set.
        if (ListUtils.isBlank(termId)) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
        }
        // Touching the scroll area hides the keyboard; returning false lets the scroll view still
        // handle the touch.
        findViewById(R.id.mScrollView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InnerClassApplyActivity.this.hideKeyboard();
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.mAddOrder)
    public void onViewClicked() {
        submitForm();
    }

    private void submitForm() {
        hideKeyboard();
        if (validateInputs()) {
            uploadRegistration();
        }
    }

    /**
     * Stops at the first empty field and shows that field's hint as the message, so an empty name
     * is reported before an empty mobile.
     */
    boolean validateInputs() {
        EditText[] allEditList = {editName, editMobile};
        for (EditText editText : allEditList) {
            // The text is trimmed before the check, as it is when the form is built, so
            // whitespace alone counts as empty.
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                ToastUtils.showToast(editText.getHint().toString());
                return false;
            }
        }
        return true;
    }


    /**
     * 提交到服务器
     */
    private void uploadRegistration() {
        showDefaultLoading();
        // Values are trimmed the same way validateInputs checked them, and this runs only after
        // that check passes, so neither posted field is blank.
        Map<String, String> map = new ArrayMap<>();
        map.put("token", AppPreferences.getInstance().getToken());
        map.put("name", editName.getText().toString().trim());
        map.put("mobile", editMobile.getText().toString().trim());
        map.put("term_id", termId);
        CacheApiClient.getApiService().postUploadTerm(map).enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                // An unsuccessful HTTP response or a missing body is handled like a network
                // failure.
                if (response.isSuccess() && response.body() != null) {
                    switch (response.body().getStatus()) {
                        case 0:
                            ToastUtils.showToast(response.body().getInfo());
                            // RESULT_OK tells a caller that started this screen for a result that
                            // the registration succeeded.
                            setResult(Activity.RESULT_OK);
                            finish();
                            break;
                        default:
                            ToastUtils.showToast(response.body().getInfo());
                            break;
                    }
                } else {
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                // Loading is hidden in both callbacks, ending the showDefaultLoading started
                // before the request.
                hideLoading();
                checkNetwork();
            }
        });
    }
}
