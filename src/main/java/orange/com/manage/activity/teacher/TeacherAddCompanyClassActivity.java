/*
 * Serves both creating and editing a company course. newIntent copies an existing course's fields
 * into extras and initView reads them back into the form, so the presence of course_id decides the
 * mode for the whole screen. The date can only be chosen through a date picker, while time,
 * quantity and cost are typed. saveCourse checks that all four fields are filled, builds one
 * parameter map and posts it to the add or the edit endpoint; status 0 in the reply finishes with
 * RESULT_OK. The pending call is kept so onDestroy can cancel it.
 */
package orange.com.manage.activity.teacher;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.android.helper.api.CacheApiClient;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.TeacherCompanyCourseModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加或编辑一节企业课（日期、时间、人数、课时费）。newIntent 的 course 为 null 时新建。
 */
public class TeacherAddCompanyClassActivity extends BaseActivity {

    private TextView dateText;
    private EditText timeEdit;
    private EditText quantityEdit;
    private EditText costEdit;
    private String accountId;
    private String courseId;
    private Call<AppointmentResult> saveCall;

    /**
     * With a null course only account_id is stored, so the other getStringExtra calls in initView
     * return null and the form starts with empty fields.
     */
    public static Intent newIntent(Context context, String accountId, TeacherCompanyCourseModel.DataBean course) {
        Intent intent = new Intent(context, TeacherAddCompanyClassActivity.class);
        intent.putExtra("account_id", accountId);
        if (course != null) {
            intent.putExtra("course_id", course.getCourse_id());
            intent.putExtra("date_time", course.getDate_time());
            intent.putExtra("course_time", course.getCourse_time());
            intent.putExtra("total_quantity", course.getTotal_quantity());
            intent.putExtra("course_cost", course.getCourse_cost());
        }
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_add_company_class;
    }

    @Override
    protected void initView() {
        accountId = getIntent().getStringExtra("account_id");
        courseId = getIntent().getStringExtra("course_id");
        // courseId is the mode switch: saveCourse later uses the same null check to pick the add
        // or edit endpoint and to decide whether course_id is sent.
        setTitle(courseId == null ? "添加企业课" : "编辑企业课");
        dateText = (TextView) findViewById(R.id.company_date_text);
        timeEdit = (EditText) findViewById(R.id.company_time_edit);
        quantityEdit = (EditText) findViewById(R.id.company_quantity_edit);
        costEdit = (EditText) findViewById(R.id.company_cost_edit);
        dateText.setText(getIntent().getStringExtra("date_time"));
        timeEdit.setText(getIntent().getStringExtra("course_time"));
        quantityEdit.setText(getIntent().getStringExtra("total_quantity"));
        costEdit.setText(getIntent().getStringExtra("course_cost"));
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate();
            }
        });
        findViewById(R.id.company_save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCourse();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void pickDate() {
        // The picker always opens on today's date, not on the date already shown.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so one is added; month index 0 with day 5 is
                // written with the zero-padded suffix -01-05.
                dateText.setText(String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void saveCourse() {
        // The date is not trimmed because it is only ever set by the picker or from the intent
        // extra.
        String date = dateText.getText().toString();
        String time = timeEdit.getText().toString().trim();
        String quantity = quantityEdit.getText().toString().trim();
        String cost = costEdit.getText().toString().trim();
        if (ListUtils.isEmpty(date) || ListUtils.isEmpty(time) || ListUtils.isEmpty(quantity) || ListUtils.isEmpty(cost)) {
            ToastUtils.showToast("请填写完整的企业课信息");
            return;
        }
        hideKeyboard();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("account_id", accountId);
        params.put("date_time", date);
        params.put("course_time", time);
        params.put("total_quantity", quantity);
        params.put("course_cost", cost);
        showDefaultLoading();
        // The add call omits course_id; the edit call adds it to the same map before sending.
        if (courseId == null) {
            saveCall = CacheApiClient.getApiService().postAddTeacherCompanyClass(params);
        } else {
            params.put("course_id", courseId);
            saveCall = CacheApiClient.getApiService().postEditTeacherCompanyClass(params);
        }
        saveCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // info is shown for any parsed reply; a non-zero status leaves the form open
                    // for corrections.
                    ToastUtils.showToast(response.body().getInfo());
                    if (response.body().getStatus() == 0) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                // Cancelled calls come from onDestroy, so no network warning is raised.
                if (!call.isCanceled()) {
                    checkNetwork();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (saveCall != null) {
            saveCall.cancel();
        }
        super.onDestroy();
    }
}
