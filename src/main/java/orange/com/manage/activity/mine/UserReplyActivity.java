/*
 * Sends the user's reply to a comment left under their circle post. The "reply_data" extra drives
 * both what is displayed and the fields of the request. If that extra is missing, the page closes
 * at once. sendReply posts the reply with type 1, addressed to the commenter. It closes with
 * RESULT_OK on success and stays open on failure so the user can retry.
 */
package orange.com.manage.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.UserReplyModelList;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 回复别人在我的圈子动态下的评论（type 1，回复给评论人）
 */
public class UserReplyActivity extends BaseActivity {

    /**
     * Read once in initView; sendReply relies on it being non-null.
     */
    private UserReplyModelList.DataBean replyData;
    private EditText replyEdit;
    /**
     * Kept so onDestroy can cancel a reply still in flight.
     */
    private Call<AppointmentResult> replyCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_reply;
    }

    @Override
    protected void initView() {
        setTitle("回复");
        replyData = getIntent().getParcelableExtra("reply_data");
        replyEdit = (EditText) findViewById(R.id.reply_edit);
        // Returning here skips wiring the send button, so sendReply can never run without data.
        if (replyData == null) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
            return;
        }
        ((TextView) findViewById(R.id.reply_origin_text)).setText(replyData.getMember_name() + ":" + replyData.getReply_content());
        ((TextView) findViewById(R.id.reply_broadcast_text)).setText(replyData.getBroadcast_member_name() + ":" + replyData.getBroadcast_content());
        // The hint names the commenter being replied to.
        replyEdit.setHint(getString(R.string.circle_reply_edit_formatted, replyData.getMember_name()));
        findViewById(R.id.reply_send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * The text is trimmed before the empty check, so leading and trailing spaces are never sent.
     */
    private void sendReply() {
        String content = replyEdit.getText().toString().trim();
        if (ListUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入要回复TA的内容");
            return;
        }
        // The keyboard is hidden before the loading dialog appears.
        hideKeyboard();
        Map<String, String> map = new HashMap<>();
        map.put("token", AppPreferences.getInstance().getToken());
        map.put("broadcast_id", replyData.getBroadcast_id());
        map.put("type", "1");
        // The reply goes to the commenter's member id, not to the post's author.
        map.put("reply_to_id", replyData.getMember_id());
        map.put("content", content);
        showDefaultLoading();
        replyCall = ServiceGenerator.createService(RestApiService.class).postSendComment(map);
        replyCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                // Success needs both an HTTP success and status 0. Anything else only shows a
                // toast, so the typed text stays for another try.
                if (response.isSuccess() && response.body() != null && response.body().getStatus() == 0) {
                    ToastUtils.showToast("回复成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToast("回复失败");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                // Cancellation comes from onDestroy, so no network prompt is shown.
                if (!call.isCanceled()) {
                    checkNetwork();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (replyCall != null) {
            replyCall.cancel();
        }
        super.onDestroy();
    }
}
