/*
 * Opens a three-tab pager for one shop's daily report, reading date_time, shop_id and statement_id
 * from the launching intent. Each tab is a fragment built from those extras. The tab strip is
 * bound to the pager only after the pager's adapter is set.
 */
package orange.com.manage.activity.city_partner;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.manage.fragment.Fragment_CPDaily_First;
import orange.com.manage.fragment.Fragment_CPDaily_Third;
import orange.com.manage.fragment.Fragment_CPDaily_Twice;

/**
 * 城市合伙人查看店长日报详情（打卡、安排、反馈三页）
 */
public class CPDailyDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_td_add_daily;
    }

    @Override
    protected void initView() {
        setTitle("日报详情");
        String dateTime = getIntent().getStringExtra("date_time");
        String shopId = getIntent().getStringExtra("shop_id");
        String statementId = getIntent().getStringExtra("statement_id");

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tda_tablayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.tda_viewpager);
        // The shared layout's add button is hidden because this screen only shows reports.
        findViewById(R.id.btn_add).setVisibility(View.GONE);

        List<Fragment> fragments = new ArrayList<>();
        // The first page gets only the date and the shop; the other two pages also need the
        // statement id.
        fragments.add(Fragment_CPDaily_First.newInstance(dateTime, shopId));
        fragments.add(Fragment_CPDaily_Twice.newInstance(dateTime, shopId, statementId));
        fragments.add(Fragment_CPDaily_Third.newInstance(dateTime, shopId, statementId));
        String[] titles = {"今日打卡", "今日安排", "反馈安排"};
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit of 3 with only three pages keeps every page alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
    }
}
