/*
 * Shows trade records in two swipeable tabs. Both tabs are Fragment_TradingRecorde instances,
 * created with true for the pending-payment tab and false for the all-records tab. initView builds
 * the fragments, hands them with matching titles to a pager adapter and links the tab bar to the
 * pager.
 */
package orange.com.manage.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.manage.fragment.Fragment_TradingRecorde;

public class TradingRecordActivity extends BaseActivity {
    @Bind(R.id.tabLayout_record)
    TabLayout tabLayoutRecord;
    @Bind(R.id.viewPager_main)
    ViewPager viewPagerMain;
    private List<Fragment> fragments = new ArrayList<>();
    private Context context = this;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tradeing_record;
    }

    @Override
    protected void initView() {
        setTitle("交易记录");
        // Titles are matched to fragments by index, so adding or reordering a tab means changing
        // both this array and the fragment list.
        String[] tabTitles = new String[]{"待付款", "全部"};
        fragments.add(Fragment_TradingRecorde.newInstance(true));
        fragments.add(Fragment_TradingRecorde.newInstance(false));
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPagerMain.setAdapter(pagerAdapter);
        // The colours are ARGB: an opaque red for the indicator and the selected text, and white
        // at partial alpha for unselected text.
        tabLayoutRecord.setSelectedTabIndicatorColor(0xffCC0000);
        tabLayoutRecord.setTabTextColors(0x99ffffff, 0xffCC0000);
        tabLayoutRecord.setupWithViewPager(viewPagerMain);
        tabLayoutRecord.setTabsFromPagerAdapter(pagerAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
