/*
 * Collects an evaluation of a teacher for one application id and posts it. Each of the five rating
 * bars snaps to a whole star count from 1 to 5 and shows the matching text from a string array.
 * The menu button checks the comment length, joins the five counts with bars, and submits them
 * with the comment and the anonymity choice. A status of 0 in the JSON reply closes the screen
 * with result code 5; anything else keeps it open with a failure toast. onDestroy cancels the
 * pending request.
 */
package orange.com.manage.activity.teacher;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import java.io.IOException;

import okhttp3.ResponseBody;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherElavatedActivity extends BaseActivity {


    @Bind(R.id.teacher_elavate_et)
    EditText teacherElavateEt;
    @Bind(R.id.teacher_elavate_cb)
    CheckBox teacherElavateCb;
    @Bind(R.id.teacher_elavate_teach_ratingbar)
    RatingBar teacherElavateTeachRatingbar;
    @Bind(R.id.teacher_elavate_teach_tv)
    TextView teacherElavateTeachTv;
    @Bind(R.id.teacher_elavate_major_ratingbar)
    RatingBar teacherElavateMajorRatingbar;
    @Bind(R.id.teacher_elavate_major_tv)
    TextView teacherElavateMajorTv;
    @Bind(R.id.teacher_elavate_disposition_ratingbar)
    RatingBar teacherElavateDispositionRatingbar;
    @Bind(R.id.teacher_elavate_disposition_tv)
    TextView teacherElavateDispositionTv;
    @Bind(R.id.teacher_elavate_excharge_ratingbar)
    RatingBar teacherElavateExchargeRatingbar;
    @Bind(R.id.teacher_elavate_excharge_tv)
    TextView teacherElavateExchargeTv;
    @Bind(R.id.teacher_elavate_environment_ratingbar)
    RatingBar teacherElavateEnvironmentRatingbar;
    @Bind(R.id.teacher_elavate_environment_tv)
    TextView teacherElavateEnvironmentTv;
    /**
     * Read from the intent in initView and sent unchanged with the evaluation.
     */
    private String applyId;
    private RestApiService apiService;
    private Call<ResponseBody> submitCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evalated;
    }

    @Override
    protected void initView() {
        setTitle("发表评价");
        applyId = getIntent().getStringExtra("apply_id");

        // Each array supplies the labels for one aspect, indexed by star count minus one, so each
        // array needs at least five entries.
        final String[] teachTvs = getResources().getStringArray(R.array.evalate_teach_list);
        final String[] majorTvs = getResources().getStringArray(R.array.evalate_major_list);
        final String[] dispositionTvs = getResources().getStringArray(R.array.evalate_disposition_list);
        final String[] exchargeTvs = getResources().getStringArray(R.array.evalate_excharge_list);
        final String[] environmentTvs = getResources().getStringArray(R.array.evalate_environment_list);
        teacherElavateTeachRatingbar.setOnRatingBarChangeListener(new RatingLabelListener(teacherElavateTeachTv, teachTvs));
        teacherElavateMajorRatingbar.setOnRatingBarChangeListener(new RatingLabelListener(teacherElavateMajorTv, majorTvs));
        teacherElavateDispositionRatingbar.setOnRatingBarChangeListener(new RatingLabelListener(teacherElavateDispositionTv, dispositionTvs));
        teacherElavateExchargeRatingbar.setOnRatingBarChangeListener(new RatingLabelListener(teacherElavateExchargeTv, exchargeTvs));
        teacherElavateEnvironmentRatingbar.setOnRatingBarChangeListener(new RatingLabelListener(teacherElavateEnvironmentTv, environmentTvs));
        TextView menu = getMenuText();
        menu.setText("发表");
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = teacherElavateEt.getText().toString();
                // Length is counted in chars, so a nine-character Chinese comment is rejected and
                // a ten-character one passes.
                if (content == null || content.length() < 10) {
                    ToastUtils.showToast("评价不能少于10个字");
                    return;
                }
                // Casting to int truncates, but the listeners have already snapped each moved bar
                // to a whole number. For example, ratings 4, 5, 3, 4 and 5 give "4|5|3|4|5". A bar
                // the user never moved keeps whatever rating the layout gave it, because the
                // listener runs only on change.
                String ratings = (int) teacherElavateTeachRatingbar.getRating() + "|" +
                        (int) teacherElavateMajorRatingbar.getRating() + "|" +
                        (int) teacherElavateDispositionRatingbar.getRating() + "|" +
                        (int) teacherElavateExchargeRatingbar.getRating() + "|" +
                        (int) teacherElavateEnvironmentRatingbar.getRating();
                submitEvaluation(applyId, ratings, content, teacherElavateCb.isChecked());

            }
        });

    }

    @Override
    protected void initData() {

    }


    /**
     * teacherLevel carries the joined ratings, and hideName is sent as 1 when the box is checked
     * and 0 otherwise.
     */
    private void submitEvaluation(String applyId, String teacherLevel, String remark, boolean hideName) {
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        showDefaultLoading();
        submitCall = apiService.postTeacherEvalate(AppPreferences.getInstance().getToken(), applyId, teacherLevel, remark, hideName ? 1 : 0);
        submitCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoading();
                // The evaluation is posted when the body's status is 0.
                if (response.isSuccess() && response.body() != null && isPosted(response.body())) {
                    ToastUtils.showToast("评价成功,恭喜您获得5积分");
                    // The caller receives result code 5 only on this path; a failure leaves the
                    // result untouched.
                    setResult(5);
                    finish();
                } else {
                    ToastUtils.showToast("评价失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("评价失败");

            }
        });
    }

    /**
     * Reads the whole body as text and parses it as JSON. A missing status defaults to -1, so a
     * missing status, an unreadable body and a malformed body all count as not posted. string()
     * consumes the body, so it can be read only once.
     */
    private boolean isPosted(ResponseBody body) {
        try {
            return new JSONObject(body.string()).optInt("status", -1) == 0;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancel is called whenever a call was ever created, even if that call has already
        // finished.
        if (submitCall != null) {
            submitCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Static, so it holds no reference to the activity. Each instance owns one label view and the
     * text array for its aspect.
     */
    private static class RatingLabelListener implements RatingBar.OnRatingBarChangeListener {

        private TextView label;
        private String[] labels;

        public RatingLabelListener(TextView label, String[] labels) {
            this.label = label;
            this.labels = labels;
        }

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // Snaps any value to a whole star from 1 to 5, rounding up: 0 becomes 1 and 2.5
            // becomes 3. The label shown is labels[stars - 1]. Because of this, a bar can never be
            // left at 0 through this listener.
            if (rating <= 1) {
                ratingBar.setRating(1);
                label.setText(labels[0]);
            } else if (rating <= 2) {
                ratingBar.setRating(2);
                label.setText(labels[1]);
            } else if (rating <= 3) {
                ratingBar.setRating(3);
                label.setText(labels[2]);
            } else if (rating <= 4) {
                ratingBar.setRating(4);
                label.setText(labels[3]);
            } else {
                ratingBar.setRating(5);
                label.setText(labels[4]);
            }
        }
    }
}
