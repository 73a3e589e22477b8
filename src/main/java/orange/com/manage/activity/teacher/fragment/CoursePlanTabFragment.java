/*
 * Fragment that shows the course plans for one product id and lets the user delete, edit, reorder
 * and add them. It fetches the list from the REST service and shows either the grid or an empty
 * message. Each row's delete, edit and move-up actions post a change to the server and, on a
 * status of 0, fetch the whole list again. The add button starts a separate activity and reloads
 * the list when it returns. Pull-to-refresh and load-more only end their animations, and
 * onDestroyView cancels any request still running before the views are unbound.
 */
package orange.com.manage.activity.teacher.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.TeacherPlanDialog;
import com.android.helper.loading.PromptDialogFragment;
import com.android.helper.ViewUtils;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.teacher.TeacherAddClassContainerActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.MemberClassPlanList;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The two listener interfaces are registered on the grid and the pull view in initViews.
 */
public class CoursePlanTabFragment extends BaseFragment
        implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.mAddProduct)
    Button mAddProduct;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    @Bind(R.id.empty_text)
    TextView emptyText;

    /**
     * Comes from the "product_id" argument and is passed both to the list request and to the
     * add-plan activity.
     */
    private String productId;
    private Context context;
    /**
     * Holds the last non-empty list from the server and stays null until one arrives; move-up
     * reads neighbours from it.
     */
    private List<MemberClassPlanList.DataBean> planList;

    /**
     * Kept from onCreateView because initViews needs it to inflate the footer, so initViews must
     * run after onCreateView.
     */
    private LayoutInflater inflater = null;
    /**
     * The footer and its two child states, loading and all loaded.
     */
    private View loadingView, loadingStateView, noMoreStateView;

    /**
     * Each request is stored so onDestroyView can cancel it; sortCall also acts as the in-progress
     * flag for reordering.
     */
    private Call<AppointmentResult> sortCall;
    private Call<AppointmentResult> deleteCall;
    private Call<AppointmentResult> updateCall;
    private Call<MemberClassPlanList> planListCall;

    private HolderListAdapter<MemberClassPlanList.DataBean> adapter;
    private RestApiService apiService;

    private StringBuilder sortBuilder;
    /**
     * Held in a field so the confirm listener reads the dialog's current text; a later edit click
     * replaces it.
     */
    private TeacherPlanDialog editDialog;

    /**
     * Passing the id through arguments lets the framework restore it when it recreates the
     * fragment.
     */
    public static CoursePlanTabFragment newInstance(String productId) {
        CoursePlanTabFragment fragment = new CoursePlanTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.fragment_refresh_gridview_button_layout, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initAdapter();
        reloadPlans();
    }

    private void reloadPlans() {
        fetchPlanList();
    }

    private void initViews() {
        // Expects the arguments bundle set by newInstance.
        productId = getArguments().getString("product_id");

        context = getActivity();
        // The footer is added invisible with both its states hidden, and bottom load-more is
        // turned off, so it never shows progress in practice.
        loadingView = inflater.inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadingView.findViewById(R.id.loading_state);
        noMoreStateView = loadingView.findViewById(R.id.nomore_state);
        TextView nomoreStateText = (TextView) loadingView
                .findViewById(R.id.nomore_state_text);
        emptyText.setText("暂无课程计划");
        nomoreStateText.setText("已加载全部");
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        loadingView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(loadingView);
        mHeaderGridView.setEnableBottomLoadMore(false);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
    }

    private void initAdapter() {
        // The adapter starts with no items; fetchPlanList fills it through setItems.
        adapter = new HolderListAdapter<MemberClassPlanList.DataBean>(context, R.layout.item_teacher_courseplan, null) {
            @Override
            public void convert(ItemHolder holder, final MemberClassPlanList.DataBean plan) {
                TextView mNum = holder.getView(R.id.item_tcp_tv_num);
                TextView mName = holder.getView(R.id.item_tcp_tv_name);
                ImageView mEdit = holder.getView(R.id.item_tcp_iv_update);
                ImageView mDelete = holder.getView(R.id.item_tcp_iv_delete);
                ImageView mTop = holder.getView(R.id.item_tcp_iv_up);
                TextView mContent = holder.getView(R.id.item_tcp_tv_detail);
                // Row numbers are 1-based, so position 0 is formatted into the teacher_times
                // string as 1.
                mNum.setText(String.format(getString(R.string.teacher_times), holder.getPosition() + 1));
                mName.setText(plan.getCourse_name());
                mContent.setText(plan.getCourse_introduction());

                // The codes 0 and 1 pick the branch in PlanActionListener.onClick: 0 deletes, 1
                // edits.
                mDelete.setOnClickListener(new PlanActionListener(0, plan));
                mEdit.setOnClickListener(new PlanActionListener(1, plan));

                // The first row cannot move up, so its arrow is hidden; INVISIBLE keeps its space
                // and the rows stay aligned.
                if (holder.getPosition() == 0) {
                    mTop.setVisibility(View.INVISIBLE);

                } else {
                    mTop.setVisibility(View.VISIBLE);
                }

                mTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is found in planList when the arrow is tapped, not taken from
                        // the holder position, and index 0 does nothing.
                        int postion = planList.indexOf(plan);
                        if (postion != 0) {
                            // Swap display ranks with the previous plan: "id:rank|id:rank"
                            sortBuilder =
                                    new StringBuilder()
                                            .append(plan.getPlan_id()).append(":")
                                            .append(planList.get(postion - 1).getDisplay_rank()).append("|")
                                            .append(planList.get(postion - 1).getPlan_id()).append(":")
                                            .append(plan.getDisplay_rank());
                            // For example, plan 7 with rank 2 under plan 4 with rank 1 gives
                            // "7:1|4:2", so each plan takes the other's rank.
                            String sortStr = sortBuilder.toString();
                            sortPlan(sortStr);
                        }
                    }
                });
            }
        };
        mHeaderGridView.setAdapter(adapter);
    }

    /**
     * Exactly one of the empty message and the refreshable grid is visible at a time.
     */
    private void showEmpty(boolean empty) {
        ViewUtils.setVisible(emptyContainer, empty);
        ViewUtils.setVisible(mainPullRefreshView, !empty);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mainPullRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onLoadMore() {
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mainPullRefreshView.onFooterRefreshComplete();
            }
        }, 80);
    }

    private int pageIndex = 0;

    /**
     * The service is created on first use, and each call replaces planListCall with the newest
     * request.
     */
    private void fetchPlanList() {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }

        planListCall = apiService.getMemberClassPlanList(AppPreferences.getInstance().getToken(), productId);
        planListCall.enqueue(new Callback<MemberClassPlanList>() {
            @Override
            public void onResponse(Call<MemberClassPlanList> call, Response<MemberClassPlanList> response) {
                // An unsuccessful response, a null body, null data or an empty list all show the
                // empty message; only a list with items replaces the adapter's contents.
                if (response.isSuccess() && null != response.body() &&
                        response.body().getData() != null && response.body().getData().size() > 0) {
                    showEmpty(false);
                    planList = response.body().getData();
                    adapter.setItems(planList, true);
                } else {
                    showEmpty(true);
                }
            }

            @Override
            public void onFailure(Call<MemberClassPlanList> call, Throwable t) {
                // On a network failure only a toast appears, and the previous list or empty state
                // stays on screen.
                ToastUtils.showNoNetworkToast();
            }
        });
    }


    /**
     * Only one reorder runs at a time: isExecuted is true once the call is enqueued, and both
     * callbacks set sortCall to null so the next tap can start a new one.
     */
    private void sortPlan(String sortCombine) {
        if (sortCall != null && sortCall.isExecuted()) {
            ToastUtils.showToast("正在排序，请稍后再试...");
            return;
        }
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }

        sortCall = apiService.postPlanSort(AppPreferences.getInstance().getToken(), sortCombine);
        sortCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                sortCall = null;
                // A status of 0 counts as success; the list is then fetched again so rows and
                // ranks reflect the new order.
                if (response.isSuccess() && null != response.body() &&
                        response.body().getStatus() == 0) {
                    ToastUtils.showToast("课程计划排序成功");
                    fetchPlanList();
                } else {
                    ToastUtils.showToast("课程计划排序失败");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                sortCall = null;
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Unlike sortPlan there is no in-progress check, so a second delete replaces deleteCall and
     * only the newest one can be cancelled in onDestroyView.
     */
    private void deletePlan(String planId) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }

        deleteCall = apiService.postPlanDelete(AppPreferences.getInstance().getToken(), planId);
        deleteCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                // On success the list is fetched again, which also shows the empty message once
                // the last plan is gone.
                if (response.isSuccess() && null != response.body() &&
                        response.body().getStatus() == 0) {
                    ToastUtils.showToast("课程计划删除成功");
                    fetchPlanList();
                } else {
                    ToastUtils.showToast("课程计划删除失败");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                ToastUtils.showNoNetworkToast();
            }
        });
    }


    /**
     * Sends the edited title and content for one plan; as with delete, the newest request replaces
     * updateCall.
     */
    private void updatePlan(String planId, String title, String content) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }

        updateCall = apiService.postPlanUpdate(AppPreferences.getInstance().getToken(), planId, title, content);
        updateCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                if (response.isSuccess() && null != response.body() &&
                        response.body().getStatus() == 0) {
                    ToastUtils.showToast("课程计划修改成功");
                    fetchPlanList();
                } else {
                    ToastUtils.showToast("课程计划修改失败");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * One instance is made for each row bind, holding that row's plan; action codes other than 0
     * and 1 do nothing.
     */
    private class PlanActionListener implements View.OnClickListener {
        private int action;
        private MemberClassPlanList.DataBean plan;

        public PlanActionListener(int op, MemberClassPlanList.DataBean plan) {
            action = op;
            this.plan = plan;
        }

        @Override
        public void onClick(View v) {
            switch (action) {
                case 0:
                    // Deletion happens only if the user confirms in the prompt, which is shown
                    // through the activity's FragmentManager.
                    PromptDialogFragment.showConfirm(getActivity().getFragmentManager(),
                            new PromptDialogFragment.OnPromptClickListener() {
                                @Override
                                public void onConfirm() {
                                    deletePlan(plan.getPlan_id());
                                }
                            }, "提示", "是否删除课程计划?");
                    break;

                case 1:
                    // The dialog opens pre-filled with the plan's current name and introduction.
                    editDialog = new TeacherPlanDialog(context, "修改", "课程名称", "课程内容",
                            plan.getCourse_name(), plan.getCourse_introduction());
                    editDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both fields must be non-empty; otherwise the dialog stays open and a
                            // toast asks for input.
                            if (!TextUtils.isEmpty(editDialog.getTitle())
                                    && !TextUtils.isEmpty(editDialog.getContent())) {
                                updatePlan(plan.getPlan_id(), editDialog.getTitle(), editDialog.getContent());
                                editDialog.dismiss();
                            } else {
                                ToastUtils.showToast("请输入课程标题和内容...");
                            }
                        }
                    });
                    editDialog.show();
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 5:
                fetchPlanList();
                break;
        }
    }

    @OnClick(R.id.mAddProduct)
    public void onViewClicked() {
        Intent intent = new Intent(context, TeacherAddClassContainerActivity.class);
        intent.putExtra("product_id", productId);
        startActivityForResult(intent, 5);
    }

    @Override
    public void onDestroyView() {
        if (sortCall != null && sortCall.isExecuted()) {
            sortCall.cancel();
        }

        if (deleteCall != null && deleteCall.isExecuted()) {
            deleteCall.cancel();
        }

        if (updateCall != null && updateCall.isExecuted()) {
            updateCall.cancel();
        }

        if (planListCall != null && planListCall.isExecuted()) {
            planListCall.cancel();
        }

        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
