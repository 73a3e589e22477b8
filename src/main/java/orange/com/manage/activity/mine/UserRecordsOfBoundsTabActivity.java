/*
 * Shows the balance history as two swipeable pages with fixed tabs. Both pages are the same
 * fragment, told apart by the argument 0 for consumption and 1 for top-ups. The activity loads no
 * data itself.
 */
package orange.com.manage.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.manage.fragment.FragmentUserRecordsBounds;

/**
 * 余额明细：消费记录和充值记录两页
 */
public class UserRecordsOfBoundsTabActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserRecordsOfBoundsTabActivity.class));
    }

    @Override
    public int getLayoutId() {
        // The layout only needs tabLayout_record and viewPager_main, and the training course page
        // uses it too.
        return R.layout.activity_tradeing_record;
    }

    @Override
    protected void initView() {
        setTitle("余额明细");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout_record);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager_main);
        List<Fragment> fragments = new ArrayList<>();
        // The fragment order must match the titles array, index for index.
        fragments.add(FragmentUserRecordsBounds.newInstance(0));
        fragments.add(FragmentUserRecordsBounds.newInstance(1));
        String[] titles = new String[]{"消费记录", "充值记录"};
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Binds the tabs to the pager after its adapter is set.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
    }
}
