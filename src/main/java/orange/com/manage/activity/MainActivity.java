/*
 * Hosts five main tabs as fragments in one container, switching by hiding them all and then
 * showing or lazily adding the chosen one. The radio buttons, a callback from the yoga-way
 * fragment and state restore all go through showTab, using the shared selectedTab index.
 * onAttachFragment picks up fragments the system restored, so they are reused rather than
 * duplicated. Other paths open the login or user pages, or a city picker whose result updates the
 * static siteId and reloads tabs. A broadcast receiver, live from onPostCreate to onDestroy,
 * reloads tabs on login and logout events and refreshes the badge on comment events.
 */
package orange.com.manage.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.BackKeyHelper;
import com.android.helper.ClickHelper;
import com.android.helper.RequestHelper;
import com.android.helper.api.ApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;
import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import orange.com.manage.R;
import orange.com.manage.callback.DualClickListener;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.login.PassWorldLoginActivity;
import orange.com.manage.activity.mine.UserMessageActivity;
import orange.com.manage.activity.offline.CitySelectActivity;
import orange.com.manage.fragment.FragmentCircleMessage;
import orange.com.manage.main.MainClassFragment;
import orange.com.manage.main.MainShopFragment;
import orange.com.manage.main.MainTeacherTabFragment;
import orange.com.manage.main.MainYogaWayFragment;
import orange.com.orangesports_library.model.UserModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.loading.LoadingHelper;

public class MainActivity extends BaseActivity implements MainYogaWayFragment.ClassBookListener {
    @Bind(R.id.action_bar_layout)
    RelativeLayout action_bar_layout;
    @Bind(R.id.userMessage)
    BGABadgeImageView userMessage;
    @Bind(R.id.more_tab_select)
    TextView text_area;
    @Bind(R.id.class_radio)
    BGABadgeRadioButton classRadio;
    @Bind(R.id.coach_radio)
    BGABadgeRadioButton coachRadio;
    @Bind(R.id.yoga_way_radio)
    BGABadgeRadioButton yogaWayRadio;
    @Bind(R.id.shop_radio)
    BGABadgeRadioButton shopRadio;
    @Bind(R.id.crowed_radio)
    BGABadgeRadioButton crowedRadio;
    @Bind(R.id.main_tab)
    RadioGroup mainTab;

    /**
     * Index of the visible tab: 0 class, 1 teacher, 2 yoga way, 3 shop, 4 circle message, matching
     * showTab's cases; the default 2 makes yoga way the first tab shown, and the value is saved
     * under "position" across recreation.
     */
    private int selectedTab = 2;
    /**
     * Public and static, so it can be read without a reference to this activity; starts at 1 and
     * changes only when the city picker returns a non-empty site.
     */
    public static int siteId=1;
    /**
     * Holds the most recent super.onKeyDown result for keys other than back.
     */
    private boolean keyHandled = true;
    private Context context = this;
    private FragmentManager fragmentManager;
    private MainReceiver receiver;
    private BackKeyHelper backKeyHelper; // 物理退出键处理器
    private MainClassFragment     classFragment;
    private MainTeacherTabFragment teacherFragment;
    private MainYogaWayFragment    yogaWayFragment;
    private MainShopFragment      shopFragment;
    private FragmentCircleMessage circleMessageFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_main;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Listens for the "main_action" broadcast; the receiver stays registered until onDestroy
        // removes it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("main_action");
        receiver = new MainReceiver();
        registerReceiver(receiver, intentFilter);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // initHelpers must run first because it assigns fragmentManager, which showTab needs to
        // begin its transaction.
        initHelpers();
        showTab(selectedTab);
    }

    private void initHelpers() {
        AppPreferences.getInstance().setHasMain(true);
        fragmentManager = getSupportFragmentManager();
        backKeyHelper = new BackKeyHelper(this);
        // Starts unclickable because the default tab is 2; showTab enables it only for tab 4.
        action_bar_layout.setClickable(false);

        DualClickListener dualClickListener = new DualClickListener() {
            @Override
            public void onPositiveClick(View v) {
            }

            // Only the negative callback acts: it refreshes the circle-message list, and only once
            // that tab has been opened and its fragment exists.
            @Override
            public void onNegativeClick(View v) {
                // refresh
                if (circleMessageFragment != null) circleMessageFragment.refreshList();
            }
        };

        ClickHelper.attach(action_bar_layout, dualClickListener);
    }

    @Override
    protected void initData() {
        checkPermissions();
        refreshUserBadge();
    }

    private void checkPermissions() {
        // The loading helper is created with display disabled; the request helper gets the
        // framework fragment manager, not the support one used for tabs, and issues its request
        // only when it reports one is needed.
        LoadingHelper loading = new LoadingHelper(this);
        RequestHelper requestHelper = new RequestHelper(context, getFragmentManager());
        loading.setEnabled(false);
        if (requestHelper.needsRequest()) {
            requestHelper.request();
        }
    }

    /**
     * Each radio button sets selectedTab and calls showTab; action_bar_layout is listed here but
     * has no case in the switch, so its clicks do nothing in this method.
     */
    @OnClick({R.id.action_bar_layout, R.id.more_tab_select, R.id.class_radio, R.id.coach_radio, R.id.yoga_way_radio, R.id.shop_radio, R.id.crowed_radio, R.id.userMessage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userMessage:
                openUserCenter();
                break;
            case R.id.more_tab_select:
                openCitySelect();
                break;
            case R.id.class_radio:
                selectedTab = 0;
                showTab(selectedTab);
                break;
            case R.id.coach_radio:
                selectedTab = 1;
                showTab(selectedTab);
                break;
            case R.id.yoga_way_radio:
                selectedTab = 2;
                showTab(selectedTab);
                break;
            case R.id.shop_radio:
                selectedTab = 3;
                showTab(selectedTab);
                break;
            case R.id.crowed_radio:
                selectedTab = 4;
                showTab(selectedTab);
                break;
        }
    }

    private void openUserCenter() {
        // Login state is read on every click, so a user who logs in elsewhere goes straight to the
        // user message page next time.
        if (!AppPreferences.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, PassWorldLoginActivity.class));
        } else {
            startActivity(new Intent(context, UserMessageActivity.class));
        }
    }

    private void openCitySelect() {
        // Request code 108 is the value onActivityResult matches to apply the chosen city.
        startActivityForResult(new Intent(this, CitySelectActivity.class), 108);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-queries on each return to the activity, so the badge reflects changes made while it
        // was in the background.
        refreshUserBadge();
    }

    public void refreshUserBadge() {
        // notify is read once, when the request starts, so the callback uses that value even if
        // the preference changes before the response.
        final boolean notify = AppPreferences.getInstance().isNotify();
        ResponseListener<UserModel> listener = new ResponseListener<UserModel>() {

            @Override
            public void onSuccess(UserModel resModel) {
                // The badge is hidden only when notify is off and the appraise amount is not
                // positive; for example, notify false with amount 0 hides it, while amount 2, or
                // notify true, shows the dot.
                if (!notify && resModel.getAppraise_amount() <= 0) {
                    userMessage.hiddenBadge();
                } else {
                    userMessage.showCirclePointBadge();
                }
            }

            @Override
            public void onError(String resError) {
                // Only hides the loading view; the badge keeps whatever state it had.
                hideLoading();
            }

        };

        // With no stored token, no request is sent and the badge is left unchanged.
        if (!ListUtils.isEmpty(AppPreferences.getInstance().getToken())) {
            ApiClient.getInstance().getUserInfo(new NetworkCallback(listener, context, false), AppPreferences.getInstance().getToken());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Both overloads store selectedTab under "position"; this one passes only outState to the
        // one-argument super, so nothing is written to the persistable bundle.
        outState.putInt("position", selectedTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("position", selectedTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when "position" is absent, which would select the class tab; showTab
        // then hides all reattached fragments and shows the saved one.
        selectedTab = savedInstanceState.getInt("position");
        showTab(selectedTab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onClassBook() {
        selectedTab = 0;
        // Checking classRadio keeps the radio group in step, since showTab never changes which
        // button is checked.
        classRadio.setChecked(true);
        showTab(selectedTab);
    }

    @Override
    public void onBackPressed() {
        // Back here does not finish the activity: it launches the home screen in a new task,
        // leaving this activity and its tab state in place.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    /**
     * After recreation the fragment manager reattaches restored fragments. Keeping them here stops
     * showTab from adding a second copy to the container. The null checks keep the
     * first instance and skip fragments this class has just created and assigned.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {

        if (classFragment == null && fragment instanceof MainClassFragment) {
            classFragment = (MainClassFragment) fragment;
        }
        if (teacherFragment == null && fragment instanceof MainTeacherTabFragment) {
            teacherFragment = (MainTeacherTabFragment) fragment;
        }
        if (yogaWayFragment == null && fragment instanceof MainYogaWayFragment) {
            yogaWayFragment = (MainYogaWayFragment) fragment;
        }
        if (shopFragment == null && fragment instanceof MainShopFragment) {
            shopFragment = (MainShopFragment) fragment;
        }

        if (circleMessageFragment == null && fragment instanceof FragmentCircleMessage) {
            circleMessageFragment = (FragmentCircleMessage) fragment;
        }
    }

    /**
     * Hides every fragment created so far, so that after showTab adds or shows one, only that one
     * is visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (classFragment != null) transaction.hide(classFragment);
        if (teacherFragment != null) transaction.hide(teacherFragment);
        if (yogaWayFragment != null) transaction.hide(yogaWayFragment);
        if (shopFragment != null) transaction.hide(shopFragment);
        if (circleMessageFragment != null) transaction.hide(circleMessageFragment);
    }

    /**
     * Fragments are created on first visit and re-shown afterwards, so each keeps its state while
     * hidden; for example, tabs 2, then 4, then 2 add yoga way, add circle message, then hide it
     * and show yoga way again. A tab outside 0 to 4 matches no case, leaving every fragment
     * hidden.
     */
    private void showTab(int tab) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (tab) {
            case 0:
                if (classFragment == null) {
                    classFragment = MainClassFragment.newInstance();
                    transaction.add(R.id.main_content, classFragment);
                } else {
                    transaction.show(classFragment);
                }
                action_bar_layout.setClickable(false);
                break;
            case 1:
                if (teacherFragment == null) {
                    teacherFragment = MainTeacherTabFragment.newInstance();
                    transaction.add(R.id.main_content, teacherFragment);
                } else {
                    transaction.show(teacherFragment);
                }
                action_bar_layout.setClickable(false);
                break;
            case 2:
                if (yogaWayFragment == null) {
                    yogaWayFragment = MainYogaWayFragment.newInstance();
                    transaction.add(R.id.main_content, yogaWayFragment);
                } else {
                    transaction.show(yogaWayFragment);
                }
                action_bar_layout.setClickable(false);
                break;
            case 3:
                if (shopFragment == null) {
                    shopFragment = MainShopFragment.newInstance();
                    transaction.add(R.id.main_content, shopFragment);
                } else {
                    transaction.show(shopFragment);
                }
                action_bar_layout.setClickable(false);
                break;
            case 4:
                if (circleMessageFragment == null) {
                    circleMessageFragment = FragmentCircleMessage.newInstance(0);
                    transaction.add(R.id.main_content, circleMessageFragment);
                } else {
                    transaction.show(circleMessageFragment);
                }
                // The action bar takes clicks only on the circle-message tab, which pairs it with
                // the refresh set up in initHelpers.
                action_bar_layout.setClickable(true);
                break;
        }
        // commit schedules the transaction to run on the main thread rather than applying it at
        // once.
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 108 is the request code from openCitySelect; results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 108) {
            String lat = intent.getStringExtra("map_lat");
            String lon = intent.getStringExtra("map_lon");
            String city = intent.getStringExtra("map_city");
            String site = intent.getStringExtra("map_site");
            // siteId keeps its previous value when the picker returns no site; otherwise the
            // string is parsed as an integer.
            if(site!=null&&!site.isEmpty()) siteId=Integer.valueOf(site);
            text_area.setText(city);
            // Only fragments that already exist are reloaded; the shop and circle-message tabs are
            // not refreshed here.
            if (classFragment != null) classFragment.loadShopClasses(0, 0);
            if (teacherFragment != null) teacherFragment.reload(true);
            if (yogaWayFragment != null) yogaWayFragment.refreshData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back is handed to backKeyHelper and its result returned directly; any other key first
        // pops the support back stack and then gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handled = backKeyHelper.onKeyDown(keyCode, event);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            fm.popBackStack();
            keyHandled = super.onKeyDown(keyCode, event);
            handled = keyHandled;
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onPostCreate has created the
        // receiver.
        if (null != receiver) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    private class MainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                // The event name travels as the "main_action" extra; a value that ListUtils
                // reports as empty is ignored.
                String into = intent.getStringExtra("main_action");
                if (!ListUtils.isEmpty(into)) {
                    // Login reloads the class and yoga-way tabs, logout reloads only yoga way, and
                    // a comment notification re-runs the badge check; each value is compared
                    // separately, so unknown values do nothing.
                    if ("login_receiver".equals(into)) {
                        if (classFragment != null) classFragment.loadShopClasses(0, 0);
                        if (yogaWayFragment != null) yogaWayFragment.refreshData();
                    }

                    if ("login_out_receiver".equals(into)) {
                        if (yogaWayFragment != null) yogaWayFragment.refreshData();
                    }
                    if ("comment_notification".equals(into)) {
                        refreshUserBadge();
                    }
                }
            }
        }
    }
}
