/*
 * Base for tabbed pages using one fixed layout. initView finds the ViewPager and TabLayout and
 * then calls the subclass's setupTabs; initData does nothing.
 */
package orange.com.manage.activity.base;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import orange.com.manage.R;

/**
 * @Description： 抽象的Tab布局Activity
 **/
public abstract class BaseTabActivity extends BaseActivity {

    protected ViewPager viewPager;
    protected TabLayout tabLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tradeing_record;
    }

    protected abstract void setupTabs();

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager_main);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout_record);
        // Runs after both views are assigned, so setupTabs can attach adapters to them.
        setupTabs();
    }
}
