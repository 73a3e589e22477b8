/*
 * Sends a broadcast's actions to the REST service: like, image upload, delete and posting a
 * comment or reply. Like, delete and comment run asynchronously and report through ResultCallback,
 * while image upload blocks and returns a boolean. A call counts as a success only when the HTTP
 * call succeeds, the body is non-null and its status is 0. setReplyTarget stores the member being
 * answered and prefills the input, and sendComment later reads that stored target to decide
 * whether the text is sent as a reply.
 */
package orange.com.manage.activity.circle;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.helper.loading.loadingIndicatorView.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

import orange.com.manage.R;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ReplyModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Broadcast actions: like, image upload, delete and comment
 */
public class CircleBroadcastRepository {
    private Context context;
    /**
     * Set by setReplyTarget and read by sendComment. No shown code clears it, so after one reply,
     * later comments still go through the reply parsing.
     */
    private ReplyModel.DataBean replyTarget;
    /**
     * Shown by like and comment and dismissed in both of their response paths; delete and upload
     * never show it.
     */
    private final LoadingDialog loadingIndicator;

    /**
     * isComment is true only for a successful delete or comment; every failure reports (false,
     * false).
     */
    public interface ResultCallback {
        void onResult(boolean success, boolean isComment);
    }

    public CircleBroadcastRepository(Context context) {
        this.context = context;
        loadingIndicator = new LoadingDialog(context);
    }

    /**
     * Like broadcast
     */
    public void likeBroadcast(String clubId, String brocastId, final ResultCallback callback) {
        // The dialog is dismissed in both onResponse and onFailure, so it closes whatever the
        // outcome.
        loadingIndicator.showLoading();
        ServiceGenerator.createService(RestApiService.class).postLikeBroadCast(
                AppPreferences.getInstance().getToken(), clubId, brocastId).enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                loadingIndicator.dismiss();

                // A non-2xx response, a null body and a non-zero status all map to the same
                // (false, false) result.
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        if (callback != null)
                            callback.onResult(true, false);
                    } else {
                        if (callback != null)
                            callback.onResult(false, false);
                    }
                } else {
                    if (callback != null)
                        callback.onResult(false, false);
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                loadingIndicator.dismiss();
                if (callback != null)
                    callback.onResult(false, false);
            }
        });
    }

    /**
     * Push image for broadcast
     */
    public boolean pushBroadcastImage(String clubId, String brocastId, Map<String, RequestBody> map) {
        // Execute synchronously
        Call<AppointmentResult> call = ServiceGenerator.createService(RestApiService.class).postPushBroadCastImage(
                clubId, brocastId, map);
        // execute() blocks the calling thread until the response arrives, so this must run off the
        // main thread. An IOException is logged and becomes false.
        try {
            boolean isSuccess = false;
            Response<AppointmentResult> response = call.execute();
            if (response.isSuccess() && response.body() != null) {
                if (response.body().getStatus() == 0) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
            } else {
                isSuccess = false;
            }

            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Unlike like and comment, this sends no token and shows no loading dialog. On success it
     * reports isComment = true.
     */
    public void deleteBroadcast(String clubId, String broadcastId, final ResultCallback callback) {
        ServiceGenerator.createService(RestApiService.class).postDeleteBroadCastItem(clubId, broadcastId).enqueue(new
                                                                                                                          Callback<AppointmentResult>() {
                                                                                                                      @Override
                                                                                                                      public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                                                                                                                          if (response.isSuccess() && response.body() != null) {
                                                                                                                              if (response.body().getStatus() == 0) {
                                                                                                                                  if (callback != null)
                                                                                                                                      callback.onResult(true, true);
                                                                                                                              } else {
                                                                                                                                  if (callback != null)
                                                                                                                                      callback.onResult(false, false);
                                                                                                                              }
                                                                                                                          } else {
                                                                                                                              if (callback != null)
                                                                                                                                  callback.onResult(false, false);
                                                                                                                          }

                                                                                                                      }

                                                                                                                      @Override
                                                                                                                      public void onFailure(Call<AppointmentResult> call, Throwable t) {
                                                                                                                          if (callback != null)
                                                                                                                              callback.onResult(false, false);
                                                                                                                      }
                                                                                                                  });
    }

    /**
     * The clubId argument is sent as broadcast_id, and model is sent as reply_to_id for plain
     * comments. Validation failures show a toast and return before any request is made or the
     * dialog is shown.
     */
    public void sendComment(EditText commentEt, String clubId, String model, final
     ResultCallback callback) {
        // Validate content
        Map<String, String> map = new HashMap<>();
        map.put("token", AppPreferences.getInstance().getToken());
        map.put("broadcast_id", clubId);
        // With no reply target, the trimmed text is always sent as a plain comment (type 0).
        if (replyTarget == null) {
            map.put("type", "0");
            map.put("reply_to_id", model);
            map.put("content", commentEt.getText().toString().trim());
        } else {
            String content = commentEt.getText().toString().trim();
            // When the text starts with 回复 and has a colon, only the piece after the first colon
            // is sent. For example, "回复Tom:hi" sends "hi", and "回复Tom:a:b" sends just "a".
            // "回复Tom:" splits into one element because trailing empty strings are dropped, so it
            // is rejected.
            if (content.startsWith("回复") && content.contains(":")) {
                map.put("type", "1");
                map.put("reply_to_id", replyTarget.getMember_id());
                String[] messages = content.split(":");//为了判断是否有:，防止没有内容导致的crash
                if (messages.length == 1) {
                    ToastUtils.showToast("请输入要回复TA的内容");
                    return;
                }
                String msg = messages[1];
                // A reply body of exactly one character, e.g. "回复Tom:x", is also rejected with the
                // toast.
                if (msg.length() == 1) {
                    ToastUtils.showToast("请输入要回复TA的内容");
                    return;
                }
                map.put("content", msg);
            } else if (content.startsWith("回复") && content.contains(replyTarget.getMember_name())) {
                map.put("type", "1");
                map.put("reply_to_id", replyTarget.getMember_id());
                String[] messages = content.split(Pattern.quote(replyTarget.getMember_name()));
                if (messages.length == 1) {
                    ToastUtils.showToast("请输入要回复TA的内容");
                    return;
                }
                String msg = messages[1];
                map.put("content", msg);
            } else {
                map.put("type", "0");
                map.put("reply_to_id", model);
                map.put("content", content);
            }
        }

        // Shown only after validation has passed, so the early returns above never leave a dialog
        // open.
        loadingIndicator.showLoading();
        ServiceGenerator.createService(RestApiService.class).postSendComment(map).enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                loadingIndicator.dismiss();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        if (callback != null)
                            callback.onResult(true, true);
                    } else {
                        if (callback != null)
                            callback.onResult(false, false);
                    }
                } else {
                    if (callback != null)
                        callback.onResult(false, false);
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                loadingIndicator.dismiss();
                if (callback != null)
                    callback.onResult(false, false);
            }
        });
    }

    /**
     * With a null target, the stored target and the text stay unchanged, but the cursor still
     * moves to the end and the keyboard is still requested. sendComment's reply branches apply
     * only while the text starts with 回复.
     */
    public void setReplyTarget(EditText commentEt, ReplyModel.DataBean target) {
        if (target != null) {
            replyTarget = target;
            commentEt.setText(String.format(context.getString(R.string.circle_reply_edit_formatted), target
                    .getMember_name()));

            commentEt.setFocusable(true);
            commentEt.setFocusableInTouchMode(true);
            commentEt.requestFocus();
        }

        // Puts the cursor after the prefilled text so the user types after it.
        commentEt.setSelection(commentEt.getText().toString().length());
        //弹出软键盘
        InputMethodManager inputManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(commentEt, 0);
    }
}
