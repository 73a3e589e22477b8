/*
 * Lets a user tick courses on three tabs (group, feature and private) and sends the edited lists
 * back to the caller. start passes the three lists as parcelable extras through
 * startActivityForResult. initView reads them, builds the tabs and the grid adapter, and initData
 * shows the group list. The field tabPosition is shared by every handler: it picks which list the
 * grid shows, which list a tap writes to and which list sets the select-all box. Each course's
 * select status is the string "1" or "0". The add button returns all three lists plus the current
 * tab with RESULT_OK, and back returns RESULT_CANCELED.
 */
package orange.com.manage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.manager.ManagerContainerClassActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.CourseModel;
import orange.com.orangesports_library.utils.TabLayoutUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;

public class ManagerEditableContainerClassActivity extends BaseActivity {
    private Context context = this;
    @Bind(R.id.mTabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.check_all)
    CheckBox checkAll;
    @Bind(R.id.mExpandGridView)
    ExpandGridView mExpandGridView;

    private HolderListAdapter<CourseModel.CourseBean> courseAdapter;
    private int tabPosition = 0;
    /**
     * These three lists are replaced by the intent's lists in initView. If the caller sent no such
     * extra, getParcelableArrayListExtra returns null and the field becomes null.
     */
    private ArrayList<CourseModel.CourseBean> groupData = new ArrayList<>();
    private ArrayList<CourseModel.CourseBean> featureData = new ArrayList<>();
    private ArrayList<CourseModel.CourseBean> privateData = new ArrayList<>();

    /**
     * Checks the select-all box only when the list is non-empty and no bean has status "0". For
     * example, statuses ["1","1","0"] give unchecked, ["1","1"] give checked and an empty list
     * gives unchecked.
     */
    private ManagerContainerClassActivity.SelectionListener courseListener = new ManagerContainerClassActivity.SelectionListener() {
        @Override
        public void onSelectionChanged(List<CourseModel.CourseBean> results) {
            // an empty list never counts as fully selected
            boolean isSelectAll = !results.isEmpty();
            for (CourseModel.CourseBean bean : results) {
                // Only the exact string "0" counts as unselected, so a null or any other status
                // still lets the box end up checked.
                if ("0".equals(bean.getSelect_status())) {
                    isSelectAll = false;
                    break;
                }
            }
            checkAll.setChecked(isSelectAll);
            checkAll.invalidate();
        }
    };

    public static void start(Activity context, ArrayList<CourseModel.CourseBean> groupData,
                             ArrayList<CourseModel.CourseBean> featureData,
                             ArrayList<CourseModel.CourseBean> privateData, int requestCode) {
        Intent action = new Intent(context, ManagerEditableContainerClassActivity.class);
        action.putParcelableArrayListExtra("key_group_data", groupData);
        action.putParcelableArrayListExtra("key_feature_data", featureData);
        action.putParcelableArrayListExtra("key_private_data", privateData);
        context.startActivityForResult(action, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_container_class_layout;
    }

    @Override
    protected void initView() {
        // These keys must match the ones written in start, and the caller reads the same keys from
        // the result intent.
        groupData = getIntent().getParcelableArrayListExtra("key_group_data");
        featureData = getIntent().getParcelableArrayListExtra("key_feature_data");
        privateData = getIntent().getParcelableArrayListExtra("key_private_data");
        mTabLayout.addTab(mTabLayout.newTab().setText("团体课"));
        mTabLayout.addTab(mTabLayout.newTab().setText("特色课"));
        mTabLayout.addTab(mTabLayout.newTab().setText("私教课"));
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        TabLayoutUtils.setTabSpacing(context, mTabLayout, 20, 20);
        // The listener is registered after the tabs are added, so the automatic selection of the
        // first tab does not call it; initData shows tab 0 instead.
        mTabLayout.setOnTabSelectedListener(tabListener);
        setupCourseAdapter();
    }

    private void setupCourseAdapter() {
        // The adapter starts with no items. initData fills it with the group list.
        courseAdapter = new HolderListAdapter<CourseModel.CourseBean>(context,
                R.layout.adapter_container_class_item_layout, null) {
            @Override
            public void convert(final ItemHolder holder, final CourseModel.CourseBean course) {
                // Binds one grid cell; the checkbox starts checked only when the bean's status is
                // "1".
                final CheckBox checkBox = holder.getView(R.id.mCheckbox);
                TextView cateName = holder.getView(R.id.class_name);
                cateName.setText(course.getCat_name());
                checkBox.setChecked("1".equals(course.getSelect_status()));
                // Taps are taken on the class_convert view. The handler flips both the bean's
                // status and the checkbox itself, then updates select-all from the current tab's
                // list.
                holder.getView(R.id.class_convert).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean checked = checkBox.isChecked();
                        if (!checked) {
                            // holder.getPosition() is used as an index into the list chosen by
                            // tabPosition. This lines up because every setItems call hands the
                            // adapter that same list.
                            select(holder.getPosition(), course);
                        } else {
                            deselect(holder.getPosition(), course);
                        }
                        checkBox.setChecked(!checked);
                        courseListener.onSelectionChanged(tabPosition == 0 ? groupData
                                : tabPosition == 1 ? featureData : privateData);
                    }
                });
            }

            // The tab index follows the addTab order in initView: 0 is group, 1 is feature and any
            // other index is private.
            private void select(int position, CourseModel.CourseBean course) {
                if (tabPosition == 0) {
                    groupData.get(position).setSelect_status("1");
                } else if (tabPosition == 1) {
                    featureData.get(position).setSelect_status("1");
                } else {
                    privateData.get(position).setSelect_status("1");
                }
            }

            private void deselect(int position, CourseModel.CourseBean course) {
                if (tabPosition == 0) {
                    groupData.get(position).setSelect_status("0");
                } else if (tabPosition == 1) {
                    featureData.get(position).setSelect_status("0");
                } else {
                    privateData.get(position).setSelect_status("0");
                }
            }
        };
        mExpandGridView.setAdapter(courseAdapter);
    }

    @Override
    protected void initData() {
        courseAdapter.setItems(groupData, true);
        // Sets the select-all box to match the group tab shown first.
        courseListener.onSelectionChanged(groupData);
    }

    private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tabPosition = tab.getPosition();
            // Swaps the grid to the selected tab's list, then recomputes select-all for that list
            // alone.
            courseAdapter.setItems(tabPosition == 0 ? groupData : tabPosition == 1 ? featureData : privateData, true);
            courseListener.onSelectionChanged(tabPosition == 0 ? groupData : tabPosition == 1 ? featureData : privateData);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @OnClick({R.id.mAddButton, R.id.ll_checkBox})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_checkBox:
                toggleSelectAll();
                break;
            case R.id.mAddButton:
                Intent action = new Intent();
                action.putParcelableArrayListExtra("key_group_data", groupData);
                action.putParcelableArrayListExtra("key_feature_data", featureData);
                action.putParcelableArrayListExtra("key_private_data", privateData);
                // Tells the caller which tab was on screen when the user confirmed.
                action.putExtra("tab_position", tabPosition);
                setResult(Activity.RESULT_OK, action);
                finish();
                break;
        }
    }

    /**
     * Uses the box's current state as the deciding value and touches only the current tab's list.
     * If the box was checked, every bean there becomes "0" and the box unchecks; otherwise every
     * bean becomes "1". For example, with two of three selected the box is unchecked, so all three
     * are set to "1" and the box checks. Handing the list back to the adapter redraws the cells.
     */
    private void toggleSelectAll() {
        boolean isCheckedAll = checkAll.isChecked();
        for (CourseModel.CourseBean courseBean : tabPosition == 0 ? groupData : tabPosition == 1 ? featureData : privateData) {
            courseBean.setSelect_status(isCheckedAll ? "0" : "1");
        }
        checkAll.setChecked(!isCheckedAll);
        courseAdapter.setItems(tabPosition == 0 ? groupData : tabPosition == 1 ?
                featureData : privateData, true);
    }

    @Override
    public void onBackClick() {
        // The result is set before super.onBackClick so the caller receives a cancel without the
        // edited lists.
        setResult(Activity.RESULT_CANCELED);
        super.onBackClick();
    }
}
