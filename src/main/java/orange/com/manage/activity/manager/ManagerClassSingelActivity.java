/*
 * Lets a manager create or edit one scheduled course. initView reads the mode, course id and
 * selected day from the launching intent and installs the save handler on the menu text. In edit
 * mode, initData then fetches the existing course and fills the views and the ids kept alongside
 * them. The clickable fields open pickers: class and teacher come back through onActivityResult,
 * while time, price and type are set in place. Saving checks the form, builds a parameter map and
 * posts it to the add or edit endpoint, and onDestroy cancels any request still pending.
 */
package orange.com.manage.activity.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.dialog.TimePickerPopup;
import com.android.helper.loading.ChoiceDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.callback.TextInputListener;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.ClassInfo;
import orange.com.orangesports_library.model.DayClassInfo;
import orange.com.orangesports_library.model.ManagerClassInfo;
import orange.com.orangesports_library.model.Teacher2Model;
import orange.com.orangesports_library.model.TeacherClassModel;
import orange.com.orangesports_library.model.TeacherPrice;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
* 描述: 单个课程的新增、修改
*/
public class ManagerClassSingelActivity extends BaseActivity {

    /**
     * 0:新增，1：修改
     */
    private int activityType;
    @Bind(R.id.sclass_tv_class)
    TextView sclassTvName;
    @Bind(R.id.sclass_ll)
    LinearLayout sclassLl;
    @Bind(R.id.sclass_et_number)
    EditText sclassEtNumber;
    @Bind(R.id.sclass_tv_teacher)
    TextView sclassTvTeacher;
    @Bind(R.id.sclass_tv_price)
    TextView sclassTvPrice;
    @Bind(R.id.sclass_tv_time)
    TextView sclassTvTime;
    @Bind(R.id.sclass_et_money)
    EditText sclassEtMoney;
    @Bind(R.id.sclass_tv_type)
    TextView sclassTvType;
    /**
     * 课程id
     */
    private String courseId;
    /**
     * 老的教练id
     */
    private String oldCoachId;
    /**
     * 教练id
     */
    private String coachId;
    /**
     * 课程分类id
     */
    private String classId;
    /**
     * 课程类型，默认为2
     */
    private int courseType = 2;
    /**
     * 教练价格
     */
    private String coachCost;
    /**
     * 所选日期
     */
    private String selectedDay;
    /**
     * Kept so onDestroy can dismiss a popup that is still showing.
     */
    private TimePickerPopup timePicker;
    /**
     * Created by whichever of save, price lookup or course load runs first, then reused by the
     * others.
     */
    private RestApiService apiService;
    /**
     * 接口请求
     */
    private Call<ClassInfo> classInfoCall;
    /**
     * Each request is held in a field so that onDestroy can cancel it if the screen closes first.
     */
    private Call<DayClassInfo> saveCall;
    private Call<Teacher2Model> teacherCall;
    private Call<TeacherPrice> priceCall;
    private Call<ManagerClassInfo> managerClassCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_class_singel;
    }

    @Override
    protected void initView() {
        // Mode defaults to 0 (add) when the extra is missing; a value other than 0 or 1 sets no
        // title and reads no course id.
        activityType = getIntent().getIntExtra("class_singel_type", 0);
        if (activityType == 0) {
            setTitle("");
        } else if (activityType == 1) {
            setTitle("");
            courseId = getIntent().getStringExtra("course_id");
        }
        // selectedDay prefixes both start and end times when saving; a missing extra stays null
        // and becomes an empty string there.
        selectedDay = getIntent().getStringExtra("selected_day");

        TextView menu = getMenuText();
        menu.setText("");
        // Save goes ahead only when the picker ids and every displayed field are filled and the
        // time text contains a dash; the money field and course type are checked separately, each
        // with its own toast.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确保字段不为空
                if (!TextUtils.isEmpty(coachCost) && !TextUtils.isEmpty(coachId)
                        && !TextUtils.isEmpty(classId) && !TextUtils.isEmpty(sclassTvName.getText())
                        && !TextUtils.isEmpty(sclassTvTeacher.getText()) && !TextUtils.isEmpty(sclassEtNumber.getText())
                        && !TextUtils.isEmpty(sclassTvTime.getText()) && !TextUtils.isEmpty(sclassTvPrice.getText())
                        && sclassTvTime.getText().toString().contains("-")) {
                    if (TextUtils.isEmpty(sclassEtMoney.getText())) {
                        ToastUtils.showToast("");
                        return;
                    }
                    // The type picker only sets 1, 2 or 3, but a loaded course may carry any
                    // parsed integer, which this check rejects.
                    if (courseType != 1 && courseType != 2 && courseType != 3) {
                        ToastUtils.showToast("");
                        return;
                    }
                    String courseName = sclassTvName.getText().toString();
                    String coachName = sclassTvTeacher.getText().toString();
                    String totalQuantity = sclassEtNumber.getText().toString();
                    // The time text is split at dashes: 09:00-10:00 gives 09:00 as start and 10:00
                    // as end, each prefixed by the selected day and a space; parts after a second
                    // dash are ignored.
                    String courseTime = nullToEmpty(selectedDay) + " " + sclassTvTime.getText().toString().split("-")[0];
                    String endTime = nullToEmpty(selectedDay) + " " + sclassTvTime.getText().toString().split("-")[1];
                    Map<String, String> params = new HashMap<>();
                    params.put("token", AppPreferences.getInstance().getToken());
                    params.put("", courseName);
                    params.put("", classId);
                    params.put("coach_name", coachName);
                    params.put("coach_cost", coachCost);
                    params.put("total_quantity", totalQuantity);
                    params.put("course_time", courseTime);
                    params.put("end_time", endTime);
                    params.put("coach_id", coachId);
                    params.put("course_type", courseType + "");
                    params.put("course_cost", sclassEtMoney.getText().toString());
                    // Editing also sends the course id and oldCoachId, the coach as loaded or as
                    // given by the intent, next to the possibly changed coach_id.
                    if (activityType == 1) {
                        params.put("course_id", courseId);
                        params.put("old_coach_id", oldCoachId);
                    }
                    saveClassInfo(params);
                } else {
                    ToastUtils.showToast("");
                }

            }
        });
    }

    /**
     * 保存课程信息
     * @param params 请求参数
     */
    private void saveClassInfo(Map<String, String> params) {
        // Loading shows before the request and is hidden in both callbacks.
        showDefaultLoading();
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        // Both endpoints take the same map and answer with the same type, so one callback serves
        // add and edit.
        if (activityType == 0) {
            saveCall = apiService.addClassInfo(params);
        } else if (activityType == 1) {
            saveCall = apiService.editClassInfo(params);
        }
        saveCall.enqueue(new Callback<DayClassInfo>() {
            @Override
            public void onResponse(Call<DayClassInfo> call, Response<DayClassInfo> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Status 0 counts as success; any other status keeps the screen open with the
                    // form intact.
                    if (response.body().getStatus() == 0) {
                        if (activityType == 0) {
                            ToastUtils.showToast("");
                        } else {
                            ToastUtils.showToast("");
                        }
                        // RESULT_OK tells the launching activity a course was saved before this
                        // one closes.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showToast("");
                    }
                } else {
                    ToastUtils.showToast("");
                }
            }

            @Override
            public void onFailure(Call<DayClassInfo> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("");
            }
        });
    }

    /**
     * 获取教练价格列表并选择
     */
    private void pickCoachPrice() {
        // Prices are looked up per coach, so a coach must first come from the teacher picker or
        // the loaded course.
        if (coachId == null || "".equals(coachId)) {
            ToastUtils.showToast("");
            return;
        }
        if (apiService == null) {
            ServiceGenerator.getServiceInstance();
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        showDefaultLoading();
        priceCall = apiService.getTeacherPriceList(AppPreferences.getInstance().getToken(), coachId);
        priceCall.enqueue(new Callback<TeacherPrice>() {
            @Override
            public void onResponse(Call<TeacherPrice> call, Response<TeacherPrice> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    final List<TeacherPrice.DataBean> prices = response.body().getData();
                    if (prices != null) {
                        String[] list = new String[prices.size()];
                        for (int i = 0; i < list.length; i++) {
                            TeacherPrice.DataBean price = prices.get(i);
                            // Each entry joins price name and price and is keyed by its position
                            // i, the index the handler later reads from prices.
                            list[i] = ChoiceDialog.toKey(price.getPrice_name() + "" + price.getPrice(), i);
                        }
                        // An empty list opens no dialog, and a failed request only hides the
                        // loading.
                        if (list.length > 0) {
                            new ChoiceDialog(ManagerClassSingelActivity.this, list, new ChoiceDialog.OnChoiceListener() {
                                @Override
                                public void onItemSelected(int which) {
                                    // coachCost is the value saved; the text view shows the same
                                    // price and is checked for emptiness on save.
                                    coachCost = prices.get(which).getPrice();
                                    sclassTvPrice.setText(prices.get(which).getPrice());
                                }
                            }, "");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TeacherPrice> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Reads activityType and courseId, which initView sets, so it must run after initView; in add
     * mode nothing is loaded.
     */
    @Override
    protected void initData() {
        //加载此类课程数据
        if (activityType == 1 && !TextUtils.isEmpty(courseId)) {
            if (apiService == null) {
                ServiceGenerator.getServiceInstance();
                apiService = ServiceGenerator.createService(RestApiService.class);
            }
            showDefaultLoading();
            managerClassCall = apiService.getManagerClass(AppPreferences.getInstance().getToken(), courseId);
            managerClassCall.enqueue(new Callback<ManagerClassInfo>() {
                @Override
                public void onResponse(Call<ManagerClassInfo> call, Response<ManagerClassInfo> response) {
                    hideLoading();
                    if (response.isSuccess() && response.body() != null) {
                        ManagerClassInfo.DataBean dataBean = response.body().getData();
                        // The ids are kept in fields because the save map needs them while the
                        // views show only names.
                        classId = dataBean.getCat_id();
                        // Both coach ids start equal; picking another teacher changes coachId
                        // only.
                        oldCoachId = dataBean.getCoach_id();
                        coachId = dataBean.getCoach_id();
                        coachCost = dataBean.getCoach_cost();
                        sclassTvPrice.setText(coachCost);
                        sclassTvName.setText(nullToEmpty(dataBean.getCourse_name()));
                        sclassTvTeacher.setText(nullToEmpty(dataBean.getCoach_name()));
                        sclassEtNumber.setText(nullToEmpty(dataBean.getTotal_quantity()));
                        // Server times are taken as seconds and multiplied by 1000 for
                        // milliseconds, e.g. 3600 becomes 3600000; start and end are joined with a
                        // dash so save and the teacher picker can split them again.
                        sclassTvTime.setText(DateTimeUtil.formatTime(Long.valueOf(nullToEmpty(dataBean.getCourse_time()))*1000)+"-"+DateTimeUtil.formatTime(Long.valueOf(nullToEmpty(dataBean.getEnd_time()))*1000));
                        // The parsed type drives the same three labels the type picker uses.
                        courseType = Integer.valueOf(dataBean.getCourse_type());
                        if (courseType == 1) {
                            sclassTvType.setText("");
                        } else if (courseType == 2) {
                            sclassTvType.setText("");
                        } else {
                            sclassTvType.setText("");
                        }
                        sclassEtMoney.setText(dataBean.getCourse_cost());
                    }
                }

                @Override
                public void onFailure(Call<ManagerClassInfo> call, Throwable t) {
                    hideLoading();
                }
            });
            // Runs as soon as the request is queued, before any response, so the intent's value
            // stays until a successful response overwrites it.
            oldCoachId = getIntent().getStringExtra("teacher_id");
        }
    }

    /**
     * Keeps missing intent extras and server fields from putting null into views or the request.
     */
    private String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed and each queued request cancelled before super.onDestroy, so none
        // outlives the screen.
        if (timePicker != null) {
            timePicker.dismiss();
        }
        if (classInfoCall != null) {
            classInfoCall.cancel();
        }
        if (saveCall != null) {
            saveCall.cancel();
        }
        if (teacherCall != null) {
            teacherCall.cancel();
        }
        if (priceCall != null) {
            priceCall.cancel();
        }
        if (managerClassCall != null) {
            managerClassCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * One handler for the five clickable fields; request codes 6 and 5 must match the checks in
     * onActivityResult.
     */
    @OnClick({R.id.sclass_tv_class, R.id.sclass_tv_teacher, R.id.sclass_tv_time, R.id.sclass_tv_type, R.id.sclass_tv_price})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sclass_tv_class:
                startActivityForResult(new Intent(this, ManagerSelectClassActivity.class), 6);
                break;
            case R.id.sclass_tv_teacher:
                String time = sclassTvTime.getText().toString();
                // Passes course type, class id and chosen times: the first replaceAll keeps text
                // before the first dash, the second keeps text after the last, so without a dash
                // both equal the whole text.
                startActivityForResult(ManagerSelectTeacherActivity.createIntent(this, courseType + "", classId,
                        time.replaceAll("-.*", "").trim(), time.replaceAll(".*-", "").trim()), 5);
                break;
            case R.id.sclass_tv_time:
                // A new popup is built on each click, anchored to the container, and the field
                // keeps only the latest.
                timePicker = new TimePickerPopup(this, sclassLl);
                timePicker.build().show();
                // The picked text is shown as is, so its format decides whether save finds the
                // required dash.
                timePicker.setListener(new TextInputListener() {
                    @Override
                    public void onInput(String content) {
                        sclassTvTime.setText(content);
                    }
                });
                break;
            case R.id.sclass_tv_price:
                pickCoachPrice();
                break;
            case R.id.sclass_tv_type:
                // Entries are keyed 1 to 3, matching courseType values, and the handler compares
                // which against those keys.
                String[] list = new String[]{ChoiceDialog.toKey("", 1), ChoiceDialog.toKey("", 2), ChoiceDialog.toKey("", 3)};
                new ChoiceDialog(this, list, new ChoiceDialog.OnChoiceListener() {
                    @Override
                    public void onItemSelected(int which) {
                        if (which == 1) {
                            sclassTvType.setText("");
                            courseType = 1;
                        } else if (which == 2) {
                            sclassTvType.setText("");
                            courseType = 2;
                        } else if (which == 3) {
                            sclassTvType.setText("");
                            courseType = 3;
                        }
                    }
                }, "");
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results apply only on RESULT_OK with data, so backing out of a picker keeps the current
        // choice.
        if (requestCode == 5 && resultCode == RESULT_OK && data != null) {
            TeacherClassModel.DataBean teacher = data.getParcelableExtra("data");
            sclassTvTeacher.setText(nullToEmpty(teacher.getNick_name()));
            // This coach id feeds the later price lookup and the save map.
            coachId = teacher.getCoach_id();
        }
        if (requestCode == 6 && resultCode == RESULT_OK && data != null) {
            sclassTvName.setText(nullToEmpty(data.getStringExtra("class_name")));
            // The class picker returns name and id as separate extras; only the id is saved as the
            // class.
            classId = data.getStringExtra("class_id");
        }
    }
}
