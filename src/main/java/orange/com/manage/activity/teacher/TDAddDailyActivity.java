/*
 * Daily report screen for a coach, with three tabs backed by fragments. Intent extras decide
 * between a new report, dated now and with no coach id, and viewing an existing one for a given
 * date and coach; the same values, plus the statement id and interact flag for the third tab, go
 * to every fragment. After the tabs are linked to the pager, their margins are rewritten through
 * reflection on TabLayout's internals.
 */
package orange.com.manage.activity.teacher;

import android.app.Activity;
import android.content.Context;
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
import orange.com.manage.fragment.Fragment_TD_First;
import orange.com.manage.fragment.Fragment_TD_Third;
import orange.com.manage.fragment.Fragment_TD_Twice;

/**
 * 教练端日报列表添加界面
 */

public class TDAddDailyActivity extends BaseActivity {

    private Context context;
    @Bind(R.id.tda_tablayout)
    TabLayout mTabLayout;
    @Bind(R.id.tda_viewpager)
    ViewPager mViewPager;
    private int intentType;//0表示新建
    private long dateTime;
    private String coachId;
    private boolean interactable;
    private String statementId;
    @Override
    public int getLayoutId() {
        return R.layout.activity_td_add_daily;
    }

    @Override
    protected void initView() {
        context = this;
        // A missing intent_type defaults to 1, which means detail mode.
        intentType = getIntent().getIntExtra("intent_type", 1);
        interactable = getIntent().getBooleanExtra("interactAble", false);
        statementId = getIntent().getStringExtra("statement_id");
        // In new-report mode coachId stays null and the date is the current time.
        if (intentType == 0) {
            dateTime = System.currentTimeMillis();
            setTitle("添加日报");
        } else {
            // In detail mode the current time is used if no date_time extra was passed.
            dateTime = getIntent().getLongExtra("date_time", System.currentTimeMillis());
            coachId = getIntent().getStringExtra("coach_id");
            setTitle("日报详情");
        }

        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(Fragment_TD_First.newInstance(intentType, dateTime, coachId));
        mFragmentList.add(Fragment_TD_Twice.newInstance(intentType, dateTime, coachId));
        // Only the third tab also gets the statement id and whether the user may interact with it.
        mFragmentList.add(Fragment_TD_Third.newInstance(intentType, dateTime, coachId,statementId,interactable));

        // Tab titles follow the order of the fragments in mFragmentList.
        String[] strs = new String[]{"今日打卡", "今日安排", "反馈安排"};
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        MyPagerAdapter mFragmentAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragmentList, strs);
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mTabLayout.setupWithViewPager(mViewPager);
        // Must run after setupWithViewPager, since the tab views it changes are created from the
        // pager's adapter.
        setTabIndicatorPadding(context, mTabLayout, 30, 30);
    }

    @Override
    protected void initData() {

    }

    /**
     * Registered on the pager but all three callbacks are empty, so page changes trigger nothing
     * here.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 设置指示器内容宽度
     **/
    public void setTabIndicatorPadding(Context context, TabLayout tabLayout, int left, int right) {
        // Reads TabLayout's private slidingTabIndicator field by reflection, so it depends on that field
        // name in the support library. left and right are dp margins: at density 3, 30 dp becomes
        // 90 px on each side.
        Class c = tabLayout.getClass();
        Field tabStrip;
        try {
            tabStrip = c.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            tabStrip = null;
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            llTab = null;
        }
        int leftMarginPx;
        int rightMarginPx;
        leftMarginPx = (int) (getDisplayMetrics(context).density * left);
        rightMarginPx = (int) (getDisplayMetrics(context).density * right);
        // Every tab loses its padding and gets a zero-width, weight-1 layout with the given
        // margins, so the tabs share the strip width equally inside those margins.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftMarginPx;
            params.rightMargin = rightMarginPx;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * The context must be an Activity, because it is cast to one to reach the window manager; the
     * metrics are those of the default display.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
