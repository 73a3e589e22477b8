/*
 * Lists the coaches available for a course time slot and returns the one tapped. Callers build the
 * launch intent with createIntent, or with createEditIntent when a day is also given. initView
 * reads those extras, and loadTeachers sends them along with the stored token, shop and site,
 * picking the edit endpoint when isEditable is set. The response fills dataList plus the month and
 * next-month values. The search box filters dataList by nickname or real name, and a tap finishes
 * with RESULT_OK carrying the coach and both month values.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.MainActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.TeacherClassModel;
import orange.com.orangesports_library.utils.AppPreferences;

import com.android.helper.api.CacheApiClient;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 按课程时段选择教练
 */
public class ManagerSelectTeacherActivity extends BaseActivity {

    @Bind(R.id.manager_st_edittext)
    EditText managerStEdittext;
    @Bind(R.id.manager_st_listview)
    ListView managerStListview;

    private String courseType;
    private String courseCat;
    private String startTime;
    private String endTime;
    private String dayTime;
    private RestApiService apiService;
    private Call<TeacherClassModel> call;
    private HolderListAdapter<TeacherClassModel.DataBean> adapter;
    private List<TeacherClassModel.DataBean> dataList;
    private List<TeacherClassModel.DataBean> filteredList;
    /**
     * month and nextMonth come from the last successful response and are returned with the
     * selection. Rows exist only after such a response, so a tap never sends their initial 0.
     */
    private long month;
    private long nextMonth;
    /**
     * Read from the isEditable extra; only createEditIntent sets it, and it defaults to false.
     */
    private boolean editable;

    /**
     * Intent for a new slot, with no day or edit flag, so loadTeachers uses the plain coach-list
     * endpoint.
     */
    public static Intent createIntent(Context context, String courseType, String courseCat, String startTime, String endTime) {
        Intent intent = new Intent(context, ManagerSelectTeacherActivity.class);
        intent.putExtra("course_type", courseType);
        intent.putExtra("course_cat", courseCat);
        intent.putExtra("start_time", startTime);
        intent.putExtra("end_time", endTime);
        return intent;
    }

    /**
     * 创建编辑数据的Intent
     */
    public static Intent createEditIntent(Context context, String courseType, String courseCat,
                                          String start_time, String end_time, boolean isEditable, String dayTime) {
        Intent intent = new Intent(context, ManagerSelectTeacherActivity.class);
        intent.putExtra("course_type", courseType);
        intent.putExtra("course_cat", courseCat);
        intent.putExtra("start_time", start_time);
        intent.putExtra("end_time", end_time);
        // isEditable true makes loadTeachers add day_time as date_time and call the edit endpoint.
        intent.putExtra("isEditable", isEditable);
        intent.putExtra("day_time", dayTime);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_select_teacher;
    }

    @Override
    protected void initView() {
        setTitle("");

        Intent intent = getIntent();
        courseType = intent.getStringExtra("course_type");
        courseCat = intent.getStringExtra("course_cat");
        startTime = intent.getStringExtra("start_time");
        endTime = intent.getStringExtra("end_time");
        editable = intent.getBooleanExtra("isEditable", false);
        dayTime = intent.getStringExtra("day_time");

        // dataList is still null here; rows appear when the response in loadTeachers calls
        // setItems.
        adapter = new HolderListAdapter<TeacherClassModel.DataBean>(this, R.layout.item_select_teacher, dataList) {
            @Override
            public void convert(ItemHolder itemHolder, TeacherClassModel.DataBean data) {
                TextView owner = itemHolder.getView(R.id.ist_tv_owner);
                TextView level = itemHolder.getView(R.id.ist_tv_level);
                TextView years = itemHolder.getView(R.id.ist_tv_year);
                TextView app = itemHolder.getView(R.id.ist_tv_elevate);
                owner.setText(data.getNick_name());
                level.setText(data.getGrade());
                years.setText(data.getWork_life() + "");
                // The appraise count is formatted into the elevate_num string resource.
                app.setText(getString(R.string.elevate_num, data.getAppraise_amount()));
                itemHolder.getItemView().setOnClickListener(new TeacherClickListener(data));
            }
        };
        managerStListview.setAdapter(adapter);
        managerStEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works like the class picker's filter, but a row matches on nick_name or on a
                // non-null real_name, case-sensitively. With text "Li", a nickname "Coach Li" or a
                // real name "Li Ming" is kept.
                if (!TextUtils.isEmpty(managerStEdittext.getText()) && dataList != null && dataList.size() >= 1) {
                    filteredList = new ArrayList<>();

                    for (int i = 0; i < dataList.size(); i++) {
                        // Rows with an empty nickname or coach id are left out while filtering,
                        // though the unfiltered list shows them.
                        if (!TextUtils.isEmpty(dataList.get(i).getNick_name()) && !TextUtils.isEmpty(dataList.get(i).getCoach_id())) {
                            if (dataList.get(i).getNick_name().contains(managerStEdittext.getText())
                                    || (dataList.get(i).getReal_name() != null && dataList.get(i).getReal_name().contains(managerStEdittext.getText()))) {
                                filteredList.add(dataList.get(i));
                            }
                        }
                    }
                    adapter.setItems(filteredList, true);
                } else {
                    adapter.setItems(dataList, true);
                }
            }
        });
        managerStListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // The keyboard closes once the user starts dragging the list, uncovering more
                // rows.
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == i) {
                    hideKeyboard();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
    }

    @Override
    protected void initData() {
        loadTeachers();
    }

    /**
     * 获取可选教练数据
     */
    private void loadTeachers() {
        if (apiService == null) {
            // The service comes from CacheApiClient's shared instance and is fetched once per
            // activity.
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();

        Map<String, String> param = new HashMap<>();
        // The token, shop id and site id come from stored app state, not from the intent.
        param.put("token", AppPreferences.getInstance().getToken());
        param.put("shop_id", AppPreferences.getInstance().getUser().getShop_id());
        param.put("course_type", courseType);
        param.put("course_cat", courseCat);
        param.put("start_time", startTime);
        param.put("end_time", endTime);
        param.put("site_id", MainActivity.siteId + "");

        // Edit mode sends the extra date_time and uses a separate endpoint; both calls share the
        // callback below.
        if (editable) {
            param.put("date_time", dayTime);
            call = apiService.getManagerEditCoachList(param);
        } else {
            call = apiService.getManagerCoachList(param);
        }

        call.enqueue(new retrofit2.Callback<TeacherClassModel>() {
            @Override
            public void onResponse(Call<TeacherClassModel> call, Response<TeacherClassModel> response) {
                hideLoading();
                // An unsuccessful or empty response keeps the current list and month values.
                if (response.isSuccess() && response.body() != null) {
                    dataList = response.body().getData();
                    month = response.body().getMonth();
                    nextMonth = response.body().getNext_month();
                    adapter.setItems(dataList, true);
                }
            }

            @Override
            public void onFailure(Call<TeacherClassModel> call, Throwable t) {
                hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    /**
     * 教练被点击
     */
    public class TeacherClickListener implements View.OnClickListener {

        private TeacherClassModel.DataBean teacher;

        public TeacherClickListener(TeacherClassModel.DataBean teacher) {
            this.teacher = teacher;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // The coach bean is put in as an extra, so the caller reads it back under the key
            // data, along with month and next_month.
            intent.putExtra("data", teacher);
            intent.putExtra("month", month);
            intent.putExtra("next_month", nextMonth);
            setResult(RESULT_OK, intent);
            finish();
            hideKeyboard();
        }
    }
}
