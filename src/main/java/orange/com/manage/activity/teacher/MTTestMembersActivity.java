/*
 * Hosts two tabbed pages of members for body testing: those still to be tested and those already
 * tested. The from_type and date_time extras are passed to both fragments, and from_type also
 * picks the first tab's title. After the pager and tab strip are linked, reflection reaches into
 * the tab strip to give every tab equal width and fixed side margins.
 */
package orange.com.manage.activity.teacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.manage.fragment.Fragment_MT_Tested;
import orange.com.manage.fragment.Fragment_MT_Untest;

/**
 * 体测类表
 **/
public class MTTestMembersActivity extends BaseActivity {

    @Bind(R.id.tda_tablayout)
    TabLayout mTabLayout;
    @Bind(R.id.tda_viewpager)
    ViewPager mViewPager;
    private Context context;
    private int fromType;
    private String dateTime;

    /**
     * Puts only from_type, so screens opened this way get a null date_time.
     */
    public static void start(Context context, int itemType) {
        Intent intent = new Intent(context, MTTestMembersActivity.class);
        intent.putExtra("from_type", itemType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mttest_members;
    }

    @Override
    protected void initView() {
        setTitle("体测学员");
        // A missing from_type defaults to 1, which selects the "待完成体测" title below.
        fromType = getIntent().getIntExtra("from_type", 1);
        dateTime = getIntent().getStringExtra("date_time");
        context = this;

        // Fragment order must match the title order in mTitles, because the pager adapter pairs
        // them by position.
        List<Fragment> mFragments = new ArrayList<Fragment>();
        mFragments.add(Fragment_MT_Untest.newInstance(fromType, dateTime));//待完成体测
        mFragments.add(Fragment_MT_Tested.newInstance(fromType, dateTime));//已体测

        // Admins (0) see "预约体测" on the first tab, and every other value gets "待完成体测".
        String prefix = (fromType == 0) ? "预约体测" : "待完成体测";
        String[] mTitles = new String[]{prefix, "已体测"};
        mTabLayout.setTabMode(TabLayout.MODE_FIXED); //设置 tablLayout 的模式

        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // This runs after setupWithViewPager because the tab views exist only once the tabs have
        // been created from the adapter.
        setTabMargins(context, mTabLayout, 60, 60);
    }

    /**
     * All setup happens in initView, and nothing is loaded here.
     */
    @Override
    protected void initData() {

    }

    /**
     * Reads TabLayout's private field "slidingTabIndicator" by reflection, so it depends on that internal
     * field name. Each tab gets equal weight and dip margins converted to pixels, e.g. 60dip at
     * density 2.0 gives 120px.
     */
    public void setTabMargins(Context context, TabLayout mTabLayout, int leftDip, int rightDip) {
        Class<?> tabLayout = mTabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);

        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(mTabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) (getDisplayMetrics(context).density * leftDip);
        int right = (int) (getDisplayMetrics(context).density * rightDip);

        // Every tab view is reset: padding is cleared and its layout params are replaced.
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 makes the tabs share the strip's width equally, after the
            // margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Casts the context to Activity to reach its window manager, so callers must pass an Activity.
     * It returns the metrics of the default display.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric;
    }
}
