/*
 * Collects a plan title and description and posts them with the login token and the product id
 * received in the intent. It closes with RESULT_OK once the server reports status 0. savePlan
 * checks the input, sends the request and keeps it in addCall, and onDestroy cancels that call.
 */
package orange.com.manage.activity.teacher;

import android.view.View;
import android.widget.EditText;

import com.android.helper.api.CacheApiClient;

import java.util.HashMap;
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
 * 为会员的私教商品添加一节课程计划（课程名称、课程内容）
 */
public class TeacherAddClassContainerActivity extends BaseActivity {

    private EditText nameEdit;
    private EditText contentEdit;
    private String productId;
    private Call<AppointmentResult> addCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_add_class_container;
    }

    @Override
    protected void initView() {
        setTitle("添加课程计划");
        // product_id comes from the caller; if the extra is absent, getStringExtra returns null
        // and the parameter map holds null for it.
        productId = getIntent().getStringExtra("product_id");
        nameEdit = (EditText) findViewById(R.id.plan_name_edit);
        contentEdit = (EditText) findViewById(R.id.plan_content_edit);
        findViewById(R.id.plan_save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePlan();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void savePlan() {
        String name = nameEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        // Both fields are trimmed first, so input made only of spaces is rejected and no request
        // is sent.
        if (ListUtils.isEmpty(name) || ListUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入课程标题和内容...");
            return;
        }
        hideKeyboard();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("product_id", productId);
        params.put("course_name", name);
        params.put("course_introduction", content);
        showDefaultLoading();
        addCall = CacheApiClient.getApiService().postTeacherPlanAdd(params);
        addCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // The server's info text is shown for every parsed reply, but only status 0
                    // counts as saved; otherwise the screen stays open so the user can edit and
                    // retry.
                    ToastUtils.showToast(response.body().getInfo());
                    if (response.body().getStatus() == 0) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    // An unsuccessful HTTP reply or a missing body gets the network check instead
                    // of a server message.
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                // A cancelled call means the screen is being destroyed, so no network check is
                // shown.
                if (!call.isCanceled()) {
                    checkNetwork();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (addCall != null) {
            addCall.cancel();
        }
        super.onDestroy();
    }
}
