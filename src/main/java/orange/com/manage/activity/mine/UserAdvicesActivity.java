/*
 * Collects feedback text and contact details and posts them to the server. initView turns the
 * toolbar's menu text into a submit button handled by onClick. onClick trims both fields and sends
 * them only when neither is empty. A successful response with a body shows a confirmation and
 * closes the screen. An error response or a network failure keeps the screen open with a toast, so
 * the user can try again.
 */
package orange.com.manage.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import okhttp3.ResponseBody;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户反馈意见
 */
public class UserAdvicesActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.contact)
    EditText contact;
    /**
     * Holds the most recent submission request.
     */
    private Call<ResponseBody> feedbackCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_advices;
    }

    @Override
    protected void initView() {
        TextView tView = getMenuText();
        tView.setText("提交");
        tView.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed before the emptiness check and before sending, so surrounding
        // spaces never reach the server.
        String contactStr = contact.getText().toString().trim();
        String contentStr = content.getText().toString().trim();
        if (ListUtils.isEmpty(contactStr) || ListUtils.isEmpty(contentStr)) {
            ToastUtils.showToast("请输入内容和联系方式");
        } else {
            showLoading("请稍等");
            // Each submit builds its own service through ServiceGenerator instead of a cached
            // client.
            feedbackCall = ServiceGenerator.createService(RestApiService.class).feedback(AppPreferences.getInstance().getToken(), contactStr, contentStr);
            feedbackCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Both branches hide the loading view before their toast, so a rejected
                    // submission leaves the form ready to resend.
                    if (response.isSuccess() && response.body() != null) {
                        hideLoading();
                        ToastUtils.showToast("意见反馈提交成功，我们会尽快处理");
                        UserAdvicesActivity.this.finish();
                    } else {
                        hideLoading();
                        ToastUtils.showToast("提交失败，请稍后重试");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    hideLoading();
                    ToastUtils.showToast("提交失败，网络无连接");
                }
            });
        }
    }
}
