/*
 * Shows three pages about one product: CoursePlanTabFragment, AfterClassTabFragment and
 * RecordsConsumeTabFragment, each built from the product id that start puts into the intent. The
 * title extra becomes the screen title. The tabs are fixed width and linked to the pager, and
 * initData does nothing.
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
import orange.com.manage.activity.teacher.fragment.AfterClassTabFragment;
import orange.com.manage.activity.teacher.fragment.CoursePlanTabFragment;
import orange.com.manage.activity.teacher.fragment.RecordsConsumeTabFragment;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.orangesports_library.utils.TabLayoutUtils;

/**
 * 老师私教信息管理页面 课程计划/课后总结/消费记录
 */

public class TeacherPrivateMemberInfoTabActivity extends BaseActivity {
    @Bind(R.id.tabLayout_product)
    TabLayout tabLayoutProduct;
    @Bind(R.id.viewPager_main)
    ViewPager viewPagerMain;

    private Context context = this;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * initView reads product_id and title back under these exact keys, so the two places must stay
     * in step. A null productId is passed on unchanged to all three fragments.
     */
    public static void start(Context context, String productId, String title) {
        Intent intent = new Intent(context, TeacherPrivateMemberInfoTabActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_class_product_list;
    }

    @Override
    protected void initView() {
        String productId = getIntent().getStringExtra("product_id");
        String productGroupName = getIntent().getStringExtra("title");
        // getStringExtra returns null when the title extra is absent, and that null goes straight
        // to setTitle.
        setTitle(productGroupName);
        String titles[] = {"课程计划", "课后总结", "消费记录"};
        fragments.add(CoursePlanTabFragment.newInstance(productId));
        fragments.add(AfterClassTabFragment.newInstance(productId));
        fragments.add(RecordsConsumeTabFragment.newInstance(productId));
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPagerMain.setAdapter(myPagerAdapter);
        // fragments.size() is 3 here, so all pages stay loaded.
        viewPagerMain.setOffscreenPageLimit(fragments.size());
        tabLayoutProduct.setTabMode(TabLayout.MODE_FIXED);
        tabLayoutProduct.setupWithViewPager(viewPagerMain);
        // Spacing of 20 and 20 is applied only after setupWithViewPager has created the tabs.
        TabLayoutUtils.setTabSpacing(context, tabLayoutProduct, 20, 20);
    }

    @Override
    protected void initData() {

    }
}
