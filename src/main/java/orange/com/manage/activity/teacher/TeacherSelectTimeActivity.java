/*
 * Lets a coach mark, for each weekday, the time slots they are available in for a chosen month,
 * and sends that choice to the server. initView puts next month's label into the month text,
 * initData fetches any saved schedule for that month, and populateAdapters turns the result into
 * seven TeacherTimeAdapter lists, one per weekday list view. Picking another month in the popup
 * fetches again. Pressing save collects each adapter's checked values, joins them with '|', and
 * calls editTime when the fetched schedule has a non-zero schedule_status, or submitTime
 * otherwise. The month label text is the state that both the fetch and the save convert into the
 * request's month parameter.
 */
package orange.com.manage.activity.teacher;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.dialog.TeacherTimeSelectPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.TeacherTimeAdapter;
import orange.com.manage.callback.IndexSelectListener;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.TeacherEditTime;
import orange.com.orangesports_library.model.TeacherSelectTime;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherSelectTimeActivity extends BaseActivity {
    @Bind(R.id.tst_lv_monday)
    ExpandListView tstLvMonday;
    @Bind(R.id.tst_lv_tuesday)
    ExpandListView tstLvTuesday;
    @Bind(R.id.tst_lv_wednesday)
    ExpandListView tstLvWednesday;
    @Bind(R.id.tst_lv_thursday)
    ExpandListView tstLvThursday;
    @Bind(R.id.tst_lv_friday)
    ExpandListView tstLvFriday;
    @Bind(R.id.tst_lv_satyrday)
    ExpandListView tstLvSatyrday;
    @Bind(R.id.tst_lv_sunday)
    ExpandListView tstLvSunday;
    @Bind(R.id.tst_tv_time)
    TextView tstTvTime;
    /**
     * One adapter per weekday. They stay null until the first fetch answers, so the save branch of
     * onClick depends on that fetch having finished.
     */
    private TeacherTimeAdapter mondayAdapter, tuesdayAdapter, wednesdayAdapter, thursdayAdapter, fridayAdapter, saturdayAdapter, sundayAdapter;
    /**
     * Created on the first tap of the month label, reused afterwards, and dismissed in onDestroy.
     */
    private TeacherTimeSelectPopup datePicker;
    /**
     * Built lazily by whichever request method runs first, then shared by all three.
     */
    private RestApiService apiService;
    /**
     * Shared by submitTime and editTime; only the latest call is kept, so onDestroy can cancel
     * only that one.
     */
    private Call<AppointmentResult> appointmentCall;
    private Call<TeacherEditTime> teacherTimeCall;
    /**
     * Last schedule received from the server, or an empty one with schedule_status 0 after a
     * failed fetch; on save its status chooses edit or submit.
     */
    private TeacherEditTime teacherEditTime;


    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_select_time;
    }

    @Override
    protected void initView() {
        setTitle("我的时间");
        // fetchTeacherTime parses this label, so it has to be set before initData runs.
        tstTvTime.setText(getNextMonthLabel());
    }

    private void populateAdapters(TeacherEditTime time) {
        String[] timeArray = getResources().getStringArray(R.array.teacher_select_time);
        // The i-th slot label from the resource array is paired with the i-th entry here, and both
        // arrays are read with the same loop index.
        String[] value = new String[]{"6", "9", "11", "14", "18"};
        List<TeacherSelectTime> mondayList = new ArrayList<>();
        List<TeacherSelectTime> tuesdayList = new ArrayList<>();
        List<TeacherSelectTime> wednesdayList = new ArrayList<>();
        List<TeacherSelectTime> thursdayList = new ArrayList<>();
        List<TeacherSelectTime> fridayList = new ArrayList<>();
        List<TeacherSelectTime> saturdayList = new ArrayList<>();
        List<TeacherSelectTime> sundayList = new ArrayList<>();
        // A non-zero status means the server holds a schedule for this month, so each day's list
        // is read position by position against the slot labels.
        if (time != null && time.getSchedule_status() != 0) {
            List<String> mondayTimes = time.getData().getMonday();
            List<String> tuesdayTimes = time.getData().getTuesday();
            List<String> wednesdayTimes = time.getData().getWednesday();
            List<String> thursdayTimes = time.getData().getThursday();
            List<String> fridayTimes = time.getData().getFriday();
            List<String> saturdayTimes = time.getData().getSaturday();
            List<String> sundayTimes = time.getData().getSunday();
            for (int index = 0; index < timeArray.length; index++) {

                // A slot is checked when the day's string at the same index is non-empty; for
                // example, a Monday list starting ["6", "", ...] checks the first slot and leaves
                // the second unchecked.
                if (!TextUtils.isEmpty(mondayTimes.get(index))) {
                    mondayList.add(new TeacherSelectTime(timeArray[index], true, value[index]));
                } else {
                    mondayList.add(new TeacherSelectTime(timeArray[index], false, value[index]));
                }
                if (!TextUtils.isEmpty(tuesdayTimes.get(index))) {
                    tuesdayList.add(new TeacherSelectTime(timeArray[index], true, value[index]));
                } else {
                    tuesdayList.add(new TeacherSelectTime(timeArray[index], false, value[index]));
                }
                if (!TextUtils.isEmpty(wednesdayTimes.get(index))) {
                    wednesdayList.add(new TeacherSelectTime(timeArray[index], true, value[index]));
                } else {
                    wednesdayList.add(new TeacherSelectTime(timeArray[index], false, value[index]));
                }
                if (!TextUtils.isEmpty(thursdayTimes.get(index))) {
                    thursdayList.add(new TeacherSelectTime(timeArray[index], true, value[index]));
                } else {
                    thursdayList.add(new TeacherSelectTime(timeArray[index], false, value[index]));
                }
                if (!TextUtils.isEmpty(fridayTimes.get(index))) {
                    fridayList.add(new TeacherSelectTime(timeArray[index], true, value[index]));
                } else {
                    fridayList.add(new TeacherSelectTime(timeArray[index], false, value[index]));
                }
                if (!TextUtils.isEmpty(saturdayTimes.get(index))) {
                    saturdayList.add(new TeacherSelectTime(timeArray[index], true, value[index]));
                } else {
                    saturdayList.add(new TeacherSelectTime(timeArray[index], false, value[index]));
                }
                if (!TextUtils.isEmpty(sundayTimes.get(index))) {
                    sundayList.add(new TeacherSelectTime(timeArray[index], true, value[index]));
                } else {
                    sundayList.add(new TeacherSelectTime(timeArray[index], false, value[index]));
                }
            }
        } else {
            // With no saved schedule, every slot of every day starts checked.
            for (int index = 0; index < timeArray.length; index++) {
                mondayList.add(new TeacherSelectTime(timeArray[index], true, value[index]));
                tuesdayList.add(new TeacherSelectTime(timeArray[index], true, value[index]));
                wednesdayList.add(new TeacherSelectTime(timeArray[index], true, value[index]));
                thursdayList.add(new TeacherSelectTime(timeArray[index], true, value[index]));
                fridayList.add(new TeacherSelectTime(timeArray[index], true, value[index]));
                saturdayList.add(new TeacherSelectTime(timeArray[index], true, value[index]));
                sundayList.add(new TeacherSelectTime(timeArray[index], true, value[index]));
            }
        }


        // New adapters replace the old ones on every fetch, so switching months discards ticks
        // that were not saved.
        mondayAdapter = new TeacherTimeAdapter(this, mondayList);
        tuesdayAdapter = new TeacherTimeAdapter(this, tuesdayList);
        wednesdayAdapter = new TeacherTimeAdapter(this, wednesdayList);
        thursdayAdapter = new TeacherTimeAdapter(this, thursdayList);
        fridayAdapter = new TeacherTimeAdapter(this, fridayList);
        saturdayAdapter = new TeacherTimeAdapter(this, saturdayList);
        sundayAdapter = new TeacherTimeAdapter(this, sundayList);

        tstLvMonday.setAdapter(mondayAdapter);
        tstLvTuesday.setAdapter(tuesdayAdapter);
        tstLvWednesday.setAdapter(wednesdayAdapter);
        tstLvThursday.setAdapter(thursdayAdapter);
        tstLvFriday.setAdapter(fridayAdapter);
        tstLvSatyrday.setAdapter(saturdayAdapter);
        tstLvSunday.setAdapter(sundayAdapter);
    }

    @Override
    protected void initData() {
        fetchTeacherTime();
    }

    /**
     * Loads the coach's schedule for the month in the label. Both the success and the failure path
     * end in populateAdapters, so the lists are always rebuilt unless the call was cancelled.
     */
    private void fetchTeacherTime() {
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        showDefaultLoading();
        // Turns a label such as "2017年01月" into "2017-01", the month form sent to the server; the
        // save branch does the same conversion.
        String month = tstTvTime.getText().toString().replace("年", "-").replace("月", "");
        teacherTimeCall = apiService.getTeacherTimeInfo(AppPreferences.getInstance().getToken(),
                AppPreferences.getInstance().getUser().getCoach_id(), month);
        teacherTimeCall.enqueue(new Callback<TeacherEditTime>() {
            @Override
            public void onResponse(Call<TeacherEditTime> call, Response<TeacherEditTime> response) {
                hideLoading();
                // An unsuccessful HTTP status or an empty body counts as "no schedule", so the
                // page still shows, with all slots checked.
                if (response.isSuccess() && response.body() != null) {
                    teacherEditTime = response.body();
                } else {
                    teacherEditTime = new TeacherEditTime();
                    teacherEditTime.setSchedule_status(0);
                }
                populateAdapters(teacherEditTime);
            }

            @Override
            public void onFailure(Call<TeacherEditTime> call, Throwable t) {
                // A call cancelled in onDestroy also ends up here, and returning early keeps it
                // from touching the views of the destroyed activity.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                teacherEditTime = new TeacherEditTime();
                teacherEditTime.setSchedule_status(0);
                populateAdapters(teacherEditTime);
            }
        });
    }


    /**
     * Creates a new schedule for the month and closes the page once the server accepts it.
     */
    private void submitTime(Map<String, String> params) {
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        showDefaultLoading();
        appointmentCall = apiService.getTeacherTime(params);
        appointmentCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Status 0 in the body means accepted; any other value shows the server's info
                    // text and keeps the page open so the coach can try again.
                    if (response.body().getStatus() == 0) {
                        finish();
                        ToastUtils.showToast("提交时间成功");
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }

                } else {
                    ToastUtils.showToast("提交时间失败,请稍后再试...");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                // Any transport failure is reported as a missing network.
                ToastUtils.showNoNetworkToast();
                hideLoading();
            }
        });
    }

    /**
     * Same flow as submitTime against the edit endpoint, used when the month already has a
     * schedule.
     */
    private void editTime(Map<String, String> params) {
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        showDefaultLoading();
        appointmentCall = apiService.getEditTeacherTime(params);
        appointmentCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        finish();
                        ToastUtils.showToast("编辑时间成功");
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }

                } else {
                    ToastUtils.showToast("提交时间失败,请稍后再试...");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                ToastUtils.showNoNetworkToast();
                hideLoading();
            }
        });
    }

    // Formatted year and month of the month after the current one
    public static String getNextMonthLabel() {
        Calendar calendar = Calendar.getInstance();
        // add rolls over into the next year, so December 2016 becomes January 2017 before
        // formatting.
        calendar.add(Calendar.MONTH, 1);
        return DateTimeUtil.formatYearMonth(calendar.getTime().getTime());
    }

    @OnClick({R.id.tst_tv_time, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tst_tv_time:
                if (datePicker == null) {
                    datePicker = new TeacherTimeSelectPopup(this, tstTvTime, tstTvTime);
                }
                // The listener is replaced on every tap. Choosing any position fetches again for
                // whatever month the label shows at that moment.
                datePicker.setListener(new IndexSelectListener() {
                    @Override
                    public void onSelected(int position) {
                        initData();
                    }
                });
                datePicker.show();
                break;
            case R.id.btn_save:
                if (!TextUtils.isEmpty(tstTvTime.getText()) && !"2016年12月".equals(tstTvTime.getText().toString())) {
                    String month = tstTvTime.getText().toString().replace("年", "-").replace("月", "");
                    Map<String, String> params = new HashMap<>();
                    params.put("token", AppPreferences.getInstance().getToken());
                    params.put("coach_id", AppPreferences.getInstance().getUser().getCoach_id());
                    params.put("month", month);
                    // Each day is sent as its checked values joined by '|', or null when none are
                    // checked.
                    params.put("monday", joinTimes(mondayAdapter.getCheckedTimes()));
                    params.put("tuesday", joinTimes(tuesdayAdapter.getCheckedTimes()));
                    params.put("wednesday", joinTimes(wednesdayAdapter.getCheckedTimes()));
                    params.put("thursday", joinTimes(thursdayAdapter.getCheckedTimes()));
                    params.put("friday", joinTimes(fridayAdapter.getCheckedTimes()));
                    params.put("saturday", joinTimes(saturdayAdapter.getCheckedTimes()));
                    params.put("sunday", joinTimes(sundayAdapter.getCheckedTimes()));

                    // A non-zero status from the last fetch means this month already has a
                    // schedule, so it is edited rather than created.
                    if (teacherEditTime != null && teacherEditTime.getSchedule_status() != 0) {
                        editTime(params);
                    } else {
                        submitTime(params);
                    }
                } else {
                    ToastUtils.showToast("请选择月份...");
                }

                break;
        }
    }

    // Joins the times with '|'; null when there are none
    private String joinTimes(List<String> data) {
        String result = null;
        // Null and empty lists both give null. For example, ["6", "9", "14"] gives "6|9|14", and
        // ["11"] gives "11" with no separator.
        if (data != null && data.size() >= 1) {

            if (data.size() == 1) {
                result = data.get(0);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(data.get(0));
                for (int index = 1; index < data.size(); index++) {
                    builder.append("|" + data.get(index));
                }
                result = builder.toString();
            }
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        if (datePicker != null) {
            datePicker.dismiss();
        }
        // isExecuted is true once the call is enqueued. Cancelling it makes the pending callback
        // run onFailure, where the fetch callback returns early on isCanceled.
        if (appointmentCall != null && appointmentCall.isExecuted()) {
            appointmentCall.cancel();
        }
        if (teacherTimeCall != null && teacherTimeCall.isExecuted()) {
            teacherTimeCall.cancel();
        }
        super.onDestroy();
    }
}
