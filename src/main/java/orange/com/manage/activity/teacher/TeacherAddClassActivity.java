/*
 * Lets a coach create a private class, or edit one passed in the intent, and posts the result to
 * the server. initView reads the mode and the class from the intent, and initData fills the form
 * or picks the course type from the stored user. Choices are chained: chooseShop fetches the shop
 * list into shopListData and opens the shop screen, onActivityResult stores the picked shop, and
 * only then can chooseCourse offer that shop's courses. The save menu item runs submitClass, which
 * validates the form, builds it and closes the screen when the server reports success.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.ApiClient;
import com.android.helper.api.CacheApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;
import com.android.helper.dialog2.CalendarPopup;
import com.android.helper.dialog2.DatePickerPopup;
import com.android.helper.dialog2.TimePickerPopup;
import com.android.helper.loading.ChoiceDialog;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.application.BaseApplication;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ManagerClassList;
import orange.com.orangesports_library.model.ScheduleBean;
import orange.com.orangesports_library.model.ShopPrivateClassBean;
import orange.com.orangesports_library.model.TeacherClassModel;
import orange.com.orangesports_library.model.TeacherDateModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The annotated views are filled by the generated binder. The other fields carry the chosen shop,
 * course, member and dates between the picker callbacks and submitClass.
 */
public class TeacherAddClassActivity extends BaseActivity {

    @Bind(R.id.class_type)
    TextView classType_tv;
    @Bind(R.id.class_shop)
    TextView classShop;
    @Bind(R.id.className)
    TextView className;
    @Bind(R.id.class_price)
    EditText classPrice;
    @Bind(R.id.classStarTime)
    TextView classStarTime;
    @Bind(R.id.classEndTime)
    TextView classEndTime;
    @Bind(R.id.classReportStartTime)
    TextView classReportStartTime;
    @Bind(R.id.class_member)
    TextView class_member;
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;

    @Bind(R.id.num_tv)
    EditText etNum;

    /**
     * Captures the activity itself; it is used as the Context for pickers, dialogs and intents,
     * including inside anonymous callbacks.
     */
    private Context context = this;

    private BaseApplication app;
    private BDLocation location;

    private TimePickerPopup timePicker;
    private DatePickerPopup reportDatePicker;
    private CalendarPopup calendarPicker;

    private RestApiService apiService;
    private Call<AppointmentResult> submitCall;

    /**
     * Filled only after a successful shop list fetch. In edit mode it stays null until the user
     * picks a shop again, and submitClass uses that to decide whether to resend the original
     * class's shop and course.
     */
    private ShopPrivateClassBean shopListData;
    private ShopPrivateClassBean.ShopBean shopBean = null;
    /**
     * Course picked for course type 3; it is also rebuilt from classData in edit mode.
     */
    private ShopPrivateClassBean.CourseBean courseBean = null;
    /**
     * Course picked for course type 6; nothing here rebuilds it from classData.
     */
    private ShopPrivateClassBean.JuZiCourseBean juziCourseBean = null;

    /**
     * memberId and yogaId come from the member picker result; submitClass sends the member id only
     * while a member name is shown.
     */
    private String memberId;
    private String yogaId;

    private ManagerClassList.DataBean classData;
    private boolean editable;
    /**
     * Holds 3 or 6 once initData has run. 3 takes courses from getCourse and 6 from
     * getJuzi_course.
     */
    private int courseType = 0;


    /**
     * isEdit selects edit mode. data is the class used to prefill the form; when it is null,
     * initData takes the new-class path.
     */
    public static Intent createIntent(Context cxt, boolean isEdit, ManagerClassList.DataBean data) {
        Intent intent = new Intent(cxt, TeacherAddClassActivity.class);
        intent.putExtra("isEditable", isEdit);
        intent.putExtra("extra_data", data);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_add_private_class_layout;
    }

    @Override
    protected void initView() {
        app = (BaseApplication) getApplication();
        // Starts a location request but reads the last known fix right away, so location may be
        // null; chooseShop then sends empty coordinates.
        app.requestLocation();
        location = app.getLastLocation();

        editable = getIntent().getBooleanExtra("isEditable", false);
        classData = getIntent().getParcelableExtra("extra_data");

        setTitle(editable ? "编辑课程" : "添加课程");

        // The single-date picker targets classReportStartTime and is shown only in edit mode;
        // adding uses the calendar built in loadTeacherDates.
        reportDatePicker = new DatePickerPopup(context, classReportStartTime, false).build();
        timePicker = new TimePickerPopup(context).build();

        // 预约人数输入框最低填1
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Replaces any count of zero or less with 1, e.g. typing 0 gives 1. setText runs
                // this watcher again, but 1 passes the check, so it does not loop.
                if (!TextUtils.isEmpty(etNum.getText()) && Integer.parseInt(etNum.getText().toString()) <= 0) {
                    etNum.setText("1");
                }
            }
        });

        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the scroll view still handle the touch after the keyboard
                // is hidden.
                hideKeyboard();
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Edit path: the passed class fills the fields, and shopBean and courseBean are rebuilt
        // from its shop and course data.
        if (classData != null) {
            classShop.setText(classData.getShop_name());
            className.setText(classData.getCourse_name());
            classPrice.setText(classData.getCourse_cost());
            classStarTime.setText(classData.getStart_time());
            classEndTime.setText(classData.getEnd_time());
            classReportStartTime.setText(classData.getDate_time());
            // course_type arrives as a string and must parse as an integer. Values other than 3
            // and 6 leave the type label empty.
            courseType = Integer.parseInt(classData.getCourse_type());
            class_member.setText(classData.getMember_name());
            etNum.setText(classData.getTotal_quantity());

            if (courseType == 3) {
                classType_tv.setText("私教课");
            } else if (courseType == 6) {
                classType_tv.setText("桔子私教课");
            }
            shopBean = new ShopPrivateClassBean.ShopBean();
            shopBean.setShop_id(classData.getShop_id());
            shopBean.setShop_name(classData.getShop_name());
            courseBean = new ShopPrivateClassBean.CourseBean();
            courseBean.setCat_id(Integer.parseInt(classData.getCat_id()));
            courseBean.setCat_name(classData.getCourse_name());
            courseBean.setCoach_coat(classData.getCourse_cost());
        } else {
            // New class: the course type follows the logged-in user's coach type.
            initCourseType();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is prepared again each time it is shown, so clearing it first keeps a single
        // save item with id 2, always shown in the action bar.
        menu.clear();
        MenuItem item = menu.add(Menu.NONE, 2, Menu.NONE, R.string.teacher_menu_save);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 2 is the save item added above; every item, including this one, is also passed on to
        // the base handling.
        if (item.getItemId() == 2) {
            submitClass();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.private_class_layout, R.id.class_shop_layout, R.id.class_name_layout, R.id.classPrice, R.id.classStarTime, R.id.classEndTime, R.id.reportLayoutClick, R.id.member_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.class_name_layout:
                chooseCourse();
                break;
            case R.id.classStarTime:
                // The keyboard is hidden first because the price or count input may still have
                // focus under the picker.
                hideKeyboard();
                showTimePicker(classStarTime);
                break;
            case R.id.classEndTime:
                hideKeyboard();
                showTimePicker(classEndTime);
                break;
            case R.id.reportLayoutClick:
                // Editing changes one date, so the single-date picker is used. Adding loads the
                // coach's calendar from the server and allows several dates.
                if(editable){
                    reportDatePicker.show();
                }else{
                    loadTeacherDates();
                }
                break;
            case R.id.class_shop_layout:
                chooseShop();
                break;
            case R.id.member_layout:
                // 109 is the request code. onActivityResult reads member fields from any
                // successful result, not only from this one.
                TeacherSelectMemberActivity.start(TeacherAddClassActivity.this, 109);
                break;
        }
    }

    /**
     * State for the add-mode calendar: yesterdayMillis is the cutoff for this month's day status,
     * and selectedSchedules receives the picker's selection for submitClass.
     */
    private long yesterdayMillis;
    private List<ScheduleBean> selectedSchedules;
    private Call<TeacherDateModel> dateCall;
    private ScheduleBean currentSchedule;

    private void loadTeacherDates() {
        // The calendar popup is rebuilt on every open, with classReportStartTime as its target
        // view.
        calendarPicker = new CalendarPopup(context, classReportStartTime).build();
        // 24 * 3600 * 1000 is 86,400,000, which fits in an int. Using one day before now keeps
        // today's days on the later side: today's midnight is always after this moment yesterday.
        yesterdayMillis = System.currentTimeMillis() - 24 * 3600 * 1000;
        apiService = CacheApiClient.getInstance().getApiServiceInstance();
        showDefaultLoading();

        dateCall = apiService.getTeacherDate(AppPreferences.getInstance().getToken());
        dateCall.enqueue(new Callback<TeacherDateModel>() {
            @Override
            public void onResponse(Call<TeacherDateModel> call, Response<TeacherDateModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    TeacherDateModel model = response.body();
                    TeacherClassModel.DataBean data = new TeacherClassModel.DataBean();
                    List<ScheduleBean> month_schedule = new ArrayList<>();
                    List<ScheduleBean> next_month_schedule = new ArrayList<>();

                    for (Long time : model.getMonth_calendar()) {
                        currentSchedule = new ScheduleBean();
                        currentSchedule.setDay_time(time);
                        // Server day times are in seconds, so they are multiplied by 1000 before
                        // comparing with the millisecond cutoff. Days after the cutoff get status
                        // 1 and earlier ones get 0.
                        if (yesterdayMillis < time * 1000) {
                            currentSchedule.setDay_status(1);
                        } else {
                            currentSchedule.setDay_status(0);
                        }
                        month_schedule.add(currentSchedule);
                    }

                    for (Long time : model.getNext_month_calendar()) {
                        currentSchedule = new ScheduleBean();
                        currentSchedule.setDay_time(time);
                        // Next month's days all get status 1 with no check, because they fall
                        // after the current month.
                        currentSchedule.setDay_status(1);
                        next_month_schedule.add(currentSchedule);
                    }
                    data.setSchedule(month_schedule);
                    data.setNext_schedule(next_month_schedule);
                    // Each selection replaces selectedSchedules; nothing is sent until the save
                    // item is used.
                    calendarPicker.setData(data, model.getMonth(), model.getNext_month(), new CalendarPopup.OnDateSelectedListener() {
                        @Override
                        public void onSelected(List<ScheduleBean> dates, boolean isMultiSelected) {
                            selectedSchedules = dates;
                        }
                    });
                    calendarPicker.show();
                }
            }

            @Override
            public void onFailure(Call<TeacherDateModel> call, Throwable t) {
                // On failure the loading indicator is removed and no calendar is shown.
                hideLoading();
            }
        });
    }

    private void showTimePicker(TextView target) {
        timePicker.setTargetView(target);
        // An empty field starts the picker at the current time; otherwise it starts at the time
        // already shown, so reopening keeps the earlier choice.
        if (ListUtils.isEmpty(target.getText().toString().trim())) {
            timePicker.setSelectedTime(DateTimeUtil.formatTime(System.currentTimeMillis()));
        } else {
            timePicker.setSelectedTime(target.getText().toString().trim());
        }
        timePicker.show();
    }

    private void initCourseType() {
        // Coach type 0 gives course type 3; any other value gives 6.
        if (AppPreferences.getInstance().getUser().getCoach_type() == 0) {
            courseType = 3;
            classType_tv.setText("私教课");
        } else {
            courseType = 6;
            classType_tv.setText("桔子私教课");
        }

    }

    private void chooseShop() {
        NetworkCallback<ShopPrivateClassBean> callback = new NetworkCallback<>(shopListCallback, context, true);
        // Coordinates are sent as strings, or as empty strings when there is no location fix. The
        // response goes to shopListCallback.
        ApiClient.getInstance().getShopInfoByTeacher(callback, AppPreferences.getInstance().getToken(),
                location == null ? "" : (location.getLongitude() + ""), location == null ? "" : location.getLatitude() + "");
    }

    private void chooseCourse() {
        // In edit mode the shop list is loaded only by picking a shop, so without it there are no
        // courses to offer. The shop text is cleared, which makes the user choose a shop again.
        if (editable && shopListData == null) {
            ToastUtils.showToast("请重新选择门店");
            classShop.setText("");
            return;
        }
        if (ListUtils.isEmpty(classShop.getText().toString().trim())) {
            ToastUtils.showToast("请先选择课程门店");
            return;
        }

        if (ListUtils.isEmpty(classType_tv.getText().toString())) {
            ToastUtils.showToast("请先设置课程类型");
            return;
        }

        if (courseType == 3) {
            final List<ShopPrivateClassBean.CourseBean> courses = shopListData.getCourse();
            if (ListUtils.isEmpty(courses)) {
                ToastUtils.showToast("该店没有课程可选");
            } else {
                // 显示列表 供用户选择
                String[] arrays = new String[courses.size()];
                for (int i = 0; i < courses.size(); i++) {
                    // toKey pairs each name with its index, and the listener's position indexes
                    // the same courses list.
                    arrays[i] = ChoiceDialog.toKey(courses.get(i).getCat_name(), i);
                }
                new ChoiceDialog(this.context, arrays, new ChoiceDialog.OnChoiceListener() {
                    @Override
                    public void onItemSelected(int position) {
                        courseBean = courses.get(position);
                        className.setText(courseBean.getCat_name());
                    }
                }, null);
            }
        } else {
            final List<ShopPrivateClassBean.JuZiCourseBean> courses = shopListData.getJuzi_course();
            if (ListUtils.isEmpty(courses)) {
                ToastUtils.showToast("该店没有课程可选");
            } else {
                // 显示列表 供用户选择
                String[] arrays = new String[courses.size()];
                for (int i = 0; i < courses.size(); i++) {
                    arrays[i] = ChoiceDialog.toKey(courses.get(i).getCat_name(), i);
                }
                new ChoiceDialog(this.context, arrays, new ChoiceDialog.OnChoiceListener() {
                    @Override
                    public void onItemSelected(int position) {
                        juziCourseBean = courses.get(position);
                        className.setText(juziCourseBean.getCat_name());
                        // 桔子课程自动填充课程价格
                        classPrice.setText((Integer.parseInt(juziCourseBean.getCoach_coat())*2)+ "");
                    }
                }, null);
            }
        }
    }

    /**
     * 提交添加或编辑的课程
     */
    private void submitClass() {

        // The six text fields are checked first. The count and date checks follow, and each one
        // returns with a toast before any request is made.
        if (checkRequiredFields()) {

            // 18 is only an initial capacity; the form holds at most 14 keys.
            Map<String, String> form = new HashMap<>(18);
            form.put("token", AppPreferences.getInstance().getToken());

            if (TextUtils.isEmpty(etNum.getText())) {
                ToastUtils.showToast("请输入可预约人数...");
                return;
            }
            // 设置可预约人数
            form.put("total_quantity", etNum.getText().toString());

            if (editable) {
                // Without a fresh shop list the shop and course come from the original class, so
                // an edit that keeps the shop sends the same ids back.
                if (shopListData == null) {
                    form.put("shop_id", classData.getShop_id());
                    form.put("cat_id", classData.getCat_id() + "");
                    form.put("cat_name", classData.getCourse_name());
                    form.put("coach_cost", classData.getCoach_cost());
                } else {
                    // After a new shop pick, the course bean matching courseType is used:
                    // courseBean for 3 and juziCourseBean for 6.
                    form.put("shop_id", shopBean.getShop_id());
                    if (courseType == 3) {
                        form.put("cat_id", courseBean.getCat_id() + "");
                        form.put("cat_name", courseBean.getCat_name());
                        form.put("coach_cost", courseBean.getCoach_coat());
                    }else if(courseType==6){
                        form.put("cat_id", juziCourseBean.getCat_id() + "");
                        form.put("cat_name", juziCourseBean.getCat_name());
                        form.put("coach_cost", juziCourseBean.getCoach_coat());
                    }
                }
            } else {
                form.put("shop_id", shopBean.getShop_id());
                if (courseType == 3) {
                    form.put("cat_id", courseBean.getCat_id() + "");
                    form.put("cat_name", courseBean.getCat_name());
                    form.put("coach_cost", courseBean.getCoach_coat());
                }else if(courseType==6){
                    form.put("cat_id", juziCourseBean.getCat_id() + "");
                    form.put("cat_name", juziCourseBean.getCat_name());
                    form.put("coach_cost", juziCourseBean.getCoach_coat());
                }

            }

            form.put("course_type", courseType + "");
            form.put("course_cost", classPrice.getText().toString().trim());
            form.put("course_time", classStarTime.getText().toString().trim());
            form.put("end_time", classEndTime.getText().toString().trim());

            // The member id is sent only while a member name is shown, so clearing the name after
            // a shop change leaves the stored id out of the form.
            form.put("member_id", ListUtils.isEmpty(class_member.getText().toString()) ? "" : memberId);
            form.put("yoga_id", ListUtils.isEmpty(yogaId) ? "" : yogaId);

            // Adding needs at least one calendar day; this also keeps the comma trimming below
            // from running on an empty buffer.
            if (!editable && ListUtils.isEmpty(selectedSchedules)) {
                ToastUtils.showToast("选择日期提交错误，请核对后再提交");
                return;
            }
            if (editable) {
                // 编辑模式下上课时间是单选框
                form.put("date_time", classReportStartTime.getText().toString().trim());
            } else {
                // 非编辑模式（添加课程）上课日期是多选框
                StringBuffer stringBuffer = new StringBuffer();
                // Day times are joined with commas and the trailing comma is removed, e.g. 1000
                // and 2000 give "1000,2000".
                for (ScheduleBean selectedSchedule : selectedSchedules) {
                    stringBuffer.append(selectedSchedule.getDay_time()).append(",");
                }
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                form.put("date_time", stringBuffer.toString());
            }

            showDefaultLoading();
            RestApiService service = CacheApiClient.getInstance().getApiServiceInstance();
            // Edit adds course_id to identify the class and posts to the edit endpoint; add posts
            // the same form without it.
            if (editable) {
                form.put("course_id", classData.getCourse_id());
                submitCall = service.postTeacherEditClass(form);
            } else {
                submitCall = service.postTeacherAddClass(form);
            }
            submitCall.enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    if (response.isSuccess() && response.body() != null) {
                        // Status 0 is success: the caller gets RESULT_OK and the screen closes.
                        // Status 4 shows the server info with a note that the start time must be
                        // later than now, and any other status shows only the info.
                        if (response.body().getStatus() == 0) {
                            ToastUtils.showToast(editable ? "修改成功" : "添加成功");
                            setResult(RESULT_OK);
                            finish();
                        } else if (response.body().getStatus() == 4) {
                            showTitleDialog("操作失败" + response.body().getInfo() + "课程开始时间必须大于当前时间");
                        } else {
                            showTitleDialog("操作失败" + response.body().getInfo());
                        }
                    } else {
                        // Reached when the HTTP response is not successful or has no body.
                        ToastUtils.showToast("编辑失败，网络连接错误");
                    }
                }

                @Override
                public void onFailure(Call<AppointmentResult> call, Throwable t) {
                    hideLoading();
                    ToastUtils.showToast("操作失败，网络堵车请稍后再试");
                }
            });
        }
    }

    /**
     * Handles the result of chooseShop. The list is stored before the shop screen opens, so
     * chooseCourse can read it after the pick returns with request code 110.
     */
    private ResponseListener<ShopPrivateClassBean> shopListCallback = new ResponseListener<ShopPrivateClassBean>() {
        @Override
        public void onSuccess(ShopPrivateClassBean result) {
            if (result == null) {
                ToastUtils.showToast("获取门店列表失败");
            } else {
                TeacherAddClassActivity.this.shopListData = result;
                Intent intent = new Intent(context, TeacherOptionsShopListActivity.class);
                startActivityForResult(intent, 110);
            }
        }

        @Override
        public void onError(String error) {
            ToastUtils.showToast("获取门店列表失败");
        }
    };

    /**
     * Handles both the member pick (109) and the shop pick (110). Member fields are read from
     * every successful result. For a shop result the member name is then cleared, so memberId
     * stays set but is no longer sent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            class_member.setText(data.getStringExtra("member_name"));
            memberId = data.getStringExtra("member_id");
            yogaId = data.getStringExtra("yoga_id");

            if (requestCode == 110) {
                shopBean = data.getParcelableExtra("shop_model");
                classShop.setText(shopBean.getShop_name());
                classPrice.setText("");
                className.setText("");
                class_member.setText("");
                // Price, course name and member depend on the shop, so they are reset and must be
                // chosen again; juziCourseBean is left unchanged.
                courseBean = null;
            }
        }
    }

    boolean checkRequiredFields() {
        // Fields are checked in display order, and the first empty one stops the check with a
        // single toast.
        TextView[] views = {classShop, className, classStarTime, classEndTime, classReportStartTime, classPrice};
        for (TextView field : views) {
            if (ListUtils.isEmpty(field.getText())) {
                ToastUtils.showToast("请填写完整资料再提交");
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        if (app != null) {
            // Stops the location updates started by requestLocation in initView; the null check
            // covers a destroy that happens before initView has run.
            app.stopLocation();
        }
        super.onDestroy();
    }

}
