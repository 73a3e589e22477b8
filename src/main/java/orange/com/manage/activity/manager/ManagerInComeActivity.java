/*
 * Shows income records in two tabs backed by Fragment_In_come pages and opens ManagerCreateInCome
 * from a floating button. initView builds the fragments and titles in matching order and hands
 * them to one pager adapter, which also supplies the tab labels. Nothing is loaded here, since
 * initData is empty.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.manage.fragment.Fragment_In_come;

public class ManagerInComeActivity extends BaseActivity {


    @Bind(R.id.tabLayout_main)
    TabLayout tabLayoutRecord;
    @Bind(R.id.viewPager_main)
    ViewPager viewPagerMain;

    private List<Fragment> fragments = new ArrayList<>();

    private Context context = this;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_income_layout;
    }

    @Override
    protected void initView() {
        String[] titles = new String[]{"待审核", "已通过"};
        // Each page gets its index and a flag that is true only for the first page, and titles are
        // matched by the same index.
        fragments.add(Fragment_In_come.newInstance(0, true));
        fragments.add(Fragment_In_come.newInstance(1, false));

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPagerMain.setAdapter(adapter);

        tabLayoutRecord.setSelectedTabIndicatorColor(0xFFCC0000);
        tabLayoutRecord.setTabTextColors(0x99FFFFFF, 0xFFCC0000);
        tabLayoutRecord.setupWithViewPager(viewPagerMain);
        tabLayoutRecord.setTabsFromPagerAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.fab_main)
    public void onClick() {
        // The screen is started without a result, so returning from it does not refresh anything
        // here.
        startActivity(new Intent(context, ManagerCreateInCome.class));
    }
}
