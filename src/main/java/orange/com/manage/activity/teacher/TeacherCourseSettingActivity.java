/*
 * Lets a manager choose which courses a coach teaches, with one tab for each course type. initView
 * reads the coach id from the intent. initData uses that id to fetch the settings and puts one
 * TeacherSettingFragment per type into the pager. Saving reads each fragment's selected ids by tab
 * position and posts them with the token and coach id, then closes the screen on status 0. Both
 * requests are kept in fields so onDestroy can cancel them.
 */
package orange.com.manage.activity.teacher;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.teacher.fragment.TeacherSettingFragment;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.TeacherCourseSetting;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import com.android.helper.api.CacheApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置老师授课项目
 */
public class TeacherCourseSettingActivity extends BaseActivity {

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Filled by setupViewPager in the same order as the server's type list; saveCourseSettings
     * depends on that order.
     */
    private List<Fragment> fragments;
    private String coachId;
    private RestApiService apiService;
    private Call<TeacherCourseSetting> teacherCourseCall;
    private Call<AppointmentResult> postCoachCall;
    private Map<String, String> submitParams;


    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_course_setting;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.teacher_setting));
        coachId = getIntent().getStringExtra("coach_id");
        // Without a coach id neither the fetch nor the save can name a coach, so the screen shows
        // a message and closes.
        if (ListUtils.isEmpty(coachId)) {
            ToastUtils.showToast("课程ID为空,请重试");
            finish();
        }


    }

    @Override
    protected void initData() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        // Uses coachId, so it relies on initView having set it first.
        teacherCourseCall = apiService.getTeacherCourseSetting(AppPreferences.getInstance().getToken(), coachId);
        teacherCourseCall.enqueue(new Callback<TeacherCourseSetting>() {
            @Override
            public void onResponse(Call<TeacherCourseSetting> call, Response<TeacherCourseSetting> response) {
                hideLoading();
                // A response with no body or no data list builds no pager and shows nothing. It
                // also leaves fragments null, so a later save is refused.
                if (response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    List<TeacherCourseSetting.DataBean> data = response.body().getData();
                    setupViewPager(data);
                }
            }

            @Override
            public void onFailure(Call<TeacherCourseSetting> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Titles and fragments share indexes: entry i of data gives both the tab title and the
     * fragment built from its course list. An empty list yields no tabs.
     */
    private void setupViewPager(List<TeacherCourseSetting.DataBean> data) {
        fragments = new ArrayList<>();
        String[] titles = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            titles[i] = data.get(i).getType_name();
            fragments.add(TeacherSettingFragment.newInstance(data.get(i).getCourse()));
        }
        // Keeps up to five pages on each side of the current one alive. With five course types, no
        // tab's fragment is torn down while the user swipes, so its selections can still be read
        // on save.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
    }


    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        saveCourseSettings();
    }

    private void saveCourseSettings() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        // The save maps tabs 0 to 4 onto five fixed keys, so it needs at least five fragments. For
        // example, three returned types give size 3 and the save stops here. Types past the fifth
        // are never sent.
        if (fragments == null || fragments.size() < 5) {
            ToastUtils.showToast("课程数据未加载,请稍后重试");
            return;
        }
        showDefaultLoading();
        submitParams = new HashMap<>();
        submitParams.put("token", AppPreferences.getInstance().getToken());
        submitParams.put("coach_id", coachId);
        // The casts hold because setupViewPager adds only TeacherSettingFragment instances. Each
        // key is right only if the server lists the types in exactly this order.
        submitParams.put("group_class", ((TeacherSettingFragment) fragments.get(0)).getSelectedCourseIds());
        submitParams.put("feature_class", ((TeacherSettingFragment) fragments.get(1)).getSelectedCourseIds());
        submitParams.put("private_class", ((TeacherSettingFragment) fragments.get(2)).getSelectedCourseIds());
        submitParams.put("orange_feature_class", ((TeacherSettingFragment) fragments.get(3)).getSelectedCourseIds());
        submitParams.put("orange_private_class", ((TeacherSettingFragment) fragments.get(4)).getSelectedCourseIds());
        postCoachCall = apiService.postCoachInfo(submitParams);
        postCoachCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Only status 0 counts as success. Any other status shows a failure message.
                    if (response.body().getStatus() == 0) {
                        initData();
                        ToastUtils.showToast("修改成功...");
                        finish();
                    } else {
                        ToastUtils.showToast("修改失败...");
                    }
                } else {
                    ToastUtils.showToast("修改失败...");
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
        // An enqueued call reports isExecuted as true, so only requests that were actually started
        // are cancelled.
        if (teacherCourseCall != null && teacherCourseCall.isExecuted()) {
            teacherCourseCall.cancel();
        }
        if (postCoachCall != null && postCoachCall.isExecuted()) {
            postCoachCall.cancel();
        }
        super.onDestroy();

    }
}
