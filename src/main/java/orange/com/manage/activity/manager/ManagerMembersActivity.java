/*
 * Shows members in three pager tabs, each backed by its own fragment, with a search box, and
 * titles the screen from a member type passed in the Intent. initView reads the type and daily
 * flag, creates the fragments in tab order, wires the pager and tabs, then sets the title and
 * listeners. The selected tab index decides which single fragment receives a keyword. Clearing the
 * box reloads that fragment at once, while non-empty text waits for the search button. A matching
 * activity result resets and reloads the first tab.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.text.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.manager.fragment.MembersAllFragment;
import orange.com.manage.activity.manager.fragment.MembersFeeFragment;
import orange.com.manage.activity.manager.fragment.MembersPrivateFragment;
import orange.com.manage.adapter.MyPagerAdapter;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.TabLayoutUtils;

public class ManagerMembersActivity extends BaseActivity {

    /**
     * Sends no extras, so initView falls back to type 0 and isDaily false, and setupTitle takes
     * its non-daily branch.
     */
    public static void launch(Context context) {

        Intent intent = new Intent(context, ManagerMembersActivity.class);
        context.startActivity(intent);
    }

    private int type = 0;//0 今日回访会员 1 今日新增会员 2 今日新增付费会员 3 当月新增会员 4 当月新增付费会员
    private boolean isDaily;

    /**
     * The extra keys must match the ones initView reads, or the defaults 0 and false are used
     * instead.
     */
    public static void start(Context context, int type,boolean isDaily) {
        Intent intent = new Intent(context, ManagerMembersActivity.class);
        intent.putExtra("key_type", type);
        intent.putExtra("key_is_md_daily",isDaily);
        context.startActivity(intent);
    }


    @Bind(R.id.tabLayout_product)
    TabLayout tabLayoutProduct;
    @Bind(R.id.viewPager_main)
    ViewPager viewPagerMain;

    @Bind(R.id.mClearEditText)
    ClearEditText mClearEditText;
    @Bind(R.id.search_layout)
    LinearLayout search_layout;
    @Bind(R.id.mSearch)
    TextView mSearch;

    /**
     * Order matters: positions 0, 1 and 2 must line up with the tabIndex cases in searchWith.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private MembersAllFragment allFragment;
    private MembersFeeFragment feeFragment;
    private MembersPrivateFragment privateFragment;

    private Context context = this;
    /**
     * Written only by tabSelectedListener. It starts at 0, which matches the pager's first page.
     */
    private int tabIndex;
    public static int requestCode=109;

    /**
     * Trimmed search text, updated on every edit by searchWatcher and read by performSearch.
     */
    public String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_members;
    }


    @Override
    protected void initView() {
        type = getIntent().getIntExtra("key_type", 0);
        isDaily = getIntent().getBooleanExtra("key_is_md_daily",false);

        String[] tabTitles = {"", "", ""};

        // Only the first fragment receives the member type; the other two get only the daily flag.
        allFragment = MembersAllFragment.newInstance(type,isDaily);
        feeFragment = MembersFeeFragment.newInstance(isDaily);
        privateFragment = MembersPrivateFragment.newInstance(isDaily);

        fragments.add(allFragment);
        fragments.add(feeFragment);
        fragments.add(privateFragment);

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        //viewPager加载adapter
        viewPagerMain.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs keeps each
        // fragment's keyword and loaded list.
        viewPagerMain.setOffscreenPageLimit(3);
        tabLayoutProduct.setTabMode(TabLayout.MODE_FIXED);
        // The listener set further down also moves the pager itself, so tab taps, tabIndex and the
        // visible page stay in step.
        tabLayoutProduct.setupWithViewPager(viewPagerMain);
        tabLayoutProduct.setTabsFromPagerAdapter(adapter);

        TabLayoutUtils.setTabSpacing(context, tabLayoutProduct, 15, 15);

        setupTitle();

        mClearEditText.addTextChangedListener(searchWatcher);
        tabLayoutProduct.setOnTabSelectedListener(tabSelectedListener);

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                performSearch();
            }
        });
    }

    private void setupTitle() {

        String title = "";

            // Type is only used when isDaily is true. For example, start(ctx, 3, false) still
            // takes the else branch. Types 0 to 4 map to fixed titles, and any other type keeps
            // the initial value.
            if (isDaily) {
                switch (type) {
                    case 0:
                        title = "今日回访会员";
                        break;
                    case 1:
                        title = "今日新增会员";
                        break;
                    case 2:
                        title = "今日新增付费会员";
                        break;
                    case 3:
                        title = "当月新增会员";
                        break;
                    case 4:
                        title = "当月新增付费会员";
                        break;
                    case 5:
                        title = "";
                        break;
                    case 6:
                        title = "";
                    default:
                        break;
                }
                setTitle(title);
            } else {

                setTitle("");
            }

    }

    @Override
    protected void initData() {
    }

    private void performSearch() {
        // Checks the box's current text. Whitespace-only input counts as empty, so it shakes the
        // box and shows a toast instead of searching.
        if (ListUtils.isEmpty(mClearEditText.getText().toString().trim())) {
            mClearEditText.startAnimation(ClearEditText.shakeAnimation(5));
            ToastUtils.showToast("");
        } else {
            // At this point keyword equals the trimmed box text, because searchWatcher refreshes
            // it on every change.
            searchWith(keyword, true);
        }
    }

    private void searchWith(String keyword, boolean showProgress) {
        // Covers calls made before initView has built the fragments; in that case nothing happens.
        if (allFragment == null || feeFragment == null || privateFragment == null) {
            return;
        }
        // Only the fragment at tabIndex gets the keyword and reloads, and the other tabs keep
        // their previous keyword. Each fragment type uses its own setter and reload method. A
        // tabIndex outside 0 to 2 matches no case and does nothing.
        switch (tabIndex) {
            case 0:
                allFragment.setSearchKeyword(keyword);
                allFragment.reload(showProgress);
                break;

            case 1:
                feeFragment.setSearchKeyword(keyword);
                feeFragment.reloadMembers(showProgress);
                break;

            case 2:
                privateFragment.setKeyword(keyword);
                privateFragment.reload(showProgress);
                break;
        }
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            // Recording the position here is what points searchWith at the tab the user sees.
            tabIndex = tab.getPosition();
            viewPagerMain.setCurrentItem(tabIndex,true);

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            keyword = charSequence.toString().trim();

            // Emptying the box, or leaving only spaces, reloads the current tab unfiltered
            // straight away. Non-empty text starts no search until mSearch is tapped.
            if (ListUtils.isEmpty(keyword)) {
                searchWith("", true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // this.requestCode reads the static field (109), not the parameter. Only result code 5 for
        // that request resets the first tab's keyword and reloads it, even when another tab is
        // showing.
        if (resultCode == 5 && requestCode == this.requestCode) {
            if (allFragment != null) {
                allFragment.setSearchKeyword("");
                allFragment.reload(true);
            }
        }
    }

    /**
     * Reached through the binder's debounced listener on mAddButton. It opens the member-creation
     * screen with no extras.
     */
    @OnClick(R.id.mAddButton)
    public void onViewClicked() {

        startActivity(new Intent(context,ManagerCreateMemberActivity.class));
    }
}
