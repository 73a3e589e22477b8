/*
 * Lets the user write an evaluation of one course and submit it. The course id comes from the
 * launching intent's course_id extra. The save button checks the text length before submitting. A
 * response with status 0 sets RESULT_OK and closes the screen; any other status, a missing body or
 * a network failure leaves it open with a toast. The call is kept so onDestroy can cancel it.
 */
package orange.com.manage.activity.mine;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评价该课课程
 */
public class TeachAccompanyEvaluateActivity extends BaseActivity {
	@Bind(R.id.edit_input)
	EditText editInput;
	/**
	 * Kept so onDestroy can cancel a submission that is still pending.
	 */
	private Call<AppointmentResult> evaluateCall;
	private String courseId;
	/**
	 * Fetched on the first submit and reused for later ones.
	 */
	private RestApiService apiService;

	@Override
	public int getLayoutId() {
		return R.layout.activity_ta_appointment;
	}

	@Override
	protected void initView() {
		setLogo(R.mipmap.teach_accompany_title);
		courseId = getIntent().getStringExtra("course_id");
	}

	@Override
	protected void initData() {
	}

	@OnClick(R.id.btn_save)
	public void onClick() {
		// The text is not trimmed, so spaces count: 9 characters are rejected and 10 are accepted.
		if (TextUtils.isEmpty(editInput.getText()) || editInput.getText().length() < 10) {
			ToastUtils.showToast("评价内容不少于10个字...");
		}else{
			submitEvaluate(courseId, editInput.getText().toString());
		}

	}

	/**
	 * 提交评价
	 */
	private void submitEvaluate(String courseId, String evaluateText) {
		if(apiService==null){
			apiService = CacheApiClient.getInstance().getApiServiceInstance();
		}
		showDefaultLoading();
		evaluateCall = apiService.postClassEvaluate(AppPreferences.getInstance().getToken(), courseId, evaluateText);
		evaluateCall.enqueue(new Callback<AppointmentResult>() {
			@Override
			public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
				hideLoading();
				if (response.body() == null) {
					ToastUtils.showToast("评价失败...");
					return;
				}
				// The server's info message is always shown first; a non-zero status then adds a
				// generic failure toast.
				ToastUtils.showToast(response.body().getInfo());
				if (response.body().getStatus() == 0) {
					//评价成功
					TeachAccompanyEvaluateActivity.this.setResult(Activity.RESULT_OK);
					TeachAccompanyEvaluateActivity.this.finish();
				} else {
					ToastUtils.showToast("评价失败...");
				}
			}

			@Override
			public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
				ToastUtils.showNoNetworkToast();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// isExecuted is true once the call has been enqueued, so only a submission that was
		// actually started gets cancelled.
		if (evaluateCall != null && evaluateCall.isExecuted()) {
			evaluateCall.cancel();
		}
		super.onDestroy();
	}
}
