/*
 * Hosts two tabs for one yoga id, a course plan list and an after-class summary list, in a
 * ViewPager linked to a TabLayout. start puts the id in the launching intent; initView reads it
 * and passes it to both fragments through their newInstance arguments. Titles and fragments are
 * paired by index inside MyPagerAdapter.
 */
package orange.com.manage.activity.ygway;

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

public class MyPrivateTabLayoutActivity extends BaseActivity{
    private Context context = this;

    @Bind(R.id.tabLayout_product)
    TabLayout tabLayoutProduct;
    @Bind(R.id.viewPager_main)
    ViewPager viewPagerMain;
    /**
     * Filled once in initView; its order must match titles.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public static void start(Context context,String id) {
        Intent starter = new Intent(context, MyPrivateTabLayoutActivity.class);
        starter.putExtra("yoga_id",id);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_class_product_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Null if the activity was started without the "yoga_id" extra; both fragments then
        // receive null.
        String yogaId = getIntent().getStringExtra("yoga_id");
        String[] titles = {"课程计划","课后总结"};
        fragments.add(FragmentYogaCoursePlan.newInstance(yogaId));
        fragments.add(FragmentYogaAfterClass.newInstance(yogaId));
        MyPagerAdapter tabAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPagerMain.setAdapter(tabAdapter);
        // A limit of 3 exceeds the two pages, so neither fragment's view is destroyed when the
        // user switches tabs.
        viewPagerMain.setOffscreenPageLimit(3);
        tabLayoutProduct.setTabMode(TabLayout.MODE_FIXED);
        // Runs after setAdapter, so the tabs take their labels from the adapter's page titles.
        tabLayoutProduct.setupWithViewPager(viewPagerMain);
        //设置tablayout的间距
        TabLayoutUtils.setTabSpacing(context,tabLayoutProduct, 35, 35);
    }
}
