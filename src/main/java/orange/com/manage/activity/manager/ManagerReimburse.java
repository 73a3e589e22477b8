/*
 * Activity that shows two reimbursement lists as swipeable tabs and opens ReimburseDetialActivity
 * from a floating button. initView fills the fragment list, wraps it with the titles in a pager
 * adapter, and links the tab strip to the pager. It reads the bound tabLayoutRecord and
 * viewPagerMain fields, so those must already be bound when it runs.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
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
import orange.com.manage.fragment.FragmentManager_Reimburse;

public class ManagerReimburse extends BaseActivity {


    @Bind(R.id.tabLayout_main)
    TabLayout tabLayoutRecord;
    @Bind(R.id.viewPager_main)
    ViewPager viewPagerMain;

    /**
     * Order matters: fragment i is shown under titles[i].
     */
    private List<Fragment> fragments = new ArrayList<>();
    @Bind(R.id.fab_main)
    FloatingActionButton fabMain;
    /**
     * Holds the activity itself, used as the Intent's context in onClick.
     */
    private Context context = this;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_reimburse;
    }

    @Override
    protected void initView() {
        String[] titles = {"\u5f85\u5ba1\u6838", "\u5df2\u901a\u8fc7"};


        // Page 0 and page 1 differ by both arguments to newInstance.
        fragments.add(FragmentManager_Reimburse.newInstance(0, true));
        fragments.add(FragmentManager_Reimburse.newInstance(1, false));
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPagerMain.setAdapter(adapter);
        // Packed ARGB color int; the same value is reused below as the selected text color.
        tabLayoutRecord.setSelectedTabIndicatorColor(-3407872);
        // First argument colors unselected tab text, second the selected tab.
        tabLayoutRecord.setTabTextColors(-1711276033, -3407872);
        tabLayoutRecord.setupWithViewPager(viewPagerMain);
        // Tab labels come from the adapter, built from the titles array above.
        tabLayoutRecord.setTabsFromPagerAdapter(adapter);


    }

    @Override
    protected void initData() {

    }


    @OnClick(R.id.fab_main)
    public void onClick() {
        // Each debounced click starts a new detail screen.
        startActivity(new Intent(context, ReimburseDetialActivity.class));
    }
}
