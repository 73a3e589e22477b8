/*
 * Shows a two-page expense screen whose tab strip and pager are fed one list of fragments, plus an
 * add button that opens a detail screen for a result. initView builds both fragments, the titles
 * and the adapter. Titles and fragments are matched by index, so they must stay in the same order.
 * When the detail screen returns RESULT_OK, the activity sends a broadcast rather than calling the
 * fragments directly.
 */
package orange.com.manage.activity.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.fragment.FragmentManager_Reimburse;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.orangesports_library.utils.TabLayoutUtils;

/**
 * Two-tab expense screen with an add button. Tab index 0 is the pending list and index 1 is the
 * full list. Both tabs use FragmentManager_Reimburse.
 */
public class ManagerExpenseTabActivity extends BaseActivity {

    private Context context = this;

    public static void start(Context context) {
        Intent intent = new Intent(context, ManagerExpenseTabActivity.class);
        context.startActivity(intent);
    }

    @Bind(R.id.tabLayout_product)
    TabLayout tabLayoutProduct;
    @Bind(R.id.viewPager_main)
    ViewPager viewPagerMain;
    @Bind(R.id.mAddButton)
    Button mAddButton;

    private FragmentManager_Reimburse pendingFragment, allFragment;
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_managerexpense_tab_layout;
    }

    @Override
    protected void initView() {
        setTitle("报销");
        String[] titles = new String[]{"待总部审核", "全部"};

        // Each fragment gets its page index and a flag that is true only for the first page.
        pendingFragment = FragmentManager_Reimburse.newInstance(0, true);
        allFragment = FragmentManager_Reimburse.newInstance(1, false);

        fragments.add(pendingFragment);
        fragments.add(allFragment);

        MyPagerAdapter adapter = new MyPagerAdapter(
                getSupportFragmentManager(),
                fragments,
                titles);
        viewPagerMain.setAdapter(adapter);
        // With a limit of 2 and only two pages, neither fragment is destroyed when the user
        // switches tabs.
        viewPagerMain.setOffscreenPageLimit(2);
        tabLayoutProduct.setTabMode(TabLayout.MODE_FIXED);
        tabLayoutProduct.setupWithViewPager(viewPagerMain);
        tabLayoutProduct.setTabsFromPagerAdapter(adapter);
        TabLayoutUtils.setTabSpacing(context, tabLayoutProduct, 30, 30);
        mAddButton.setText("新增");
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.mAddButton)
    public void onViewClicked() {
        startActivityForResult(new Intent(context, ReimburseDetialActivity.class), 104);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is tested, so any child returning RESULT_OK triggers the broadcast.
        // Nothing is sent while either fragment field is still null.
        if (resultCode == Activity.RESULT_OK && pendingFragment != null && allFragment != null) {
            sendActionBroadcast("refesh_expend");
        }
    }
}
