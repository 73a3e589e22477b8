/*
 * Shows three tab pages of private classes in a view pager linked to a tab bar. Each page is a
 * Fragment_Teacher_private_class built with its own type number. All setup happens in initView,
 * and initData does nothing.
 */
package orange.com.manage.activity.teacher;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.manage.fragment.Fragment_Teacher_private_class;

public class TeacherPrivateClassActivity extends BaseActivity {

    @Bind(R.id.tabLayout_record)
    TabLayout tabLayoutRecord;
    @Bind(R.id.viewPager_main)
    ViewPager viewPagerMain;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_tradeing_record;
    }

    @Override
    protected void initView() {
        setTitle("");
        // titles and fragments are matched by index, so the tabs in this order get the type
        // numbers 1, 2 and 0. Reordering one list without the other mislabels the pages.
        String[] titles = {"待完成", "已完成", "我的课"};
        fragments.add(Fragment_Teacher_private_class.newInstance(1));
        fragments.add(Fragment_Teacher_private_class.newInstance(2));
        fragments.add(Fragment_Teacher_private_class.newInstance(0));

        final MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments,
                titles);
        // A limit of 3 with three pages keeps every page alive once it has loaded.
        viewPagerMain.setOffscreenPageLimit(titles.length);
        viewPagerMain.setAdapter(adapter);
        tabLayoutRecord.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayoutRecord.setSelectedTabIndicatorColor(0xFFCC0000);
        tabLayoutRecord.setTabTextColors(0x99FFFFFF, 0xFFCC0000);
        tabLayoutRecord.setupWithViewPager(viewPagerMain);
        tabLayoutRecord.setTabsFromPagerAdapter(adapter);

    }

    @Override
    protected void initData() {

    }
}
