/*
 * Hosts two tabs: all training courses and the timetable. The activity is the all-courses
 * fragment's click listener. Status 2 signs in through a request, and status 4 opens the
 * evaluation page for a result. Both successful paths call refresh on allClassFragment, so that
 * field must point to the fragment actually on screen. onAttachFragment keeps it current when
 * fragments are restored.
 */
package orange.com.manage.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.android.helper.api.CacheApiClient;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.manage.fragment.FragmentTeachAllClass;
import orange.com.manage.fragment.FragmentTeachStudyCourseTable;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.TeachAccompanyTrainingMoedl;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 培训课程：全部课程（签到、评价）和课程表两页
 */
public class UserTeachCourseTimeTableActivity extends BaseActivity implements FragmentTeachAllClass.CourseClickListener {

    /**
     * Matched in onActivityResult to spot a finished evaluation.
     */
    private static final int REQUEST_CODE_EVALUATE = 5;

    private Context context = this;
    /**
     * Set either in initView or by onAttachFragment for a restored instance.
     */
    private FragmentTeachAllClass allClassFragment;
    private Call<AppointmentResult> signCall;

    /**
     * termId travels as the "term_id" extra and goes on to the all-courses fragment.
     */
    public static void start(Context context, String termId) {
        Intent intent = new Intent(context, UserTeachCourseTimeTableActivity.class);
        intent.putExtra("term_id", termId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tradeing_record;
    }

    @Override
    protected void initView() {
        setTitle("培训课程");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout_record);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager_main);
        // If a restored fragment has already been stored by onAttachFragment, the null check keeps
        // it instead of creating a second one.
        if (allClassFragment == null) {
            allClassFragment = FragmentTeachAllClass.newInstance(getIntent().getStringExtra("term_id"));
        }
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(allClassFragment);
        fragments.add(FragmentTeachStudyCourseTable.newInstance());
        String[] titles = new String[]{"全部课程", "课程表"};
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof FragmentTeachAllClass) {
            allClassFragment = (FragmentTeachAllClass) fragment;
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * 状态 2 签到，状态 4 去评价
     */
    @Override
    public void onCourseClick(TeachAccompanyTrainingMoedl.DataBean.CourseBean course) {
        // Any other status does nothing.
        if (course.getCourse_status() == 2) {
            signCourse(course.getCourse_id());
        } else if (course.getCourse_status() == 4) {
            Intent intent = new Intent(context, TeachAccompanyEvaluateActivity.class);
            intent.putExtra("course_id", course.getCourse_id());
            startActivityForResult(intent, REQUEST_CODE_EVALUATE);
        }
    }

    /**
     * An HTTP success always shows the server's info text. Only status 0 then refreshes the list,
     * and a non-zero status leaves it unchanged. An HTTP failure falls back to the network prompt.
     */
    private void signCourse(String courseId) {
        showDefaultLoading();
        signCall = CacheApiClient.getApiService().postTrainingSign(AppPreferences.getInstance().getToken(), courseId);
        signCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    if (response.body().getStatus() == 0) {
                        allClassFragment.refresh();
                    }
                } else {
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK refreshes; leaving the evaluation page any other way keeps the list as it
        // was.
        if (requestCode == REQUEST_CODE_EVALUATE && resultCode == RESULT_OK) {
            allClassFragment.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a sign-in request still in flight.
        if (signCall != null) {
            signCall.cancel();
        }
        super.onDestroy();
    }
}
