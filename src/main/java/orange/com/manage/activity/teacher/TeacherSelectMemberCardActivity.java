/*
 * Shows the chosen member's cards in a paged grid and returns the tapped card's yoga_id to the
 * caller. Pull-to-refresh resets offset to 0 and replaces the list. Reaching the bottom waits 80
 * ms, then requests from the current item count. A footer shows either a loading spinner or the
 * "all loaded" text. The adapter's empty-state listener swaps the grid for the empty container. An
 * empty or failed page turns off bottom loading until the next refresh.
 */
package orange.com.manage.activity.teacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.MemberStatueModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择会员卡
 */
public class TeacherSelectMemberCardActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    private View loadingMoreView;
    private View loadingStateView;
    private View noMoreStateView;
    /**
     * Holds only the latest request; loads do not cancel earlier ones, and onDestroy cancels only
     * this one.
     */
    private Call<MemberStatueModel> call;
    /**
     * Kept so onDestroy can remove a load-more post that has not run yet.
     */
    private Runnable loadMoreTask;
    /**
     * Read by loadOrders. It is 0 for a refresh and the item count for a later page, so with 20
     * cards shown the next request uses offset 20.
     */
    private int offset = 0;
    private String memberId;

    private Context context = this;
    private HolderListAdapter<MemberStatueModel.DataBean> adapter;

    /**
     * The member_id extra is read back in initView and sent with every request.
     */
    public static void start(Activity activity,String memberId, int requestCode) {
        Intent intent = new Intent(activity, TeacherSelectMemberCardActivity.class);
        intent.putExtra("member_id",memberId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_layout;
    }


    @Override
    protected void initView() {
        memberId = getIntent().getStringExtra("member_id");
        // The footer is inflated with no parent. Both state children are hidden and the footer is
        // invisible until onLoadMore shows them.
        loadingMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        TextView stateText = (TextView) loadingMoreView.findViewById(R.id.nomore_state_text);
        loadingStateView = loadingMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadingMoreView.findViewById(R.id.nomore_state);
        stateText.setText("已加载全部");
        emptyText.setText("暂无私教信息~");
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        loadingMoreView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(loadingMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Paging comes from the grid's bottom load-more, so the refresh view's own pull-up loading
        // is turned off.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);

        setupAdapter();
    }

    @Override
    protected void initData() {
        // offset is still 0 here, so the first page is requested as a refresh.
        showDefaultLoading();
        loadOrders(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // offset must be reset before loadOrders, which reads the field rather than a parameter.
        offset = 0;
        loadOrders(true);
    }

    @Override
    public void onLoadMore() {
        // Shows the spinner and hides the no-more text before the delayed load starts.
        loadingMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        loadMoreTask = new Runnable() {
            @Override
            public void run() {
                // The offset is taken when the task runs, not when it is posted, so it uses the
                // item count at that moment.
                offset = adapter.getCount();
                loadOrders(false);
            }
        };
        mHeaderGridView.postDelayed(loadMoreTask, 80);
    }

    private void setupAdapter() {
        // A tapped row returns only yoga_id and finishes; the member activity adds the member
        // fields to the result.
        adapter = new HolderListAdapter<MemberStatueModel.DataBean>(context, R.layout.adapter_yoga_private_item, null) {
            @Override
            public void convert(ItemHolder holder, final MemberStatueModel.DataBean item) {
                holder.setText(R.id.product_name, getString(R.string.member_product_name, item.getProduct_name()));
                holder.setText(R.id.product_price, getString(R.string.total_price, item.getProduct_price()));
                holder.setText(R.id.total_number, getString(R.string.member_product_total_number, item.getTotal_times()));
                holder.setText(R.id.useful_number, getString(R.string.member_product_useful_number, item.getUseful_times()));
                holder.setText(R.id.useful_date, getString(R.string.member_product_useful_date, item.getIndate()));
                holder.setText(R.id.buy_date, getString(R.string.member_product_buy_date, item.getAdd_time()));
                holder.setText(R.id.shop_name, getString(R.string.member_product_shop, item.getShop_name()));
                holder.getView(R.id.convert_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("yoga_id", item.getYoga_id());
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
            }
        };
        mHeaderGridView.setAdapter(adapter);
        // Registered so the adapter's empty-state changes toggle between the empty container and
        // the grid.
        adapter.setListener(emptyStateListener);
    }

    private void loadOrders(final boolean refresh) {
        // Only offset and memberId change between calls; the other arguments are passed as fixed
        // literals.
        call = CacheApiClient.getApiService().getMemberOrderList(AppPreferences.getInstance().getToken(), "6", offset, "10", memberId);
        call.enqueue(new Callback<MemberStatueModel>() {
            @Override
            public void onResponse(Call<MemberStatueModel> call, Response<MemberStatueModel> response) {
                hideLoading();
                // A null body is handled like an empty page, the same as a failure.
                showOrders(response.body() != null ? response.body().getData() : null, refresh);
            }

            @Override
            public void onFailure(Call<MemberStatueModel> call, Throwable t) {
                hideLoading();
                // On load-more, a failure disables further paging and shows the "all loaded" text.
                // On refresh, it keeps the current items.
                showOrders(null, refresh);
            }
        });
    }

    /**
     * A refresh ends the pull header and turns bottom loading back on; a load-more only hides its
     * spinner. The refresh flag is then passed to setItems to tell a first page from a later one.
     */
    private void showOrders(List<MemberStatueModel.DataBean> orders, boolean refresh) {
        if (refresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(orders)) {
            // Stays off until the next refresh turns it back on, so an empty page stops further
            // bottom loads.
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            adapter.setItems(orders, refresh);
        }
        // Runs after either branch, so the grid redraws even when nothing was added.
        adapter.notifyDataSetChanged();
    }

    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            // Exactly one of the empty container and the grid's refresh view is visible at a time.
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    @Override
    protected void onDestroy() {
        if (loadMoreTask != null) {
            // Removing the pending task stops loadOrders from running after the activity is gone.
            mHeaderGridView.removeCallbacks(loadMoreTask);
        }
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
        super.onDestroy();
    }
}
