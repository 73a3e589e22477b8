/*
 * Shows three tabbed pages (comments, praise and circle) in a ViewPager that a TabLayout drives,
 * and picks the first visible tab from a push status extra in the launching intent. All setup
 * happens in initView, initData does nothing, and the back button only finishes the activity.
 */
package orange.com.manage.activity.mine;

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
import orange.com.manage.fragment.Fragment_Comment;

public class UserCommendAndPraiseActivity extends BaseActivity {
    @Bind(R.id.tabLayout_comment)
    TabLayout tabLayoutMain;
    @Bind(R.id.viewPager_main)
    ViewPager viewPagerMain;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_commented_praise;
    }

    @Override
    protected void initView() {
        // A missing intent is replaced with an empty one, so the lookup below falls back to its
        // default of 1 and opens the comment tab.
        Intent mIntent = getIntent();
        if (null==mIntent)
            mIntent = new Intent();
        int jPush_status = mIntent.getIntExtra("jPush_status",1);

        final String[] titles = new String[]{"评论", "赞", "圈子"};

        // The first two pages use the same Fragment_Comment class and differ only in the argument
        // 1 or 2. The fragment order must match the order of titles.
        fragments.add(Fragment_Comment.newInstance(1));
        fragments.add(Fragment_Comment.newInstance(2));
        fragments.add(Fragment_Mine_Circle.newInstance());
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPagerMain.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page alive when the user switches tabs.
        viewPagerMain.setOffscreenPageLimit(3);
        tabLayoutMain.setSelectedTabIndicatorColor(0xffff6731);
        // Unselected tabs use a translucent color, and the selected tab uses the same color as the
        // indicator.
        tabLayoutMain.setTabTextColors(0x99ffffff, 0xffff6731);
        tabLayoutMain.setupWithViewPager(viewPagerMain);
        tabLayoutMain.setTabsFromPagerAdapter(adapter);
        // a push with status 1 opens the comment tab, anything else the praise tab
        viewPagerMain.setCurrentItem(jPush_status == 1 ? 0 : 1);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.mBackButton)
    public void onClick() {
        finish();
    }
}
