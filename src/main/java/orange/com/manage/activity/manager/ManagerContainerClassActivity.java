/*
 * Lets the user pick courses from three lists (group, feature and private), shown one at a time
 * under tabs, and hands the selection back to the screen that opened it. createIntent packs the
 * three lists as extras, and initView reads them back. initData fetches them from the server only
 * when all three are empty. The three lists and tabPosition are shared state: tabPosition picks
 * the active list for the adapter, for item toggles and for select-all. The checked flags live on
 * the beans themselves, so choices survive tab switches, and the add button returns all three
 * lists with the current tab.
 */
package orange.com.manage.activity.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.CourseModel;
import orange.com.orangesports_library.model.ManagerContainerClassModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.TabLayoutUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerContainerClassActivity extends BaseActivity {
    private Context context = this;

    private List<CourseModel> courseModels;
    /**
     * Each of these is replaced in initView by the intent extras, which can be null when an extra
     * was not supplied.
     */
    private List<CourseModel.CourseBean> groupCourses = new ArrayList<>();
    private List<CourseModel.CourseBean> featureCourses = new ArrayList<>();
    private List<CourseModel.CourseBean> privateCourses = new ArrayList<>();
    private int tabPosition = 0; //0:团体课，1：特色课，2：私教课
    private HolderListAdapter<CourseModel.CourseBean> courseAdapter;
    /**
     * Recomputes the select-all box from the active list. It is true only if the list is non-empty
     * and every bean is checked. For example, [checked, unchecked] breaks at the second bean and
     * gives false, and an empty list also gives false.
     */
    private SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void onSelectionChanged(List<CourseModel.CourseBean> beanList) {
            boolean isAll = false;
            for(CourseModel.CourseBean bean : beanList){
                if(!bean.isChecked()){
                    isAll = false;
                    break;
                }
                isAll = true;
            }
            checkAll.setChecked(isAll);
        }
    };


    @Bind(R.id.mTabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.check_all)
    CheckBox checkAll;
    @Bind(R.id.mExpandGridView)
    ExpandGridView mExpandGridView;
    @Bind(R.id.mAddButton)
    Button mAddButton;

    /**
     * Uses the same three extra keys that initView reads and that onViewClicked returns. Each list
     * must really be an ArrayList for the raw casts to succeed.
     */
    public static Intent createIntent(Activity activity,
                                      List<CourseModel.CourseBean> group,
                                      List<CourseModel.CourseBean> feature,
                                      List<CourseModel.CourseBean> privateCoures) {
        Intent intent = new Intent(activity, ManagerContainerClassActivity.class);
        intent.putParcelableArrayListExtra("key_group_data",(ArrayList)group);
        intent.putParcelableArrayListExtra("key_feature_data",(ArrayList)feature);
        intent.putParcelableArrayListExtra("key_private_data",(ArrayList)privateCoures);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_container_class_layout;
    }

    @Override
    protected void initView() {
        // These replace the empty lists set at construction, so the lists from the caller,
        // including their checked flags, become the working state.
        groupCourses = getIntent().getParcelableArrayListExtra("key_group_data");
        featureCourses = getIntent().getParcelableArrayListExtra("key_feature_data");
        privateCourses = getIntent().getParcelableArrayListExtra("key_private_data");
        mTabLayout.addTab(mTabLayout.newTab().setText("团体课"));
        mTabLayout.addTab(mTabLayout.newTab().setText("特色课"));
        mTabLayout.addTab(mTabLayout.newTab().setText("私教课"));
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        TabLayoutUtils.setTabSpacing(context, mTabLayout, 20,20);
        mTabLayout.setOnTabSelectedListener(tabSelectedListener);
        setupAdapter();
    }

    private void setupAdapter() {
        // The adapter starts empty; initData or a tab selection gives it the active list.
        courseAdapter = new HolderListAdapter<CourseModel.CourseBean>(context,R.layout.adapter_container_class_item_layout,null) {
            @Override
            public void convert(final ItemHolder holder, final CourseModel.CourseBean bean) {
                final CheckBox checkBox = holder.getView(R.id.mCheckbox);
                TextView textView = holder.getView(R.id.class_name);
                textView.setText(bean.getCat_name());
                checkBox.setChecked(bean.isChecked());
                holder.getView(R.id.class_convert).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The toggle is driven by the checkbox's shown state, not the bean. The
                        // bean is updated first, then the box is flipped, and then select-all is
                        // recomputed from the updated list.
                        boolean checked = checkBox.isChecked();
                        if(!checked) {
                            checkItem(holder.getPosition(),bean);
                        }else{
                            uncheckItem(holder.getPosition(),bean);
                        }
                        checkBox.setChecked(!checked);
                        selectionListener.onSelectionChanged(tabPosition == 0?groupCourses:tabPosition == 1?featureCourses:privateCourses);
                    }
                });
            }

            // Indexes the active list by the row's position, so the adapter's items must be in the
            // same order as that list. checkItem and uncheckItem are identical except for the
            // value they write.
            private void checkItem(int position, CourseModel.CourseBean bean) {
                if(tabPosition == 0) {
                    groupCourses.get(position).setChecked(true);
                }else if(tabPosition == 1){
                    featureCourses.get(position).setChecked(true);
                }else{
                    privateCourses.get(position).setChecked(true);
                }
            }

            private void uncheckItem(int position, CourseModel.CourseBean bean) {
                if(tabPosition == 0) {
                    groupCourses.get(position).setChecked(false);
                }else if(tabPosition == 1){
                    featureCourses.get(position).setChecked(false);
                }else{
                    privateCourses.get(position).setChecked(false);
                }
            }
        };
        mExpandGridView.setAdapter(courseAdapter);
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tabPosition = tab.getPosition();
            // Shows the newly selected tab's list and syncs select-all with it. The beans keep
            // their flags, so returning to a tab shows its earlier choices.
            courseAdapter.setItems(tabPosition == 0?groupCourses:tabPosition == 1?featureCourses:privateCourses,true);
            selectionListener.onSelectionChanged(tabPosition == 0?groupCourses:tabPosition == 1?featureCourses:privateCourses);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    protected void initData() {
        // The server is asked only when every list is empty. If any list came from the caller, the
        // network is skipped and the group tab is shown directly.
        if(ListUtils.isEmpty(groupCourses) && ListUtils.isEmpty(featureCourses) && ListUtils.isEmpty(privateCourses)) {
            showDefaultLoading();
            CacheApiClient.getApiService().getContainerClass(AppPreferences.getInstance().getToken()).enqueue(new Callback<ManagerContainerClassModel>() {
                @Override
                public void onResponse(Call<ManagerContainerClassModel> call, Response<ManagerContainerClassModel> response) {
                    hideLoading();
                    if (response.isSuccess() && response.body() != null) {
                        courseModels = response.body().getData();
                        // The response data is expected to hold at least three entries in the
                        // order group, feature, private; a shorter list makes get throw.
                        groupCourses = courseModels.get(0).getCourse();
                        featureCourses = courseModels.get(1).getCourse();
                        privateCourses = courseModels.get(2).getCourse();
                        // Only group courses are preselected on a fresh fetch. Feature and private
                        // beans keep whatever checked value they were parsed with.
                        for (CourseModel.CourseBean bean : groupCourses) {
                            bean.setChecked(true);
                        }
                        courseAdapter.setItems(groupCourses, true);
                        selectionListener.onSelectionChanged(groupCourses);
                    } else {
                        checkNetwork();
                    }
                }

                @Override
                public void onFailure(Call<ManagerContainerClassModel> call, Throwable t) {
                    hideLoading();
                    checkNetwork();
                }
            });
        }else{
            // The screen opens on the group tab to match the initial tabPosition of 0.
            courseAdapter.setItems(groupCourses,true);
            selectionListener.onSelectionChanged(groupCourses);
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(List<CourseModel.CourseBean> data);
    }

    /**
     * isAll is the box's state before the tap, and every bean on the active tab is set to its
     * opposite. For example, if the box was checked, all beans and the box become unchecked. The
     * adapter is then refreshed so the rows redraw.
     */
    private void toggleCheckAll() {
        boolean isAll = checkAll.isChecked();
        List<CourseModel.CourseBean> data = tabPosition == 0?groupCourses:tabPosition == 1?featureCourses:privateCourses;
        for (CourseModel.CourseBean bean : data) {
            bean.setChecked(!isAll);
        }
        checkAll.setChecked(isAll?false:true);
        courseAdapter.setItems(tabPosition == 0?groupCourses:tabPosition == 1?featureCourses:privateCourses,true);
    }

    @OnClick({R.id.mAddButton, R.id.ll_checkBox})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mAddButton:
                // The result contains every bean from all three lists, checked or not, along with
                // the tab that was showing, so the caller must filter by isChecked.
                if(hasCheckedCourse()) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("key_group_data",(ArrayList)groupCourses);
                    intent.putParcelableArrayListExtra("key_feature_data",(ArrayList)featureCourses);
                    intent.putParcelableArrayListExtra("key_private_data",(ArrayList)privateCourses);
                    intent.putExtra("tab_position",tabPosition);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    ToastUtils.showToast("请选择要关联的课程");
                }
                break;
            case R.id.ll_checkBox:
                toggleCheckAll();
                break;
        }
    }

    /**
     * Goes through all three lists, so each must be non-null by the time add is tapped. Any single
     * checked bean anywhere is enough to return true.
     */
    private boolean hasCheckedCourse() {
        int result = 0;
        for (CourseModel.CourseBean bean : groupCourses) {
            if (bean.isChecked()) {
                result++;
            }
        }

        for (CourseModel.CourseBean bean : featureCourses) {
            if (bean.isChecked()) {
                result++;
            }
        }

        for (CourseModel.CourseBean bean : privateCourses) {
            if (bean.isChecked()) {
                result++;
            }
        }

        return result != 0;
    }

    @Override
    public void onBackClick() {
        // The cancel result is set before the superclass handles the back action, so the caller
        // does not receive a selection.
        setResult(RESULT_CANCELED);
        super.onBackClick();
    }
}
