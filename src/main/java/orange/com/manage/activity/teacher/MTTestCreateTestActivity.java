/*
 * Runs a multi-step form for creating or editing a member test. A horizontal title strip mirrors a
 * stack of fragments: one per section of the loaded MTMemberTestInfo, plus a closing
 * Fragment_MT_Create_First page. initData loads either the detail (intent_type 1) or the create
 * info, and the success callback fills dataBeans and testInfo, then runs buildTitleList before
 * createFragments, so titles and fragments share indexes. onPreviousStep and onNextStep move
 * currentPosition through switchFragment. On the last page, onNextStep joins every section's value
 * and posts it through editTest or submitTest.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.manage.callback.ConfirmCancelListener;
import orange.com.manage.fragment.Fragment_MT_Create_First;
import orange.com.manage.fragment.Fragment_MT_Create_Nomal;
import orange.com.manage.fragment.Fragment_MT_Create_Picture;
import orange.com.manage.fragment.Fragment_MT_Create_Select;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.MTMemberTestInfo;
import orange.com.orangesports_library.model.TitleTestModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;

import com.android.helper.api.CacheApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 运动测试-添加测试
 */

public class MTTestCreateTestActivity extends BaseActivity
        implements ConfirmCancelListener {

    /**
     * Title strip, one row item per section plus one for the closing page; assigned by the
     * ViewBinder before initView uses it.
     */
    @Bind(R.id.mttct_recyclerview)
    RecyclerView mttctRecyclerview;
    private Context context;
    private CommonAdapter<TitleTestModel> titleAdapter;
    private FragmentManager fragmentManager;
    /**
     * Sections from the last successful load; entry i drives title i and fragment i, and its
     * parent_type decides the fragment class in both createFragments and onNextStep.
     */
    private List<MTMemberTestInfo.DataBean> dataBeans;
    /**
     * One fragment per section followed by the closing page, so its size is dataBeans.size() + 1,
     * the same as the title list; null until a load succeeds.
     */
    private List<Fragment> fragments;
    /**
     * Index shared by the title list and fragments; moved only through switchFragment by the step
     * handlers and createFragments.
     */
    private int currentPosition = 0;
    private Fragment currentFragment;
    private String memberId;
    private MTMemberTestInfo testInfo;
    private String testId;
    private String testCategory;
    private StringBuffer content;
    /**
     * 0 selects the manager path (manager and shop ids); any other value, including the default 1,
     * selects the coach path.
     */
    private int fromType;
    /**
     * 1 means edit an existing test (loadTestDetail, editTest); any other value means create
     * (loadCreateTestInfo, submitTest).
     */
    private int intentType;
    private String managerId;
    private String coachId;
    private String shopId;
    private Call<AppointmentResult> editCall;
    private Call<AppointmentResult> submitCall;
    private Map<String, String> params;
    private Call<MTMemberTestInfo> detailCall;
    /**
     * Fetched lazily from CacheApiClient by each network method, so any of them can run first.
     */
    private RestApiService apiService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mttest_create_test;
    }

    @Override
    protected void initView() {
        context = this;
        fromType = getIntent().getIntExtra("from_type", 1);
        intentType = getIntent().getIntExtra("intent_type", 0);
        if (intentType == 1) {
            setTitle("");
        } else {
            setTitle("");
            testCategory = getIntent().getStringExtra("");
        }
        // On the coach path managerId is left null and shopId empty; these values are sent as
        // request parameters as they stand.
        if (fromType == 0) {
            managerId = AppPreferences.getInstance().getUser().getManager_id();
            shopId = AppPreferences.getInstance().getUser().getShop_id();
            coachId = "";
        } else {
            shopId = "";
            coachId = AppPreferences.getInstance().getUser().getCoach_id();
        }
        memberId = getIntent().getStringExtra("member_id");
        testId = getIntent().getStringExtra("test_id");
        fragmentManager = getSupportFragmentManager();
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mttctRecyclerview.setLayoutManager(manager);
        Log.i("tag", "memberId = " + memberId);
        //设置适配器
        titleAdapter = new CommonAdapter<TitleTestModel>(context, R.layout.item_title_test, null) {

            @Override
            public void convert(ViewHolder holder, TitleTestModel testModel) {
                Log.i("tag", "ismust" + holder.getLayoutPosition() + "  =  " + testModel.isMust());
                TextView title = holder.getView(R.id.item_tv_title);
                View checked = holder.getView(R.id.item_checked);
                ImageView must = holder.getView(R.id.item_mttest_iv_must);
                title.setText(testModel.getTitle());
                // Exactly one title is checked after switchFragment, which clears every flag
                // before setting the current one.
                if (testModel.isChecked()) {
                    checked.setVisibility(View.VISIBLE);
                    title.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                } else {
                    checked.setVisibility(View.INVISIBLE);
                    title.setTextColor(ContextCompat.getColor(context, R.color.white_80));
                }
                // The required marker follows value_status, set in buildTitleList.
                must.setVisibility(testModel.isMust() ? View.VISIBLE : View.GONE);
            }
        };
        mttctRecyclerview.setAdapter(titleAdapter);
    }

    /**
     * 构建标题栏列表
     */
    private void buildTitleList() {
        // Nothing to build until a load has produced at least one section.
        if (testInfo == null || dataBeans == null || dataBeans.size() < 1) return;
        List<TitleTestModel> list = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            TitleTestModel model = new TitleTestModel();
            model.setTitle(dataBeans.get(i).getParent_name());
            // The first title starts checked; createFragments then calls switchFragment, which may
            // move the check to index 1.
            if (i == 0) model.setChecked(true);
            // A section counts as required only when value_status is exactly "1".
            model.setMust("1".equals(dataBeans.get(i).getValue_status()));
            list.add(model);
        }
        // Trailing title for the closing page keeps both lists the same length, e.g. 3 sections
        // give 4 titles and 4 fragments.
        TitleTestModel model = new TitleTestModel();
        model.setTitle("");
        list.add(model);
        titleAdapter.updateData(list, true);

    }

    /**
     * 创建表单fragment和第一个
     *
     * @param type 0 创建，1 编辑
     */
    private void createFragments(int type) {
        // Same guard as buildTitleList; without sections no fragment list is created and the step
        // handlers have nothing to index.
        if (testInfo == null || dataBeans == null || dataBeans.size() < 1) return;
        // All fragments are added to the same container in one transaction; switchFragment then
        // hides all but the current one.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragments = new ArrayList<>();
        //表单activity，集合中装的是fragment
        for (int i = 0; i < dataBeans.size(); i++) {
            // Type "4" gives a select page, "5" a picture page, anything else a normal page;
            // onNextStep casts with the same mapping, so both places must change together.
            if ("4".equals(dataBeans.get(i).getParent_type())) {
                //选择题型
                currentFragment = Fragment_MT_Create_Select.newInstance(dataBeans.get(i), (i == 0) ? 0 : 1, intentType);
            } else if ("5".equals(dataBeans.get(i).getParent_type())) {
                //系列拍照题型
                currentFragment = Fragment_MT_Create_Picture.newInstance(dataBeans.get(i), (i
                        == 0) ? 0 : 1);
            } else {
                //普通题型
                currentFragment = Fragment_MT_Create_Nomal.newInstance(dataBeans.get(i), (i
                        == dataBeans.size() - 1), (i == 0) ? 0 : 1);
            }
            transaction.add(R.id.mttct_fragment_content, currentFragment);
            fragments.add(currentFragment);
        }
        //最后一个标识
        Fragment_MT_Create_First first = Fragment_MT_Create_First.newInstance(testInfo, type);
        fragments.add(first);
        transaction.add(R.id.mttct_fragment_content, first);
        // Committed before switchFragment, which opens its own transaction to show one page.
        transaction.commit();
        //如果第一个非必填，跳到第二个
        currentPosition = 0;
        // Reads the title list, so buildTitleList must run first; e.g. if section 0 is not
        // required, the form opens on index 1, which is the closing page when there is only one
        // section.
        if (!titleAdapter.getData().get(0).isMust()) currentPosition = 1;
        switchFragment(currentPosition);
    }

    /**
     * 切换到指定位置的fragment
     */
    public void switchFragment(final int position) {
        // position must be a valid index into both fragments and the title list, which hold the
        // same count.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<TitleTestModel> list = titleAdapter.getData();
        for (TitleTestModel model : list) {
            model.setChecked(false);
        }
        // Scrolls the strip so the selected title is in view.
        mttctRecyclerview.scrollToPosition(position);
        list.get(position).setChecked(true);
        titleAdapter.notifyDataSetChanged();
        // Every fragment, the target included, is hidden and the target then shown in the same
        // transaction, leaving only one visible.
        hideFragments(transaction);
        transaction.show(fragments.get(position));
        transaction.commit();
    }

    /**
     * 隐藏fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                transaction.hide(fragment);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Stored under "position", the key onRestoreInstanceState reads back.
        outState.putInt("position", currentPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // getInt gives 0 when the key is absent, so restoring falls back to the first page.
        currentPosition = savedInstanceState.getInt("position");
        // The recreated screen loads its sections again; until then there is nothing to switch to.
        if (fragments != null) switchFragment(currentPosition);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void initData() {
        if (intentType == 1) {
            loadTestDetail();
        } else {
            loadCreateTestInfo();
        }
    }

    /**
     * 创建测试单加载数据
     */
    private void loadCreateTestInfo() {
        if (apiService == null) apiService = CacheApiClient.getInstance().getApiServiceInstance();
        // The coach id is sent only on the coach path; on the manager path null is passed. The
        // call is kept in createTestCall so onDestroy can cancel it.
        createTestCall = apiService.getCreateTestInfo(AppPreferences.getInstance().getToken(),
                memberId, testCategory, fromType == 0 ? null : AppPreferences.getInstance().getUser()
                        .getCoach_id());
        showDefaultLoading();
        createTestCall.enqueue(new Callback<MTMemberTestInfo>() {
            @Override
            public void onResponse(Call<MTMemberTestInfo> call, Response<MTMemberTestInfo> response) {
                hideLoading();
                // An unsuccessful or empty response only hides the loading indicator: no titles or
                // fragments are built and no message is shown.
                if (response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    dataBeans = response.body().getData();
                    testInfo = response.body();
                    buildTitleList();
                    // Mode 0 tells the closing page this is a new test.
                    createFragments(0);
                }
            }

            @Override
            public void onFailure(Call<MTMemberTestInfo> call, Throwable t) {
                ToastUtils.showNoNetworkToast();
                hideLoading();
            }
        });
    }

    /**
     * 编辑测试单加载数据
     */
    private void loadTestDetail() {
        if (apiService == null) apiService = CacheApiClient.getInstance().getApiServiceInstance();
        // Both ids are sent; depending on fromType one of them is null or empty.
        detailCall = apiService.getMemberTestDetail(AppPreferences.getInstance().getToken(),
                coachId, managerId, memberId, testId);
        showDefaultLoading();
        detailCall.enqueue(new Callback<MTMemberTestInfo>() {
            @Override
            public void onResponse(Call<MTMemberTestInfo> call, Response<MTMemberTestInfo> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    dataBeans = response.body().getData();
                    testInfo = response.body();
                    buildTitleList();
                    // Mode 1 tells the closing page it is editing an existing test.
                    createFragments(1);
                }
            }

            @Override
            public void onFailure(Call<MTMemberTestInfo> call, Throwable t) {
                ToastUtils.showNoNetworkToast();
                hideLoading();
            }
        });
    }

    /**
     * 返回上一个fragemnt
     */
    @Override
    public void onPreviousStep() {
        // Pre-decrement updates currentPosition before switching; at 0 nothing happens.
        if (currentPosition != 0) switchFragment(--currentPosition);
    }


    /**
     * 点击下一个按钮
     */
    @Override
    public void onNextStep() {
        // Every position before the last advances; the last one submits. E.g. with 3 sections
        // fragments has 4 entries, positions 0 to 2 move forward and position 3 collects and
        // posts.
        if (currentPosition < fragments.size() - 1) {
            //切换
            switchFragment(++currentPosition);
        } else if (currentPosition == fragments.size() - 1) {
            //提交
            content = new StringBuffer();
            // Sections are read in index order, so the content string is complete by the time the
            // loop reaches the closing page at the last index.
            for (int i = 0; i < fragments.size(); i++) {
                if (i == fragments.size() - 1) {
                    //最后一次提交
                    String[] strings = ((Fragment_MT_Create_First) fragments.get(i)).collectSubmitValues();
                    if (intentType == 1) {
                        editTest(content.toString(), strings[1], strings[0]);
                    } else {
                        submitTest(content.toString(), strings[1], strings[0]);
                    }
                } else {
                    //获取fragment内容
                    String string;
                    // The cast must match the class createFragments chose for this index from the
                    // same parent_type.
                    if ("4".equals(dataBeans.get(i).getParent_type())) {
                        //选择题型
                        string = ((Fragment_MT_Create_Select) fragments.get(i)).collectSelectValue();
                    } else if ("5".equals(dataBeans.get(i).getParent_type())) {
                        //系列拍照题型
                        string = ((Fragment_MT_Create_Picture) fragments.get(i)).collectPicturesValue();
                    } else {
                        //普通题型
                        string = ((Fragment_MT_Create_Nomal) fragments.get(i)).buildResultString();
                    }
                    // Empty values are skipped and the rest are appended back to back, with no
                    // separator added here.
                    if (!TextUtils.isEmpty(string)) content.append(string);
                }
            }
        }
    }

    /**
     * 提交测试数据
     */
    private void submitTest(String content, String ids, String coach) {
        Log.i("tag", "content = " + content);
        if (apiService == null) apiService = CacheApiClient.getInstance().getApiServiceInstance();
        showDefaultLoading();
        // A fresh map on each submit, so values from an earlier attempt do not carry over.
        params = new HashMap<>();
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("member_id", memberId);
        params.put("coach_id", coachId);
        params.put("manager_id", managerId);
        params.put("shop_id", shopId);
        params.put("test_content", content);
        params.put("coach_advise", coach);
        params.put("product_id", ids);
        params.put("", testCategory);
        submitCall = apiService.postCreateTestInfo(params);
        submitCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    // Only status 0 counts as success: result 1 is set, a refreshBadge broadcast
                    // goes out and the screen closes. Any other status shows the server message
                    // and keeps the form open.
                    if (response.body().getStatus() == 0) {
                        MTTestCreateTestActivity.this.setResult(1);
                        // Action follows fromType: 0 sends shop_manager_action, anything else
                        // teacher_action.
                        Intent push_intent = fromType == 0 ? new Intent
                                ("shop_manager_action") : new Intent("teacher_action");
                        push_intent.putExtra("broadcast_data", "refreshBadge");
                        sendBroadcast(push_intent);
                        MTTestCreateTestActivity.this.finish();
                    }
                } else {
                    ToastUtils.showToast("");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * 编辑测试单
     */
    private void editTest(String EditContent, String ids, String coach) {
        Log.i("tag", "EditContent = " + EditContent);
        if (apiService == null) apiService = CacheApiClient.getInstance().getApiServiceInstance();
        showDefaultLoading();
        // Edit requests carry test_id instead of shop_id, and no category entry.
        params = new HashMap<>();
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("member_id", memberId);
        params.put("coach_id", coachId);
        params.put("manager_id", managerId);
        params.put("test_id", testId);
        params.put("test_content", EditContent);
        params.put("coach_advise", coach);
        params.put("product_id", ids);
        editCall = apiService.postEditTestInfo(params);
        editCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    // On success, edit only sets result 1 and closes; unlike submitTest it sends
                    // no broadcast.
                    if (response.body().getStatus() == 0) {
                        MTTestCreateTestActivity.this.setResult(1);
                        MTTestCreateTestActivity.this.finish();
                    }
                } else {
                    ToastUtils.showToast("");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Holds the create-mode load call so onDestroy can cancel it together with the other three.
     */
    private Call<MTMemberTestInfo> createTestCall;

    @Override
    protected void onDestroy() {
        // isExecuted is true once a call has been enqueued; cancelling stops any request still
        // running when the screen is destroyed.
        if (createTestCall != null && createTestCall.isExecuted()) {
            createTestCall.cancel();
        }
        if (submitCall != null && submitCall.isExecuted()) {
            submitCall.cancel();
        }
        if (detailCall != null && detailCall.isExecuted()) {
            detailCall.cancel();
        }
        if (editCall != null && editCall.isExecuted()) {
            editCall.cancel();
        }
        super.onDestroy();
    }
}
