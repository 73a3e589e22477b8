/*
 * Hosts a three-tab daily report screen for one shop, covering check-in, today's arrangements and
 * feedback. Each tab is a fragment built with the same mode and date plus shop details. Mode 0
 * adds a report dated now; any other mode shows the report for the date passed in the intent.
 * Submitting reads the form values from the second and third fragments, requires all five to be
 * filled in, and posts them with the login token. On status 0 it returns RESULT_OK and closes. The
 * activity also relays remarks loaded by the second fragment to the third.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.PromptDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.manage.fragment.Fragment_MD_First;
import orange.com.manage.fragment.Fragment_MD_Third;
import orange.com.manage.fragment.Fragment_MD_Twice;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.TabLayoutUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 添加日报
 *
 */
public class MDAddDailyActivity extends BaseActivity implements Fragment_MD_Twice.DailyInfoCallback {

    @Bind(R.id.tda_tablayout)
    TabLayout mTabLayout;
    @Bind(R.id.tda_viewpager)
    ViewPager mViewPager;
    @Bind(R.id.btn_add)
    Button mBtnAdd;

    private RestApiService apiService;
    private int intentType;
    private String shopId;
    private Fragment_MD_Twice twiceFragment;
    private Fragment_MD_Third thirdFragment;

    private Context context = this;
    private Call<AppointmentResult> addCall;

    /**
     * Packs the extras that initView reads. The shop code travels under the "statement_id" key,
     * and type 0 selects add mode.
     */
    public static Intent createIntent(Context context, String shopId, int type, long date, boolean isPartner, String shopCode, String memberId) {
        Intent intent = new Intent(context, MDAddDailyActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("intent_type", type);
        intent.putExtra("date_time", date);
        intent.putExtra("member_id", memberId);
        intent.putExtra("isPartner", isPartner);
        intent.putExtra("statement_id", shopCode);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_td_add_daily;
    }

    @Override
    protected void initView() {
        // With the default of 1, an intent without a type opens in detail mode rather than add
        // mode.
        intentType = getIntent().getIntExtra("intent_type", 1);
        shopId = getIntent().getStringExtra("shop_id"); //商户狄段
        String shopCode = getIntent().getStringExtra("statement_id");
        boolean isPartner = getIntent().getBooleanExtra("isPartner",
                false);
        String memberId = getIntent().getStringExtra("member_id");
        // A missing or empty shop id closes the screen at once, before any fragment is created.
        if (ListUtils.isEmpty(shopId)) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
            return;
        }

        long date;

        // In add mode the passed date is ignored and the current time is used.
        if (intentType == 0) {
            date = System.currentTimeMillis();
            setTitle("添加日报");
        } else {
            // Falls back to the current time when no date extra is present.
            date = getIntent().getLongExtra("date_time", System
                    .currentTimeMillis());  //日期
            setTitle("日报详情");
        }
        List<Fragment> fragments = new ArrayList<>();
        // The second and third fragments are kept in fields because submitDaily reads their forms
        // and onRemarksLoaded forwards to the third.
        twiceFragment = Fragment_MD_Twice.newInstance(intentType, date, shopId, shopCode);
        thirdFragment = Fragment_MD_Third.newInstance(intentType, date, shopId, shopCode, isPartner);
        fragments.add(Fragment_MD_First.newInstance(intentType, date, isPartner, memberId, shopId));
        fragments.add(twiceFragment);
        fragments.add(thirdFragment);
        String[] tittles = {"今日打卡", "今日安排", "反馈安排"};
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),
                fragments, tittles);
        mViewPager.setAdapter(adapter);
        // With a limit of 3 and only three pages, none of the fragments is destroyed when
        // switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mTabLayout.setupWithViewPager(mViewPager);
        TabLayoutUtils.setTabSpacing(context, mTabLayout, 30, 30);

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_add)
    public void onClick() {
        submitDaily();
    }

    private void submitDaily() {
        Bundle leafletBundle = null;
        Bundle remarksBundle = null;
        if (twiceFragment != null) {
            leafletBundle = twiceFragment.collectLeafletArguments();
        }
        if (thirdFragment != null) {
            remarksBundle = thirdFragment.collectArguments();
        }
        // A null bundle from either fragment stops the submission with only a network check and no
        // prompt.
        if (leafletBundle == null || remarksBundle == null) {
            checkNetwork();
            return;
        }
        String paper = leafletBundle.getString("key_leaflet");
        String address = leafletBundle.getString("key_leaflet_address");
        String publicity = leafletBundle.getString("key_other_leaflet");
        // Mapping to request keys: "key_today" is sent as "remarks" and "key_tomorrow" as
        // "other_schedule".
        String schedule = remarksBundle.getString("key_today");
        String problem = remarksBundle.getString("key_tomorrow");
        // All five values must be non-empty; otherwise a dialog lists the required inputs and
        // nothing is sent.
        if (ListUtils.isEmpty(paper) || ListUtils.isEmpty(address)
                || ListUtils.isEmpty(publicity) || ListUtils.isEmpty(schedule) ||
                ListUtils.isEmpty(problem)) {

            PromptDialogFragment.showSimple(getFragmentManager(), "请输入今日发放单页数,发放地点，其他宣传，问题反馈及明日计划");
            return;
        }
        showDefaultLoading();
        Map<String, String> map = new HashMap<>();
        map.put("token", AppPreferences.getInstance().getToken());
        map.put("leaflet", paper);
        map.put("leaflet_address", address);
        map.put("other_publicity", publicity);
        map.put("other_schedule", problem);
        map.put("remarks", schedule);
        map.put("shop_id", shopId);
        // The service is fetched once and reused on later submissions.
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        // The call is kept in a field so onDestroy can cancel it.
        addCall = apiService.postAddDailyInfo(map);
        addCall.enqueue(new retrofit2.Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult>
                    response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Status 0 counts as success. Any other status shows the server's info text in
                    // a dialog and keeps the screen open for another try.
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToast(response.body().getInfo());
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        PromptDialogFragment.showSimple(getFragmentManager(), response.body()
                                .getInfo());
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

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager
            .OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The submit button shows only on the third tab (index 2) in add mode; on any other
            // tab, or in detail mode, it is hidden.
            if (position == 2 && mBtnAdd != null && intentType == 0) {
                mBtnAdd.setVisibility(View.VISIBLE);
            } else {
                if (mBtnAdd != null) {
                    mBtnAdd.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onRemarksLoaded(String plan, String confirm) {
        if (thirdFragment != null) {
            thirdFragment.onRemarksLoaded(plan, confirm);
        }
    }

    @Override
    protected void onDestroy() {
        // isExecuted is true once enqueue has run, so only a submission that actually started is
        // cancelled when the screen goes away.
        if (addCall != null && addCall.isExecuted()) {
            addCall.cancel();
        }
        super.onDestroy();
    }
}
