/*
 * Shows the teaching-management screen as five swipeable fragment pages with scrollable tabs above
 * them. initView finds the tab strip and pager, then initTabs fills both once. The action bar has
 * a single item that opens the member info screen, or the login screen when no user is logged in.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.login.PassWorldLoginActivity;
import orange.com.manage.activity.manager.fragment.ManagerCourseWareFragment;
import orange.com.manage.activity.manager.fragment.ManagerInnerClassFragment;
import orange.com.manage.activity.manager.fragment.ManagerTeachFragment;
import orange.com.manage.activity.manager.fragment.ManagerVideoClassRoomFragment;
import orange.com.manage.activity.manager.fragment.ManagerWorkSpaceFragment;
import orange.com.manage.activity.school.SchoolAlreadyMemberInfoActivity;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.TabLayoutUtils;

/**
 * 教学管理界面
 */
public class ManagerCenterSchoolActivity extends BaseActivity {

    /**
     * Set in initView before initTabs uses it; initTabs links it to viewPager.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Context context = this;
    /**
     * Page fragments, appended only by initTabs; a second initTabs call would add five more pages,
     * so it runs once, from initView.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Launches this screen with a plain explicit intent; no extras are needed because the pages
     * build their own content.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ManagerCenterSchoolActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_school_layout;
    }

    @Override
    protected void initView() {
        // The title area shows a logo image instead of text.
        setLogo(R.mipmap.teach_accompany_title);
        tabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager_main);
        // Must come after both findViewById calls, because initTabs dereferences tabLayout and
        // viewPager.
        initTabs();
    }

    @Override
    protected void initData() {

    }


    private void initTabs() {
        // Kept in the same order as the fragments added below, so the first title belongs to the
        // inner-class page and the fifth to the courseware page.
        String[] titles = {"内训课","教培","收费工作坊","直播教室","课件中心"};
        fragments.add(ManagerInnerClassFragment.newInstance(""));
        fragments.add(ManagerTeachFragment.newInstance(""));
        fragments.add(ManagerWorkSpaceFragment.newInstance(""));
        fragments.add(ManagerVideoClassRoomFragment.newInstance());
        fragments.add(ManagerCourseWareFragment.newInstance());
        final MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // With five pages the farthest page is four away, so a limit of 5 keeps every fragment
        // alive once it has been created instead of rebuilding it on each swipe.
        viewPager.setOffscreenPageLimit(5);
        // Scrollable mode lets the five titles overflow the screen width instead of being squeezed
        // into fixed slots.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        TabLayoutUtils.setTabSpacing(context,tabLayout,10,10);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // onPrepareOptionsMenu runs each time the menu is shown, so clearing first stops the item
        // being added again on every call.
        menu.clear();
        // Item id 2 is the id that onOptionsItemSelected checks for.
        menu.add(Menu.NONE, 2, Menu.NONE, "个人中心").setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2 :
                // Opens the member info screen only for a logged-in user; otherwise checkLogin has
                // already opened the login screen.
                if (checkLogin()){
                    SchoolAlreadyMemberInfoActivity.start(context);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns true only when a user is logged in. Otherwise it starts the login screen and returns
     * false straight away, without waiting for the login to finish, so the user has to tap the
     * menu item again after logging in.
     */
    private boolean checkLogin(){
        boolean state = false;
        if (!AppPreferences.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, PassWorldLoginActivity.class);
            startActivity(intent);
        } else {
            state = true;
        }
        return state;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
