/*
 * Shows the company classes scheduled under one account, ten at a time, and lets the coach add,
 * edit or delete them. initView reads the account id and wires up the grid, its footer and
 * pull-to-refresh, and initData then shows a loading indicator and fetches the first page.
 * Pull-down refresh restarts at offset 0, while reaching the bottom fetches from the current item
 * count; both paths feed showData. A saved add or edit and a confirmed delete each reload the list
 * by resetting offset and calling initData.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.PromptDialogFragment;

import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.TeacherCompanyCourseModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 教练——企业排课
 */

public class TeacherCompanyClassDetailActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView empty_text;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    @Bind(R.id.mAddProduct)
    Button mAddProduct;


    /**
     * Request parameters are created on the first request and then reused; every request
     * overwrites all four keys, so no value from an earlier page lingers.
     */
    private Map<String, String> params;
    private int offset;
    private Context context = this;
    private View loadMoreView;
    private View loadingStateView, noMoreStateView;
    private Call<TeacherCompanyCourseModel> call;
    private String accountId;
    private HolderListAdapter<TeacherCompanyCourseModel.DataBean> adapter;

    //空视图监听
    private EmptyStateListener loadingListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean state) {
            // When the adapter reports it is empty, the empty message replaces the refreshable
            // list; otherwise the list shows and the message is hidden.
            ViewUtils.setVisible(emptyContainer, state);
            ViewUtils.setVisible(mainPullRefreshView, !state);
        }
    };

    public static void start(Context context, String accountId) {
        Intent intent = new Intent(context, TeacherCompanyClassDetailActivity.class);
        intent.putExtra("account_id", accountId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_refresh_bottom_button_layout;
    }

    @Override
    protected void initView() {
        accountId = getIntent().getStringExtra("account_id");
        // Without an account id no request can be built, so the screen shows a not-found message
        // and closes.
        if (accountId == null) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
        }
        // The footer is inflated without a parent because the grid attaches it below. It starts
        // invisible, with both its loading and no-more states hidden until a load-more begins.
        loadMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        TextView loadTV = (TextView) loadMoreView.findViewById(R.id.nomore_state_text);
        loadingStateView = loadMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);
        loadTV.setText("");
        empty_text.setText("您还没有安排企业课哦!");
        mAddProduct.setText("");
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        loadMoreView.setVisibility(View.INVISIBLE);

        mHeaderGridView.addFooterView(loadMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);

        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);

        // Each row shows the coach, class size, date and time, cost and settlement text, and its
        // edit and delete buttons act on that row's own item.
        adapter = new HolderListAdapter<TeacherCompanyCourseModel.DataBean>(context, R.layout.adapter_company_detail_item, null) {
            @Override
            public void convert(ItemHolder holder, final TeacherCompanyCourseModel.DataBean data) {
                holder.setText(R.id.coach_name, data.getCoach_name());
                holder.setText(R.id.class_number, getString(R.string.teacher_company_class_person, data.getTotal_quantity()));
                holder.setText(R.id.work_time, getString(R.string.teacher_company_date_time, data.getDate_time(), data.getCourse_time()));
                holder.setText(R.id.price_text, data.getCourse_cost());
                holder.setText(R.id.isSettle, "0".equals(data.getPay_status()) ? "" : "");

                holder.getView(R.id.edit_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Editing passes the row's item to the add screen and uses request code
                        // 103, the same code as adding, so onActivityResult reloads after either
                        // one.
                        startActivityForResult(TeacherAddCompanyClassActivity.newIntent(

                                context, accountId, data), 103);

                    }
                });
                holder.getView(R.id.delete_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteClass(data);
                    }
                });
            }

        };
        mHeaderGridView.setAdapter(adapter);
        adapter.setListener(loadingListener);
    }

    @Override
    protected void initData() {
        showDefaultLoading();
        requestData(true);
    }

    /**
     * Builds the list request from the stored token, account id and offset with a page size of 10
     * and sends it asynchronously; both outcomes end in showData with the same refresh flag.
     */
    private void requestData(final boolean refresh) {
        if (params == null) {
            params = new ArrayMap<>();
        }
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("account_id", accountId);
        params.put("offset", offset + "");
        params.put("size", 10 + "");

        call = CacheApiClient.getApiService().getTeacherCompanyCourseList(params);
        call.enqueue(new Callback<TeacherCompanyCourseModel>() {
            @Override
            public void onResponse(Call<TeacherCompanyCourseModel> call, Response<TeacherCompanyCourseModel> response) {
                hideLoading();
                // A response without a body is treated like a failure and reaches showData as
                // null.
                showData(response.body() != null ? response.body().getData() : null, refresh);
            }

            @Override
            public void onFailure(Call<TeacherCompanyCourseModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
                showData(null, refresh);
            }
        });

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
        offset = 0;
        requestData(true);
    }

    @Override
    public void onLoadMore() {
        // The footer switches to its loading state right away, and the request itself is posted to
        // the grid to run 80 ms later.
        loadMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The next page starts after the items already shown: with two full pages loaded
                // the count is 20, so the request asks for offset 20, size 10.
                offset = adapter.getCount();
                requestData(false);
            }
        }, 80);
    }

    private void showData(List<TeacherCompanyCourseModel.DataBean> data, boolean refresh) {
        // A refresh ends the pull-down animation and turns bottom loading back on, since an
        // earlier empty page may have switched it off. A load-more only needs its spinner hidden.
        if (refresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        // A null or empty page means there is nothing more to fetch, so bottom loading stops and
        // the footer shows its no-more state.
        if (ListUtils.isEmpty(data)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
            // A refresh that answered with no classes empties the list; a failed one keeps it.
            if (refresh && data != null) {
                adapter.setItems(data, true);
            }
        } else {
            // A non-empty page goes to the adapter together with the refresh flag. This is the
            // same call the branch above uses to empty the list on a refresh.
            adapter.setItems(data, refresh);
        }
        adapter.notifyDataSetChanged();
    }

    //删除企业课
    private void deleteClass(final TeacherCompanyCourseModel.DataBean data) {
        PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
            @Override
            public void onConfirm() {
                showDefaultLoading();
                CacheApiClient.getApiService().postDeleteTeacherCompany(AppPreferences.getInstance().getToken(), data.getCourse_id()).enqueue(new Callback<AppointmentResult>() {
                    @Override
                    public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                        hideLoading();
                        if (!response.isSuccess() || response.body() == null) {
                            ToastUtils.showToast("");
                        } else {
                            // Status 0 means the server accepted the delete, and the list is then
                            // reloaded from offset 0 with the loading indicator shown. Any other
                            // status shows the server's info text in a dialog and leaves the list
                            // as it is.
                            if (response.body().getStatus() == 0) {
                                offset = 0;
                                initData();
                            } else {
                                PromptDialogFragment.showSimple(getFragmentManager(), response.body().getInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AppointmentResult> call, Throwable t) {
                        // A network failure only hides the indicator and checks connectivity; the
                        // list is not reloaded.
                        hideLoading();
                        checkNetwork();
                    }
                });

            }
        }, "", "");
    }

    @OnClick(R.id.mAddProduct)
    public void onViewClicked() {
        // Passing null instead of an item opens the add screen for a new class under this account.
        startActivityForResult(TeacherAddCompanyClassActivity.newIntent(context, accountId, null), 103);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from request 103 reloads the list; a cancelled add or edit keeps
        // the current one.
        if (resultCode == RESULT_OK && requestCode == 103) {
            offset = 0;
            initData();
        }
    }
}
