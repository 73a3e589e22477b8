/*
 * Hosts three PrivateProductMemberFragment pages, built with indices 0, 1 and 2, under fixed-width
 * tabs linked to the pager. start launches the screen without extras. onActivityResult passes
 * results for request 105 on to the third page, which relies on the fragments list keeping its
 * insertion order.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.orangesports_library.utils.TabLayoutUtils;

/**
 * 私教产品页面:私教产品/私教会员/私教体验安排
 */

public class TeacherPrivateClassProductActivity extends BaseActivity {

    @Bind(R.id.tabLayout_product)
    TabLayout tabLayoutProduct;
    @Bind(R.id.viewPager_main)
    ViewPager viewPagerMain;

    private Context context = this;

    /**
     * No extras are needed, because each page learns what to show only from its index.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TeacherPrivateClassProductActivity.class));
    }

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_class_product_list;
    }

    @Override
    protected void initView() {
        String titles[] = {"我的私教产品", "我的私教会员", "私教体验安排"};
        fragments.add(PrivateProductMemberFragment.newInstance(0));
        fragments.add(PrivateProductMemberFragment.newInstance(1));
        fragments.add(PrivateProductMemberFragment.newInstance(2));

        // Page i shows titles[i], so the fragment list and titles must keep the same length and
        // order.
        final MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPagerMain.setAdapter(myPagerAdapter);
        // With three pages, a limit of 2 still keeps every page in memory, since no page is more
        // than two steps from another.
        viewPagerMain.setOffscreenPageLimit(titles.length - 1);
        tabLayoutProduct.setTabMode(TabLayout.MODE_FIXED);
        tabLayoutProduct.setupWithViewPager(viewPagerMain);
        tabLayoutProduct.setTabsFromPagerAdapter(myPagerAdapter);
        // Spacing of 10 and 10 is applied after setupWithViewPager has created the tabs it works
        // on.
        TabLayoutUtils.setTabSpacing(context, tabLayoutProduct, 10, 10);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reservations tab starts the summary list through this activity (request 105).
        if (requestCode == 105) {
            // Index 2 holds the page built with newInstance(2). Other request codes go only to the
            // superclass call above.
            fragments.get(2).onActivityResult(requestCode, resultCode, data);
        }

    }
}
