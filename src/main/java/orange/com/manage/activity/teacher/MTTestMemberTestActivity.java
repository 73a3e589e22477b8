/*
 * Shows one member's body tests as a list and lets an admin (from_type 0) or a coach (from_type 1)
 * view, edit, create and compare them. initView reads the intent, picks which user id to send, and
 * builds an adapter whose rows open the view or edit screens. initData starts the Retrofit
 * request, whose callback fills the adapter, toggles the no-data image and refreshes the menu.
 * Menu item 2 switches between browsing and a selection mode that shares isEditing and
 * selectedCount with the row click handlers. Finishing the selection joins the chosen test ids
 * into a report URL. The create and edit screens are started for a result, and a returned result
 * code 1 reloads the list.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.WebViewActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.recycleview.CommonAdapter;
import orange.com.manage.adapter.recycleview.ViewHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.MTMemberTestModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import com.android.helper.api.CacheApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 体测 - 某会员体测
public class MTTestMemberTestActivity extends BaseActivity {

    @Bind(R.id.mttmt_iv_nodata)
    ImageView mttmtIvNodata;
    @Bind(R.id.mttmt_recyclerview)
    RecyclerView mttmtRecyclerview;
    @Bind(R.id.mttmt_btn_create)
    Button mttmtbtnCreate;

    /**
     * Kept so onDestroy can cancel the request; replaced on every reload.
     */
    private Call<MTMemberTestModel> memberTestCall;  //某会员体测查询接口
    private RestApiService apiService;
    private String coachId;                                   //教练ID
    private String managerId;                               //管理员ID
    private String memberId;                                 //会员ID
    private String nickName;                                 //会员昵称
    private Context context;
    private CommonAdapter<MTMemberTestModel.DataBean> adapter;
    private int fromType; //0是管理员进入 1是教练
    private boolean isEditing; //是否编辑状态
    /**
     * Counts rows whose selected flag was set by taps in editing mode, and is capped at 5 by the
     * row handler.
     */
    private int selectedCount = 0; // 选中的个数
    /**
     * Rebuilt from the adapter data each time selection is finished, and holds the ids joined with
     * "|".
     */
    private StringBuilder idBuilder;
    private List<MTMemberTestModel.DataBean> dataList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mttest_member_test;
    }

    @Override
    protected void initView() {
        setTitle("会员体测");
        selectedCount = 0;
        // A missing extra defaults to 1, so the screen acts as the coach view.
        fromType = getIntent().getIntExtra("from_type", 1);
        memberId = getIntent().getStringExtra("member_id");
        nickName = getIntent().getStringExtra("nick_name");

        // Only one of the two ids gets the user's own id, and the other is sent as an empty
        // string. For any other fromType both stay null and the create button is hidden.
        if (fromType == 0) { //管理员
            mttmtbtnCreate.setVisibility(View.VISIBLE);
            managerId = AppPreferences.getInstance().getUser().getManager_id();
            coachId = "";
        } else if (fromType == 1) { //教练
            mttmtbtnCreate.setVisibility(View.VISIBLE);
            managerId = "";
            coachId = AppPreferences.getInstance().getUser().getCoach_id();
        } else {
            mttmtbtnCreate.setVisibility(View.GONE);
        }

        context = this;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mttmtRecyclerview.setLayoutManager(layoutManager);
        // The adapter starts with no data. It is filled by updateData once loadMemberTests
        // gets a response.
        adapter = new CommonAdapter<MTMemberTestModel.DataBean>(context, R.layout.item_mttest_member_test, null) {
            // Runs for every row bound or rebound, so each listener is recreated for the row's
            // current item.
            @Override
            public void convert(ViewHolder holder, final MTMemberTestModel.DataBean item) {
                TextView tvName = holder.getView(R.id.mttmt_item_tv_nick);
                TextView tvTime = holder.getView(R.id.mttmt_item_tv_time);
                TextView tvLook = holder.getView(R.id.mttmt_item_tv_lookall);
                TextView tvEdit = holder.getView(R.id.mttmt_item_tv_edit);
                LinearLayout llEdit = holder.getView(R.id.mttmt_item_ll_edit);
                TextView tvTeacher = holder.getView(R.id.mttmt_item_tv_teacher);
                TextView tvType = holder.getView(R.id.mttmt_item_tv_type);
                TextView tvContent = holder.getView(R.id.mttmt_item_tv_teacher_advise);
                final LinearLayout llSelect = holder.getView(R.id.mttmt_item_ll_select);

                tvName.setText(nickName);
                tvTime.setText(getString(R.string.user_project_date, item.getAdd_time()));
                tvTeacher.setText(String.format(getString(R.string.teacher_test_coach), item.getCoach_name()));
                tvType.setText(String.format(getString(R.string.mttest_type), item.getItem_cat()));
                // Colors characters 0 to 3 of the formatted advice text, because the end index 4
                // is exclusive.
                setColoredText(tvContent, String.format(getString(R.string.teacher_advise), item.getCoach_advise()), 0, 4, ContextCompat.getColor(context, R.color.title_color));

                // Drawn from the item's own flag so a recycled row shows its item's selection.
                // INVISIBLE keeps the row height stable.
                llSelect.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
                llEdit.setVisibility(item.getEdit_status() == 1 ? View.VISIBLE : View.INVISIBLE);
                // The action codes 0 and 4 must match the cases handled in
                // ActionClickListener.onClick.
                tvLook.setOnClickListener(new ActionClickListener(0, item));
                tvEdit.setOnClickListener(new ActionClickListener(4, item));

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Outside editing mode a row tap does nothing.
                        if (isEditing) {
                            // With 5 already selected, tapping an unselected row only shows the
                            // toast. Tapping a selected row still clears it, bringing the count to
                            // 4.
                            if (selectedCount >= 5 && !item.isSelected()) {
                                ToastUtils.showToast("最多只能选择5条体测数据...");
                            } else {
                                item.setSelected(!item.isSelected());
                                llSelect.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
                                if (item.isSelected()) {
                                    selectedCount++;
                                } else {
                                    selectedCount--;
                                }
                            }
                        }
                    }
                });
            }
        };
        mttmtRecyclerview.setAdapter(adapter);
    }

    /**
     * Rebuilt on every invalidateOptionsMenu. The report item (id 2) appears only when the adapter
     * holds data, and its title follows isEditing.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        if (!ListUtils.isEmpty(adapter.getData())) {
            menu.add(0, 2, 0, isEditing ? "完成" : "生成报告").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The first tap enters selection mode. The second tap collects the selected ids and, if
        // there are any, leaves the mode and opens the report.
        if (item.getItemId() == 2) {
            if (!isEditing) {
                item.setTitle("完成");
                isEditing = true;
            } else {
                dataList = adapter.getData();
                if (dataList != null) {
                    idBuilder = new StringBuilder();
                    for (MTMemberTestModel.DataBean dataBean : dataList) {
                        if (dataBean.isSelected()) {
                            // For example, selecting tests 12 and 15 builds "12|15|".
                            idBuilder.append(dataBean.getTest_id()).append("|");
                        }
                    }
                }

                // With nothing selected the screen stays in editing mode, so the user can still
                // pick tests.
                if (idBuilder == null || idBuilder.length() <= 0) {
                    ToastUtils.showToast("请选择生成报告的体测数据...");
                } else {
                    item.setTitle("生成报告");
                    isEditing = false;
                    // 去掉末尾的分隔符
                    idBuilder.deleteCharAt(idBuilder.length() - 1);
                    // %1s and %2s are plain string conversions with a minimum width of 1, so they
                    // take memberId and then the id list in order.
                    String url = String.format("http://api.example/body/test/tice?member_id=%1s&test_list=%2s", memberId, idBuilder);
                    WebViewActivity.start(context, url, "我的瑜伽体测对比报告", true);
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Colors the characters from start up to, but not including, end. Text typed later at the
     * start of the span would take the color too.
     */
    private void setColoredText(TextView tv, String text, int start, int end, int color) {
        SpannableString coloredText = new SpannableString(text);
        coloredText.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(coloredText);
    }

    /**
     * Request code 1 ties this launch to onActivityResult, which reloads the list when the screen
     * returns result code 1.
     */
    @OnClick(R.id.mttmt_btn_create)
    public void onClick() {
        Intent intent = new Intent(context, MTTestCategoryActivity.class);
        intent.putExtra("member_id", memberId);
        intent.putExtra("from_type", fromType);
        startActivityForResult(intent, 1);
    }

    /**
     * Carries the row's item and an action code: 0 opens the read-only test view, 4 opens the edit
     * screen, and any other code does nothing.
     */
    class ActionClickListener implements View.OnClickListener {
        private int actionType;
        private MTMemberTestModel.DataBean item;

        public ActionClickListener(int actionType, MTMemberTestModel.DataBean item) {
            this.actionType = actionType;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            switch (actionType) {
                case 0://查看
                    Intent intent = new Intent(context, MTTestCheckTestActivity.class);//查看体测
                    intent.putExtra("test_id", item.getTest_id());
                    intent.putExtra("coach_id", item.getCoach_id());
                    intent.putExtra("member_id", memberId);
                    intent.putExtra("from_type", fromType);
                    // The outer activity is named explicitly because this listener is an inner
                    // class.
                    MTTestMemberTestActivity.this.startActivity(intent);
                    break;
                case 4://编辑
                    Intent intent2 = new Intent(context, MTTestCreateTestActivity.class);
                    intent2.putExtra("member_id", memberId);
                    // intent_type 1 is passed along with test_id to the create-test screen.
                    intent2.putExtra("intent_type", 1);
                    intent2.putExtra("test_id", item.getTest_id());
                    intent2.putExtra("from_type", fromType);
                    // Started for a result with code 1, so saving an edit can trigger a reload
                    // just as creating a test does.
                    MTTestMemberTestActivity.this.startActivityForResult(intent2, 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The API service is fetched on first use and reused. A loading indicator shows until either
     * callback hides it.
     */
    private void loadMemberTests() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        // The coach and manager ids set in initView are sent as they are, one of them empty, with
        // the fixed arguments "0" and "100".
        memberTestCall = apiService.getMemberTestList(AppPreferences.getInstance().getToken(), coachId, managerId, memberId, "0", "100");
        memberTestCall.enqueue(new Callback<MTMemberTestModel>() {
            @Override
            public void onResponse(Call<MTMemberTestModel> call, Response<MTMemberTestModel> response) {
                hideLoading();
                // A non-2xx status or an empty body is treated like a failure and shows the
                // no-data image.
                if (response.isSuccess() && response.body() != null) {
                    List<MTMemberTestModel.DataBean> dataBeanList = response.body().getData();
                    if (dataBeanList != null && dataBeanList.size() >= 1) {
                        setDataVisible(true);
                        adapter.updateData(dataBeanList, true);
                        // The count restarts together with the replaced list data.
                        selectedCount = 0;
                    } else {
                        setDataVisible(false);
                    }
                    // Re-runs onPrepareOptionsMenu so the report item appears or disappears to
                    // match the adapter data.
                    invalidateOptionsMenu();
                } else {
                    setDataVisible(false);
                }
            }

            @Override
            public void onFailure(Call<MTMemberTestModel> call, Throwable t) {
                hideLoading();
                setDataVisible(false);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must be 1. A cancelled or differently coded return leaves the list as it is.
        if (requestCode == 1 && resultCode == 1) {
            loadMemberTests();
        }
    }

    /**
     * Triggers the first load. Later loads come only from onActivityResult.
     */
    @Override
    protected void initData() {
        loadMemberTests();
    }

    /**
     * Exactly one of the no-data image and the list is visible at a time.
     */
    private void setDataVisible(boolean b) {
        if (b) {
            mttmtIvNodata.setVisibility(View.GONE);
            mttmtRecyclerview.setVisibility(View.VISIBLE);
        } else {
            mttmtIvNodata.setVisibility(View.VISIBLE);
            mttmtRecyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Only a call that has been executed, which enqueue does, is cancelled before the activity
        // is torn down.
        if (memberTestCall != null && memberTestCall.isExecuted()) {
            memberTestCall.cancel();
        }
        super.onDestroy();
    }
}
