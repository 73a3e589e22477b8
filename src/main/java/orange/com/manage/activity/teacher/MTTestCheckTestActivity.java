/*
 * Shows one member's test read-only, with its sections as horizontal tabs and each section's items
 * in a list below. initView picks the coach or manager id from fromType and builds every adapter,
 * and initData then requests the test detail. showTestData turns each returned section into a tab
 * and appends one extra tab backed by a made-up section holding the coach's advice, so tab
 * positions and dataList positions stay equal. selectCategory marks the chosen tab and puts the
 * adapter that matches the section's parent_type into the shared ListView.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.MTMemberTestInfo;
import orange.com.orangesports_library.model.TitleTestModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;

import com.android.helper.api.CacheApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 查看试卷的详情
 */
public class MTTestCheckTestActivity extends BaseActivity {

    @Bind(R.id.mttct_recyclerview)
    RecyclerView mttctRecyclerview;
    @Bind(R.id.mttct_listview)
    ListView mttctListview;
    private HolderListAdapter<MTMemberTestInfo.DataBean.ItemBean> normalAdapter;
    private HolderListAdapter<MTMemberTestInfo.DataBean.ItemBean> selectAdapter;
    private HolderListAdapter<MTMemberTestInfo.DataBean.ItemBean> pictureAdapter;
    private CommonAdapter<TitleTestModel> categoryAdapter;
    private List<MTMemberTestInfo.DataBean> dataList;
    /**
     * Updated from the tapped tab's adapter position before selectCategory runs.
     */
    private int selectedIndex = 0;
    private Context context;
    private Call<MTMemberTestInfo> testCall;
    private RestApiService apiService;
    /**
     * After initView, exactly one of coachId and managerId is filled for fromType 0 or 1. For any
     * other fromType, coachId keeps the intent value and managerId stays null.
     */
    private String testId, coachId, memberId, managerId;
    private int fromType;//是谁打开的此界面

    @Override
    public int getLayoutId() {
        return R.layout.activity_mttest_check_test;
    }

    @Override
    protected void initView() {
        context = this;
        // Defaults to 1, the coach path, when the extra is missing.
        fromType = getIntent().getIntExtra("from_type", 1);
        testId = getIntent().getStringExtra("test_id");
        coachId = getIntent().getStringExtra("coach_id");
        memberId = getIntent().getStringExtra("member_id");
        // fromType 0 sends the stored user's manager id and 1 sends the coach id; the other id
        // goes to the request as an empty string.
        if (fromType == 0) {
            managerId = AppPreferences.getInstance()
                    .getUser().getManager_id();
            coachId = "";
        } else if (fromType == 1) {
            managerId = "";
            coachId = AppPreferences.getInstance()
                    .getUser().getCoach_id();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mttctRecyclerview.setLayoutManager(layoutManager);
        //横向分类
        categoryAdapter = new CommonAdapter<TitleTestModel>(context, R.layout.item_title_test, null) {
            @Override
            public void convert(final ViewHolder holder, TitleTestModel titleTestModel) {
                TextView tv_title = holder.getView(R.id.item_tv_title);
                View checkBox = holder.getView(R.id.item_checked);
                ImageView iv_must = holder.getView(R.id.item_mttest_iv_must);
                tv_title.setText(titleTestModel.getTitle());
                checkBox.setVisibility(titleTestModel.isChecked() ? View.VISIBLE : View.INVISIBLE);
                if (titleTestModel.isChecked()) {
                    checkBox.setVisibility(View.VISIBLE);
                    tv_title.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                } else {
                    checkBox.setVisibility(View.INVISIBLE);
                    tv_title.setTextColor(ContextCompat.getColor(context, R.color.white_80));
                }
                // A tap makes the tapped tab the selected one and shows that section's items.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedIndex = holder.getAdapterPosition();
                        selectCategory(selectedIndex);
                    }
                });

            }
        };
        mttctRecyclerview.setAdapter(categoryAdapter);
        //普通类型的
        normalAdapter = new HolderListAdapter<MTMemberTestInfo.DataBean.ItemBean>(context, R.layout.item_mt_check_nomal, null) {
            @Override
            public void convert(ItemHolder holder, MTMemberTestInfo.DataBean.ItemBean model) {
                TextView tv_name = holder.getView(R.id.item_mtcn_tv_title);
                ImageView iv_must = holder.getView(R.id.item_mtcn_iv_must);
                TextView tv_content = holder.getView(R.id.item_mtcn_tv_content);
                if ("1".equals(model.getValue_status()))//是否必填
                    iv_must.setVisibility(View.VISIBLE);
                else
                    iv_must.setVisibility(View.INVISIBLE);
                tv_name.setText(model.getItem_name());
                // Missing content is shown as an empty string instead of null.
                tv_content.setText(TextUtils.isEmpty(model.getItem_content()) ? "" :
                        model.getItem_content());
                if ("100".equals(model.getValue_status())) {
                    tv_content.setVisibility(View.GONE);
                    iv_must.setVisibility(View.GONE);
                    tv_name.setText(model.getItem_name());
                }
            }
        };
        //选择类型的
        selectAdapter = new HolderListAdapter<MTMemberTestInfo.DataBean.ItemBean>(context, R.layout.item_mt_select, null) {
            @Override
            public void convert(ItemHolder holder, MTMemberTestInfo.DataBean.ItemBean model) {
                TextView tv_name = holder.getView(R.id.item_mt_title);
                RadioButton rb_yes = holder.getView(R.id.item_mt_yes);
                RadioButton rb_no = holder.getView(R.id.item_mt_no);
                tv_name.setText(model.getItem_name());
                // An empty item_content checks yes, and anything else checks no.
                if ("".equals(model.getItem_content())) {
                    rb_yes.setChecked(true);
                } else {
                    rb_no.setChecked(true);
                    model.setItem_content("");
                }
                // Both buttons only display the stored answer; taps cannot change it.
                rb_yes.setClickable(false);
                rb_no.setClickable(false);
            }
        };
        //图片类型的
        pictureAdapter = new HolderListAdapter<MTMemberTestInfo.DataBean.ItemBean>(context, R.layout.item_mt_picture, null) {
            @Override
            public void convert(ItemHolder holder, MTMemberTestInfo.DataBean.ItemBean model) {
                TextView tv_name = holder.getView(R.id.item_mt_tv_name);
                TextView tv_num = holder.getView(R.id.item_mt_tv_num);
                ExpandGridView gv_image = holder.getView(R.id.item_mt_gv_pic);
                tv_name.setText(model.getItem_name());
                // The count leaves out the "upload_picture" entry. For example, options [a, b,
                // upload_picture] show 2, and [a, b] also show 2.
                tv_num.setText(getString(R.string.mttest_pic_num, (model.getOption().contains("upload_picture") ?
                        model.getOption().size() - 1 : model.getOption().size())));
                // A new image adapter is built on every bind, reading the item's option list
                // directly.
                gv_image.setAdapter(new ImageAdapter(context, model.getOption()));
            }
        };
    }

    /**
     * 显示试卷数据
     */
    private void showTestData(MTMemberTestInfo testInfo) {
        // Without sections the screen builds no tabs and leaves the list empty.
        if (dataList == null || dataList.size() < 1) return;
        List<TitleTestModel> titles = new ArrayList<>();
        TitleTestModel testModel = new TitleTestModel();
        for (int i = 0; i < dataList.size(); i++) {
            testModel = new TitleTestModel();
            testModel.setTitle(dataList.get(i).getParent_name());
            // The first tab starts checked, matching the selectCategory(0) call at the end.
            if (i == 0)
                testModel.setChecked(true);
            titles.add(testModel);
        }
        // This untitled tab pairs with the advice section appended below. With 3 sections there
        // are 4 tabs and dataList grows to 4, so tab index 3 shows the advice.
        testModel = new TitleTestModel();
        testModel.setTitle("");
        testModel.setChecked(false);
        titles.add(testModel);
        categoryAdapter.updateData(titles, true);
        // This section has no parent_type set, so selectCategory sends it to normalAdapter.
        MTMemberTestInfo.DataBean dataBean = new MTMemberTestInfo.DataBean();
        List<MTMemberTestInfo.DataBean.ItemBean> items = new ArrayList<>();
        MTMemberTestInfo.DataBean.ItemBean itemBean = new MTMemberTestInfo.DataBean.ItemBean();
        itemBean.setItem_name(testInfo.getCoach_advise());
        // "100" is the value normalAdapter checks for to lay the row out as advice text.
        itemBean.setValue_status("100");
        items.add(itemBean);
        dataBean.setItem(items);
        // Appended after the tab list is built, so the advice section sits at the same index as
        // the trailing tab.
        dataList.add(dataBean);
        selectCategory(0);
    }

    /**
     * 选中分类并显示对应的列表
     */
    public void selectCategory(int pPosition) {
        // Clears every check mark before setting the chosen one, so exactly one tab shows as
        // selected; pPosition indexes both the tab list and dataList.
        List<TitleTestModel> lists = categoryAdapter.getData();
        for (TitleTestModel model : lists) {
            model.setChecked(false);
        }
        lists.get(pPosition).setChecked(true);
        categoryAdapter.notifyDataSetChanged();
        //分割数据
        MTMemberTestInfo.DataBean dataBean = dataList.get(pPosition);
        // parent_type "4" shows yes/no answers, "5" shows picture grids, and any other value, null
        // included, falls through to the plain layout.
        if ("4".equals(dataBean.getParent_type())) {
            //选择类型的
            mttctListview.setAdapter(selectAdapter);
            selectAdapter.setItems(dataBean.getItem(), true);
        } else if ("5".equals(dataBean.getParent_type())) {
            //图片类型的
            mttctListview.setAdapter(pictureAdapter);
            pictureAdapter.setItems(dataBean.getItem(), true);
        } else {
            //普通类型的
            mttctListview.setAdapter(normalAdapter);
            normalAdapter.setItems(dataBean.getItem(), true);
        }
    }

    @Override
    protected void initData() {
        loadTestDetail();
    }

    /**
     * 请求网络数据
     */
    private void loadTestDetail() {
        // The service is fetched once and reused on later loads.
        if (apiService == null)
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        testCall = apiService.getMemberTestDetail(AppPreferences.getInstance().getToken(),
                coachId, managerId, memberId, testId);
        // Both callbacks hide this indicator, whether the request succeeds or fails.
        showDefaultLoading();
        testCall.enqueue(new Callback<MTMemberTestInfo>() {
            @Override
            public void onResponse(Call<MTMemberTestInfo> call, Response<MTMemberTestInfo> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // A response without data leaves dataList unset and builds no tabs.
                    if (response.body().getData() == null) return;
                    dataList = response.body().getData();
                    showTestData(response.body());
                }
            }

            @Override
            public void onFailure(Call<MTMemberTestInfo> call, Throwable t) {
                // Any transport failure is reported as having no network.
                ToastUtils.showNoNetworkToast();
                hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling an enqueued call on destroy stops its callbacks from touching views after the
        // activity is gone.
        if (testCall != null && testCall.isExecuted()) {
            testCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * 图片列表
     */
    class ImageAdapter extends HolderListAdapter<String> {

        public ImageAdapter(Context context, List<String> datas) {
            super(context, R.layout.item_image, datas);
        }

        @Override
        public void convert(ItemHolder holder, String t) {
            ImageView iv = holder.getView(R.id.imageView);
            // The "upload_picture" entry keeps its grid cell but stays invisible, and every other
            // string is loaded as an image.
            if ("upload_picture".equals(t)) {
                iv.setVisibility(View.INVISIBLE);
            } else
                ImageUtils.displayShareImage(t, iv);
        }
    }
}
