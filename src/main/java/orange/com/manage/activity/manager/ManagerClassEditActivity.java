/*
 * Edits one existing course: createIntent packs a ManagerClassList.DataBean into the intent,
 * initView reads it back, and initData copies its values into the form and into catId, coachType,
 * courseType and coursePrice. The single onClick dispatches by view id to a type picker, a time
 * picker shared by both time fields, and two screens started for result (request 6 for a class, 8
 * for a teacher) whose answers onActivityResult writes back into the form. Picking a new type or
 * class clears the fields that depend on it, so the teacher is chosen after class and times.
 * submitEdit validates, asks for confirmation, then posts the form; success closes the screen with
 * RESULT_OK.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.dialog2.TimePickerPopup;
import com.android.helper.loading.ChoiceDialog;
import com.android.helper.loading.PromptDialogFragment;

import java.util.HashMap;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.DayClassInfo;
import orange.com.orangesports_library.model.ManagerClassList;
import orange.com.orangesports_library.model.TeacherClassModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerClassEditActivity extends BaseActivity {

    @Bind(R.id.className)
    TextView className;
    @Bind(R.id.classType)
    TextView classType;
    @Bind(R.id.teacher_name)
    TextView teacherName;
    @Bind(R.id.class_price)
    EditText classPrice;
    @Bind(R.id.class_num)
    EditText classNum;
    @Bind(R.id.button_add)
    Button buttonAdd;
    @Bind(R.id.reportLayoutClick)
    LinearLayout reportLayoutClick;
    @Bind(R.id.classReportStartTime)
    TextView classReportStartTime;

    /**
     * Identifies the chosen class; resetForm empties it, and selectTeacher refuses to continue
     * while it is empty.
     */
    private String catId;
    private String coachType;
    /**
     * 0 means no type chosen yet, and selectTeacher and submitEdit both stop while it is 0; the
     * picker sets 1 to 6, initData whatever number the edited course carries.
     */
    private int courseType = 0;
    /**
     * One picker instance serves both time fields; setTargetView before each show decides which
     * TextView receives the chosen time.
     */
    private TimePickerPopup timePicker;
    /**
     * Null until a teacher is picked on this screen; submitEdit then falls back to the coach id of
     * the course being edited.
     */
    private TeacherClassModel.DataBean selectedTeacher;
    private String coursePrice;
    private Context context = this;

    /**
     * Kept so onDestroy can cancel a save that is still in flight.
     */
    private Call<DayClassInfo> classInfoCall;
    /**
     * The course being edited; submitEdit takes course_id from it, and coach_id too when no new
     * teacher was picked.
     */
    private ManagerClassList.DataBean classData = null;

    /**
     * Shared by createIntent and initView so the course goes in and comes out under the same extra
     * key.
     */
    private static String EXTRA_DATA_KEY = "edit_data";
    @Bind(R.id.classStarTime)
    TextView classStarTime;
    @Bind(R.id.classEndTime)
    TextView classEndTime;
    @Bind(R.id.coach_price)
    EditText coach_price;
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;
    @Bind(R.id.coachPrice)
    LinearLayout coachPrice;

    /**
     * Opens the screen for an existing course; initView reads data back with getParcelableExtra
     * under the same key.
     */
    public static Intent createIntent(Context context, ManagerClassList.DataBean data) {
        Intent intent = new Intent(context, ManagerClassEditActivity.class);
        intent.putExtra(EXTRA_DATA_KEY, data);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_add_class_layout;
    }

    @Override
    protected void initView() {
        classData = getIntent().getParcelableExtra(EXTRA_DATA_KEY);
        // The report-date row is made unclickable, so the date loaded in initData is sent back
        // unchanged as date_time.
        reportLayoutClick.setClickable(false);
        buttonAdd.setText("保存");
        timePicker = new TimePickerPopup(context).build();

        // Any touch on the scroll area hides the soft keyboard; returning false lets the
        // ScrollView still handle the touch and scroll.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏软键盘
                hideKeyboard();
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Without a course in the intent the form stays empty and courseType stays 0.
        if (classData != null) {
            catId = classData.getCat_id();
            coachType = classData.getCoach_type();
            // course_type must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException otherwise.
            courseType = Integer.parseInt(classData.getCourse_type());
            coursePrice = classData.getCourse_cost();
            // Values 1 to 5 get their own label and any other value shows the class6 label, while
            // courseType keeps the raw number: "9" displays the class6 text but is submitted as
            // course_type 9.
            classType.setText(
                    courseType == 1 ? getResources().getString(R.string.add_class_class1)
                            : (courseType == 2 ? getResources().getString(R.string.add_class_class2) :
                            (courseType == 3 ? getResources().getString(R.string.add_class_class3) :
                                    (courseType == 4 ? getResources().getString(R.string.add_class_class4) :
                                            (courseType == 5 ? getResources().getString(R.string.add_class_class5) :
                                                    getResources().getString(R.string.add_class_class6))))));
            coach_price.setText(classData.getCoach_cost());
            className.setText(classData.getCourse_name());
            classStarTime.setText(classData.getStart_time());
            classEndTime.setText(classData.getEnd_time());
            teacherName.setText(classData.getCoach_name());
            classReportStartTime.setText(classData.getDay_time());
            classNum.setText(classData.getTotal_quantity());
            // classPrice and coursePrice both come from course_cost, while coach_price above comes
            // from coach_cost.
            classPrice.setText(classData.getCourse_cost());
        }
    }

    @OnClick({R.id.class_type_layout, R.id.class_name_layout, R.id.classStarTime, R.id.classEndTime, R.id.classTeacher, R.id.button_add})
    public void onClick(View v) {
        // Each case matches an id listed in @OnClick; any other id does nothing.
        switch (v.getId()) {
            case R.id.class_type_layout:
                showClassTypePicker();
                break;
            case R.id.class_name_layout:
                selectClassName();
                break;
            case R.id.classStarTime:
                timePicker.setTargetView(classStarTime);
                // The picker opens on the field's current text, so an existing time is
                // preselected; an empty field passes an empty string.
                timePicker.setSelectedTime(classStarTime.getText().toString().trim());
                timePicker.show();
                break;
            case R.id.classEndTime:
                timePicker.setTargetView(classEndTime);
                timePicker.setSelectedTime(classEndTime.getText().toString().trim());
                timePicker.show();
                break;
            case R.id.classTeacher:
                selectTeacher();
                break;
            case R.id.button_add:
                submitEdit();
                break;
        }
    }

    private void showClassTypePicker() {
        // each item is "label::courseType"
        final String[] items = {getResources().getString(R.string.add_class_class1) + "::" + 1,
                getResources().getString(R.string.add_class_class2) + "::" + 2,
                getResources().getString(R.string.add_class_class3) + "::" + 3,
                getResources().getString(R.string.add_class_class4) + "::" + 4,
                getResources().getString(R.string.add_class_class5) + "::" + 5,
                getResources().getString(R.string.add_class_class6) + "::" + 6
        };
        // The callback sets the label and courseType only when which is 1 through 6, then calls
        // resetForm in every case, so choosing a type clears class name, times, teacher and prices
        // and empties catId.
        new ChoiceDialog(this, items, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int which) {
                if (which == 1) {
                    classType.setText(getResources().getString(R.string.add_class_class1));
                    courseType = 1;
                } else if (which == 2) {
                    classType.setText(getResources().getString(R.string.add_class_class2));
                    courseType = 2;
                } else if (which == 3) {
                    classType.setText(getResources().getString(R.string.add_class_class3));
                    courseType = 3;
                } else if (which == 4) {
                    classType.setText(getResources().getString(R.string.add_class_class4));
                    courseType = 4;
                } else if (which == 5) {
                    classType.setText(getResources().getString(R.string.add_class_class5));
                    courseType = 5;
                } else if (which == 6) {
                    classType.setText(getResources().getString(R.string.add_class_class6));
                    courseType = 6;
                }
                resetForm();
            }
        }, getResources().getString(R.string.add_class_title));
    }

    private void selectClassName() {
        // The visible type label is checked, not courseType, so a label loaded in initData counts
        // as chosen.
        boolean typeEmpty = ListUtils.isEmpty(classType.getText().toString().trim());
        if (typeEmpty) {
            ToastUtils.showToast("请先选择课程类型");
        } else {
            Intent intent = new Intent(this, ManagerSelectClassActivity.class);
            intent.putExtra("type", courseType + "");
            // Request code 6 routes the picked class to the matching branch in onActivityResult.
            startActivityForResult(intent, 6);
        }
    }

    private void selectTeacher() {
        String st = classStarTime.getText().toString().trim();
        String et = classEndTime.getText().toString().trim();
        // Because resetForm empties catId, after a type change the class must be picked again
        // before a teacher can be.
        if (ListUtils.isEmpty(catId) || courseType == 0 || ListUtils.isEmpty(st) || ListUtils.isEmpty(et)) {
            ToastUtils.showToast("请先填写课程名称，课程类型，课程开始时间，课程结束时间");
        } else {
            // The teacher screen gets type, class id, both times and the report date; request code
            // 8 routes the pick back.
            Intent intent = ManagerSelectTeacherActivity.createEditIntent(context, courseType + "", catId, st, et, true, classReportStartTime.getText().toString());
            startActivityForResult(intent, 8);
        }
    }


    private void submitEdit() {
        // Every listed field must be non-blank after trimming; coach_price is not in this list and
        // is checked only against "0" in the next branch.
        if (courseType == 0 ||
                ListUtils.isEmpty(className.getText().toString().trim()) ||
                ListUtils.isEmpty(classStarTime.getText().toString().trim()) ||
                ListUtils.isEmpty(classEndTime.getText().toString().trim()) ||
                ListUtils.isEmpty(teacherName.getText().toString().trim()) ||
                ListUtils.isEmpty(classPrice.getText().toString().trim()) ||
                ListUtils.isEmpty(classNum.getText().toString().trim())
                ) {
            ToastUtils.showToast("请填写信息之后在提交");
        } else if ("0".equals(classPrice.getText().toString()) || "0".equals(coach_price.getText().toString().trim())) {
            ToastUtils.showToast("课程价格不能为0或老师价格不能为0");
        } else {
            // Nothing is sent until the user confirms the dialog.
            PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                @Override
                public void onConfirm() {
                    // Keys are the server's parameter names: cat_name and coach_name carry the
                    // visible texts, and course_time carries the start time.
                    Map map = new HashMap();
                    map.put("cat_id", catId);
                    map.put("course_type", courseType + "");
                    map.put("token", AppPreferences.getInstance().getToken());
                    map.put("cat_name", className.getText().toString().trim());
                    map.put("coach_name", teacherName.getText().toString().trim());
                    map.put("course_cost", classPrice.getText().toString().trim());
                    map.put("total_quantity", classNum.getText().toString().trim());
                    map.put("course_time", classStarTime.getText().toString().trim());
                    map.put("end_time", classEndTime.getText().toString().trim());
                    map.put("coach_cost", coach_price.getText().toString().trim());
                    map.put("date_time", classReportStartTime.getText().toString().trim());
                    // The course id always comes from the course passed in, never from the form.
                    map.put("course_id", classData.getCourse_id());

                    if (selectedTeacher != null) {
                        map.put("coach_id", selectedTeacher.getCoach_id());
                    } else {
                        map.put("coach_id", classData.getCoach_id());
                    }

                    showLoading("提交中...");
                    classInfoCall = ServiceGenerator.createService(RestApiService.class)
                            .ClassInfoEdit(map);
                    classInfoCall.enqueue(new Callback<DayClassInfo>() {
                        @Override
                        public void onResponse(Call<DayClassInfo> call, Response<DayClassInfo> response) {
                            hideLoading();
                            // Three outcomes: HTTP success with status 0 saves and closes; success
                            // with any other status shows the server's info text; anything else
                            // shows a generic failure toast.
                            if (response.isSuccess() && response.body() != null) {
                                if (response.body().getStatus() == 0) {
                                    ToastUtils.showToast("课程编辑成功");
                                    resetForm();
                                    // RESULT_OK before finish lets the screen that opened this one
                                    // see that the save went through.
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    ToastUtils.showToast(response.body().getInfo());
                                }
                            } else {
                                ToastUtils.showToast("课程编辑失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<DayClassInfo> call, Throwable t) {
                            // A call cancelled in onDestroy arrives here; returning early skips
                            // hiding the loading view and the network check on a destroyed
                            // activity.
                            if (call.isCanceled()) {
                                return;
                            }
                            hideLoading();
                            checkNetwork();
                        }
                    });
                }
            }, "青禾提示", "确定更改此节课程");
        }

    }

    @Override
    protected void onDestroy() {
        if (classInfoCall != null) {
            classInfoCall.cancel();
        }
        super.onDestroy();
    }

    private void resetForm() {
        // Clears class name, both times, teacher and both prices; classNum, classType and
        // courseType are kept.
        TextView[] views = new TextView[]{
                className, classStarTime, classEndTime, teacherName, coach_price, classPrice
        };
        for (TextView tv : views) {
            tv.setText("");
        }
        catId = "";
        coursePrice = "";
        selectedTeacher = null;
    }

    // request 6: class picked, request 8: teacher picked
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as backing out with RESULT_CANCELED, leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            // A new class invalidates the old teacher, prices and classNum, so those are cleared
            // while both times are kept.
            if (requestCode == 6 && data!=null) {
                className.setText(data.getStringExtra("class_name"));
                catId = data.getStringExtra("class_id");
                teacherName.setText("");
                coach_price.setText("");
                classPrice.setText("");
                classNum.setText("");
                selectedTeacher = null;
            }
            if (requestCode == 8) {
                // The picked teacher's own course cost replaces the teacher price, and their coach
                // type is stored in coachType.
                selectedTeacher = data.getParcelableExtra("data");
                teacherName.setText(selectedTeacher.getNick_name());
                coachType = selectedTeacher.getCoach_type();
                coach_price.setText(selectedTeacher.getCourse_cost());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
