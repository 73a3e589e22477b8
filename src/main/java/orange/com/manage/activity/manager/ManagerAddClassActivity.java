/*
 * Screen where a manager fills in and submits a new class. The click handlers enforce an order:
 * class type from a dialog, class name from ManagerSelectClassActivity (request 6), start and end
 * times from a shared time picker, a teacher from ManagerSelectTeacherActivity (request 8), then
 * schedule days from a calendar popup given that teacher and month values. Choosing an earlier
 * step clears the values that depend on it, through resetForm or onActivityResult. submitClass
 * checks the inputs, joins the chosen days and posts everything with Retrofit, finishing with
 * RESULT_OK when the server returns status 0.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.dialog2.CalendarPopup;
import com.android.helper.dialog2.TimePickerPopup;
import com.android.helper.loading.ChoiceDialog;
import com.android.helper.loading.PromptDialogFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.DayClassInfo;
import orange.com.orangesports_library.model.ScheduleBean;
import orange.com.orangesports_library.model.TeacherClassModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe:  新增课程界面
 */

public class ManagerAddClassActivity extends BaseActivity {
    @Bind(R.id.classType)
    TextView classType;//课程类型
    @Bind(R.id.className)
    TextView className;//课程名称
    @Bind(R.id.classStarTime)
    TextView classStarTime;//课程开始时间
    @Bind(R.id.classEndTime)
    TextView classEndTime;//课程结束时间
    @Bind(R.id.classReportStartTime)
    TextView classReportStartTime;//课程课消报告开始时间
    @Bind(R.id.teacher_name)
    TextView teacherName;//老师名字
    @Bind(R.id.coach_price)
    EditText coach_price;//老师费用
    @Bind(R.id.class_num)//课程人数
            EditText classNum;
    @Bind(R.id.class_price)
    EditText classPrice;//课程价格
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;
    @Bind(R.id.button_add)
    Button buttonAdd;

    /**
     * Set from the "class_id" extra of request 6 and reset to an empty string by resetForm;
     * openTeacherSelect checks it before opening the teacher picker.
     */
    private String classId;//课程分类
    /**
     * One picker serves both the start and the end time; onClick points it at the right TextView
     * before each show.
     */
    private TimePickerPopup timeSelector;//时间选择器
    private Context context = this;
    private String prepareId;
    /**
     * Holds 1 to 6 after a pick in showClassTypePicker; 0 stops openTeacherSelect and submitClass,
     * and any other value is sent as course_type.
     */
    private int classTypeValue = 0;//没有类型是0
    private String coachType;//老师的类型
    /**
     * Set from request 8 and read by showSchedule and submitClass; null until a teacher is chosen,
     * and again after resetForm or a new class name.
     */
    private TeacherClassModel.DataBean selectedTeacher;//保存选中的老师
    /**
     * Read from the "month" and "next_month" extras of request 8 (0 when absent) and passed with
     * the teacher to scheduleDatePicker.setData.
     */
    private long startMonth = 0;//开始时间
    private long nextMonth = 0;//下个月
    private CalendarPopup scheduleDatePicker;
    private Call<DayClassInfo> submitCall;
    /**
     * Days picked in the calendar, replaced on every callback; submitClass refuses to post while
     * this is null or empty.
     */
    private List<ScheduleBean> schedules;

    public static Intent newIntent(Context context) {
        return new Intent(context, ManagerAddClassActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_add_class_layout;
    }

    @Override
    protected void initView() {
        prepareId = getIntent().getStringExtra("prepare_id");
        timeSelector = new TimePickerPopup(context).build();
        // The calendar popup is built with classReportStartTime as its view; dispatchTouchEvent
        // and confirmLeave both check whether it is showing.
        scheduleDatePicker = new CalendarPopup(context, classReportStartTime).build();
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the soft keyboard on any touch of the scroll view; returning false leaves
                // the event unconsumed, so scrolling still works.
                hideKeyboard();
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 日历控件显示时拦截触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the calendar popup is showing, touch events are not passed on to the activity's
        // views, so the form underneath cannot be edited; false reports them as unhandled.
        if (scheduleDatePicker == null || !scheduleDatePicker.isShowing()) {
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    /**
     * 返回键 点击事件
     */
    @Override
    public void onBackClick() {
        confirmLeave();
    }

    /**
     * 返回键 监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling cannot finish the activity
        // before confirmLeave decides.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            confirmLeave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回键的逻辑
     */

    private void confirmLeave() {
        // Only an open calendar popup asks for confirmation; otherwise the activity finishes at
        // once and whatever was typed is discarded.
        boolean isOverLay = scheduleDatePicker != null && scheduleDatePicker.isShowing();
        if (isOverLay) {
            //如果有窗口覆盖，则询问用户是否关闭
            PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            }, "提示", "确定离开吗？");
        } else {
            finish();
        }
    }

    @OnClick({R.id.class_type_layout, R.id.class_name_layout, R.id.classStarTime, R.id.classEndTime, R.id.classTeacher, R.id.classNumber, R.id.classPrice, R.id.reportLayoutClick, R.id.button_add})
    public void onClick(View view) {
        // Dispatches by view id; ids wired in the ViewBinder that have no case here do nothing
        // when clicked.
        switch (view.getId()) {
            case R.id.class_type_layout://课程类型
                showClassTypePicker();
                break;
            case R.id.class_name_layout://课程名称
                openClassSelect();
                break;
            case R.id.classStarTime://上课时间
                // Setting the target first decides which TextView gets the picked time, since the
                // same picker serves both fields.
                timeSelector.setTargetView(classStarTime);
                timeSelector.show();
                break;
            case R.id.classEndTime://下课时间
                timeSelector.setTargetView(classEndTime);
                timeSelector.show();
                break;
            case R.id.classTeacher://授课老师
                openTeacherSelect();
                break;
            case R.id.reportLayoutClick://课消报告起始时间
                showSchedule();
                break;
            case R.id.button_add://添加课程
                submitClass();
                break;
        }
    }

    /**
     * Offers six class types, each label followed by "::" and its number, e.g. the third entry is
     * its label plus "::3".
     */
    private void showClassTypePicker() {
        //课程类型
        String[] classTypeList = new String[]{
                getResources().getString(R.string.add_class_class1) + "::1",
                getResources().getString(R.string.add_class_class2) + "::2",
                getResources().getString(R.string.add_class_class3) + "::3",
                getResources().getString(R.string.add_class_class4) + "::4",
                getResources().getString(R.string.add_class_class5) + "::5",
                getResources().getString(R.string.add_class_class6) + "::6"
        };
        new ChoiceDialog(ManagerAddClassActivity.this, classTypeList, new ChoiceDialog.OnChoiceListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // The index is compared with 1 to 6 and stored as the same classTypeValue;
                        // any other index keeps the previous type, yet the form below is still
                        // reset.
                        if (index == 1) {
                            classType.setText(getResources().getString(R.string.add_class_class1));
                            classTypeValue = 1;
                        } else if (index == 2) {
                            classType.setText(getResources().getString(R.string.add_class_class2));
                            classTypeValue = 2;
                        } else if (index == 3) {
                            classType.setText(getResources().getString(R.string.add_class_class3));
                            classTypeValue = 3;
                        } else if (index == 4) {
                            classType.setText(getResources().getString(R.string.add_class_class4));
                            classTypeValue = 4;
                        } else if (index == 5) {
                            classType.setText(getResources().getString(R.string.add_class_class5));
                            classTypeValue = 5;
                        } else if (index == 6) {
                            classType.setText(getResources().getString(R.string.add_class_class6));
                            classTypeValue = 6;
                        }
                        // A type change invalidates name, times, teacher and report date, so they
                        // are cleared even when the same type is picked again.
                        resetForm();//重置表单
                    }
                }, getResources().getString(R.string.add_class_title)
        );
    }

    /**
     * 课程名称
     */
    private void openClassSelect() {
        // Checks the displayed type label rather than classTypeValue; the label is only set
        // together with a non-zero value.
        if (ListUtils.isEmpty(classType.getText().toString().trim())) {
            ToastUtils.showToast("请先选择课程类型");
            return;
        }
        //带有返回值 跳转
        startActivityForResult(new Intent(this, ManagerSelectClassActivity.class).putExtra("type", "" + classTypeValue), 6);
    }

    /**
     * 打开老师筛选
     */

    private void openTeacherSelect() {
        String courseTime = classStarTime.getText().toString().trim();
        String offTime = classEndTime.getText().toString().trim();
        // All four values are passed to the teacher picker, e.g. type "2", the class id and both
        // times, so each must be present first; its result returns as request 8.
        if (ListUtils.isEmpty(classId) || classTypeValue == 0 || ListUtils.isEmpty(courseTime) || ListUtils.isEmpty(offTime)) {
            ToastUtils.showToast("请先填写课程名称，课程类型，课程开始时间，课程结束时间");
            return;
        }
        startActivityForResult(ManagerSelectTeacherActivity.createIntent(context, "" + classTypeValue, classId, courseTime, offTime), 8);
    }

    /**
     * 显示课消报告
     */

    private void showSchedule() {
        // The calendar is given the teacher and the month values from request 8, so it does not
        // open before a teacher is chosen.
        if (selectedTeacher == null) {
            ToastUtils.showToast("请选择老师");
            return;
        }
        scheduleDatePicker.setData(selectedTeacher, startMonth, nextMonth, new CalendarPopup.OnDateSelectedListener() {
            @Override
            public void onSelected(List<ScheduleBean> schedule, boolean isNull) {
                // Each selection replaces the stored list; the isNull flag is ignored.
                schedules = schedule;
            }
        });
        scheduleDatePicker.show();
    }

    /**
     * 检查课程是否填写并提交
     */

    private void submitClass() {
        // Only class count, price, type and report start time are checked here; the teacher is
        // read directly below, and schedules is checked after the map is built.
        if (ListUtils.isEmpty(classNum.getText().toString().trim()) ||
                ListUtils.isEmpty(classPrice.getText().toString().trim()) ||
                classTypeValue == 0 ||
                ListUtils.isEmpty(classReportStartTime.getText().toString().trim())) {
            ToastUtils.showToast("请填写信息之后在提交");
            return;
        }
        Map params = new HashMap<>();
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("cat_name", className.getText().toString().trim());
        params.put("cat_id", classId);
        params.put("coach_id", selectedTeacher.getCoach_id());
        params.put("coach_name", selectedTeacher.getNick_name());
        params.put("coach_cost", coach_price.getText().toString().trim());
        params.put("total_quantity", classNum.getText().toString().trim());//课程人数
        params.put("course_time", classStarTime.getText().toString().trim());//开始时间
        params.put("end_time", classEndTime.getText().toString().trim());//结束时间
        params.put("course_type", "" + classTypeValue);//课程类型
        params.put("course_cost", classPrice.getText().toString().trim());//课程费用
        params.put("shop_id", AppPreferences.getInstance().getUser().getShop_id());
        // Checked before joining, because deleteCharAt below needs at least one separator
        // appended; with an empty list the buffer length would be 0.
        if (schedules == null || schedules.isEmpty()) {
            ToastUtils.showToast("选择日期提交错误，请核对后再提交");
            return;
        }
        //将日期解析成字符串
        StringBuffer scheduleString = new StringBuffer();
        for (ScheduleBean schedule : schedules) {
            // Each day is followed by "|", so days A, B and C give "A|B|C|", and removing the last
            // character leaves "A|B|C".
            scheduleString.append(schedule.getDay_time()).append("|");
        }
        scheduleString.deleteCharAt(scheduleString.length() - 1);
        params.put("schedule", scheduleString.toString());//上架日期
        showLoading("提交中...");
        submitCall = ServiceGenerator.createService(RestApiService.class).postAddManagerClass(params);
        submitCall.enqueue(new Callback<DayClassInfo>() {
            @Override
            public void onResponse(Call<DayClassInfo> call, Response<DayClassInfo> response) {
                hideLoading();
                // A response that is unsuccessful or has no body only hides the loading indicator;
                // no message is shown.
                if (response.isSuccess() && response.body() != null) {
                    // Status 0 is the only value treated as success; any other status shows the
                    // server's info text and keeps the form as it is.
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToast("课程添加成功");
                        resetForm();
                        // RESULT_OK tells the launching screen that a class was added before
                        // finish closes this one.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Call<DayClassInfo> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    /**
     * 重置表单
     */

    private void resetForm() {
        // Clears the displayed name, times, report date, teacher, coach cost and class count;
        // classPrice, the class type and the stored schedules are kept.
        TextView[] views = new TextView[]{className, classStarTime, classEndTime, classReportStartTime, teacherName, coach_price, classNum};
        for (TextView textViews : views) {
            textViews.setText("");
        }
        // The class id, teacher and month values all depend on the class type, so they are reset
        // with the text fields.
        classId = "";
        selectedTeacher = null;
        startMonth = 0;
        nextMonth = 0;
        coachType = "";
    }

    /**
     * 返回监听
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave the form unchanged.
        if (resultCode == RESULT_OK) {
            // A new class name invalidates the teacher, costs, price and chosen days, so they are
            // cleared together with the calendar's selection.
            if (requestCode == 6 && data != null) {
                className.setText(data.getStringExtra("class_name"));
                classId = data.getStringExtra("class_id");
                teacherName.setText("");
                coach_price.setText("");
                classPrice.setText("");
                classReportStartTime.setText("");
                scheduleDatePicker.clearSelected();
                startMonth = 0;
                nextMonth = 0;
                selectedTeacher = null;
                coachType = "";
            }
            if (requestCode == 8) {
                // The teacher comes from the "data" parcelable extra; its course cost prefills
                // coach_price, and the report date is cleared so days must be picked again for
                // this teacher.
                selectedTeacher = data.getParcelableExtra("data");
                startMonth = data.getLongExtra("month", 0);
                nextMonth = data.getLongExtra("next_month", 0);
                coachType = selectedTeacher.getCoach_type();
                teacherName.setText(selectedTeacher.getNick_name());
                coach_price.setText(selectedTeacher.getCourse_cost());
                classReportStartTime.setText("");
                scheduleDatePicker.clearSelected();
            }
        }
    }
}
