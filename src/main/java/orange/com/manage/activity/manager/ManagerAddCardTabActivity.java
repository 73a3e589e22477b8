/*
 * Lets a manager add a time card, a count card or a stored-value card for one shop, each on its
 * own tab backed by a fragment. initView creates the three fragments with the shop id and name
 * from the intent, puts them in a ViewPager tied to the TabLayout, and tracks the chosen tab in
 * selectedTab. The add button submits according to selectedTab: tabs 0 and 1 post the time-card
 * form and tab 2 posts the recharge form. A reply with status 0 sets RESULT_OK and closes the
 * screen, so a caller that used start receives the result in onActivityResult.
 */
package orange.com.manage.activity.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.manager.fragment.ManagerAddStoreCardFragment;
import orange.com.manage.activity.manager.fragment.ManagerAddTimeCardsFragment;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.TabLayoutUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 添加时间卡,次卡,储值卡
 */
public class ManagerAddCardTabActivity extends BaseActivity {

    @Bind(R.id.mTabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewPager_main)
    ViewPager mViewPager;
    @Bind(R.id.mAddButton)
    Button mAddButton;
    private int selectedTab = 0;
    private Context context = this;
    private List<Fragment> fragments = new ArrayList<>();
    private ManagerAddTimeCardsFragment timeCardFragment, countCardFragment;
    private ManagerAddStoreCardFragment storeCardFragment;
    private String shopId, shopName;

    /**
     * The screen is started for a result, and the caller sees RESULT_OK only after a card was
     * added.
     */
    public static void start(Activity activity, String shopId, String shopName, int requestCode) {
        Intent intent = new Intent(activity, ManagerAddCardTabActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_add_card_tab_layout;
    }

    @Override
    protected void initView() {
        shopId = getIntent().getStringExtra("shop_id");
        shopName = getIntent().getStringExtra("shop_name");
        // Titles and fragments are in the same order: index 0 is the time card (mode 0), 1 the
        // count card (mode 1) and 2 the stored-value card. submitSelectedCard relies on these
        // indices.
        String[] titles = {"时间卡", "次卡", "储值卡"};
        storeCardFragment = ManagerAddStoreCardFragment.newInstance(shopId, shopName);
        timeCardFragment = ManagerAddTimeCardsFragment.newInstance(0, shopId, shopName);
        countCardFragment = ManagerAddTimeCardsFragment.newInstance(1, shopId, shopName);
        fragments.add(timeCardFragment);
        fragments.add(countCardFragment);
        fragments.add(storeCardFragment);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
        // With three pages and a limit of 3, no page is ever beyond the limit from the current
        // one, so all fragments keep their views and each tab's inputs survive tab switches.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);
        TabLayoutUtils.setTabSpacing(context, mTabLayout, 20, 20);
        mTabLayout.setOnTabSelectedListener(tabListener);
    }

    @Override
    protected void initData() {
    }

    private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // selectedTab changes only here, so the add button acts on the last tab reported by
            // this listener; it starts at 0, the time-card tab.
            selectedTab = tab.getPosition();
            mViewPager.setCurrentItem(selectedTab, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    @OnClick(R.id.mAddButton)
    public void onViewClicked() {
        submitSelectedCard();
    }

    private void submitSelectedCard(){
        // Tabs 0 and 1 share one endpoint and differ only in which fragment builds the params; any
        // other index does nothing.
        switch (selectedTab){
            case 0:
                submitTimeCards();
                break;
            case 1:
                submitTimeCards();
                break;
            case 2:
                submitRecharge();
                break;
        }
    }

    /**
     * 储值
     */
    private void submitRecharge() {
        Map<String, String> params = null;
        // When buildParams returns null, submission stops before any loading indicator or request,
        // so the fragment decides when the form is ready.
        if (storeCardFragment == null) return;
        params = storeCardFragment.buildParams();
        if (params == null) return;
        showDefaultLoading();
        CacheApiClient.getApiService().postAddRecharge(params).enqueue(new retrofit2.Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                // Only a successful HTTP response with a body is examined. Status 0 means the card
                // was added, and the server's info text is shown either way. A failed response or
                // empty body only hides the loading indicator.
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        setResult(RESULT_OK);
                        ToastUtils.showToast(response.body().getInfo());
                        finish();
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> t, Throwable throwable) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    /**
     * 次卡 时间卡
     */
    private void submitTimeCards() {
        Map<String, String> params = null;
        // Both checks test selectedTab, so params stays null for tab 2 and the method returns
        // without a request if called from there.
        if (selectedTab == 0) {
            if (timeCardFragment == null) return;
            params = timeCardFragment.buildParams();
        }
        if (selectedTab == 1) {
            if (countCardFragment == null) return;
            params = countCardFragment.buildParams();
        }
        if (params == null) return;
        showDefaultLoading();
        CacheApiClient.getApiService().postManagerAddTimeCards(params).enqueue(new retrofit2.Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        setResult(RESULT_OK);
                        ToastUtils.showToast(response.body().getInfo());
                        finish();
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> t, Throwable throwable) {
                hideLoading();
                checkNetwork();
            }
        });
    }
}
