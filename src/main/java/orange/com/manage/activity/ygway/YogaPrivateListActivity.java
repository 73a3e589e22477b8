/*
 * Lists the user's private-coaching purchases as cards in a grid with pull-to-refresh and
 * load-more. A refresh resets page to 0 and replaces the items. A load-more sets page to the
 * number of items already shown and adds to them, so for load-more, page is an item offset. Every
 * response, failed or not, goes through showMembers, which updates the footer. An empty result
 * turns bottom loading off until the next refresh. emptyStateListener swaps between the empty
 * container and the list.
 */
package orange.com.manage.activity.ygway;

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

import java.util.ArrayList;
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
 * 私教信息的列表
 */
public class YogaPrivateListActivity extends BaseActivity
        implements HeaderFooterGridView.OnLoadMoreListener,
        PullToRefreshView.OnHeaderRefreshListener {

    private HolderListAdapter<MemberStatueModel.DataBean> adapter;
    private Call<MemberStatueModel> memberCall;
    /**
     * Kept so that onDestroy can remove a load-more that is still pending.
     */
    private Runnable loadMoreRunnable;

    /**
     * 分页：记录页码
     */
    private int   page    = 0;
    /**
     * Footer holding the loading and all-loaded states. It starts INVISIBLE, so it keeps its space
     * but shows nothing until the first load-more.
     */
    private View  loadingFooter;
    private View  loadingState;
    private View  noMoreState;
    private Context context = this;

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView    mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;

    public static void start(Context context) {
        context.startActivity(new Intent(context, YogaPrivateListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_layout;
    }

    @Override
    protected void initView() {
        loadingFooter = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        TextView nomoreStateText = (TextView) loadingFooter.findViewById(R.id.nomore_state_text);
        loadingState
                = loadingFooter.findViewById(R.id.loading_state);
        noMoreState
                = loadingFooter.findViewById(R.id.nomore_state);
        nomoreStateText.setText("已加载全部");
        emptyText.setText("暂无私教信息~");

        loadingState.setVisibility(View.GONE);
        noMoreState.setVisibility(View.GONE);
        loadingFooter.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(loadingFooter);
        // Load-more is triggered by the grid's bottom. The pull view's own pull-up loading is off,
        // so the pull view handles only the header refresh.
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);

        initAdapter();
    }

    @Override
    protected void initData() {
        loadMembers(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A refresh always starts from the first record.
        page = 0;
        loadMembers(true);
    }

    @Override
    public void onLoadMore() {
        loadingFooter.setVisibility(View.VISIBLE);
        loadingState.setVisibility(View.VISIBLE);
        noMoreState.setVisibility(View.GONE);

        // After an 80 ms delay, page becomes the current item count; with 20 cards shown, the next
        // request sends 20.
        mHeaderGridView.postDelayed(loadMoreRunnable = new Runnable() {
            @Override
            public void run() {
                page = adapter.getCount();
                loadMembers(false);
            }
        }, 80);
    }

    private void initAdapter() {
        // Each card fills formatted strings from the model. A tap opens MyPrivateTabLayoutActivity
        // with the item's yoga id.
        adapter = new HolderListAdapter<MemberStatueModel.DataBean>(context, R.layout.adapter_yoga_private_item, null) {

            @Override
            public void convert(ItemHolder holder, final MemberStatueModel.DataBean item) {
                holder.setText(R.id.product_name,
                        getString(R.string.member_product_name, item.getProduct_name()));
                holder.setText(R.id.product_price,
                        getString(R.string.total_price, item.getProduct_price()));
                holder.setText(R.id.total_number,
                        getString(R.string.member_product_total_number, item.getTotal_times()));
                holder.setText(R.id.useful_number,
                        getString(R.string.member_product_useful_number,
                                item.getUseful_times()));
                holder.setText(R.id.useful_date,
                        getString(R.string.member_product_useful_date, item.getIndate()));
                holder.setText(R.id.buy_date,
                        getString(R.string.member_product_buy_date, item.getAdd_time()));
                holder.setText(R.id.shop_name,
                        getString(R.string.member_product_shop, item.getShop_name()));
                holder.getView(R.id.convert_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyPrivateTabLayoutActivity.start(context, item.getYoga_id());
                    }
                });

            }
        };

        mHeaderGridView.setAdapter(adapter);
        // emptyStateListener is a field initializer, so it is already set when the activity is
        // constructed and is non-null here.
        adapter.setListener(emptyStateListener);
    }

    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);

        }
    };

    private void loadMembers(final boolean isRefresh) {
        // Only page changes between calls; the token is read fresh each time.
        memberCall = CacheApiClient.getApiService()
                .getMemberOrderList(AppPreferences.getInstance().getToken(), "6", page, "10", "");
        memberCall.enqueue(new Callback<MemberStatueModel>() {
            @Override
            public void onResponse(Call<MemberStatueModel> call, Response<MemberStatueModel> response) {
                // Both outcomes hide the loading state first. A failure is passed on as a null
                // list, so it ends paging like an empty result.
                hideLoading();
                MemberStatueModel body = response.body();
                showMembers(body != null ? body.getData() : null, isRefresh);
            }

            @Override
            public void onFailure(Call<MemberStatueModel> call, Throwable t) {
                hideLoading();
                showMembers(null, isRefresh);
            }
        });
    }

    private void showMembers(List<MemberStatueModel.DataBean> members, boolean isRefresh) {
        // A refresh ends the header animation, turns bottom loading back on after an earlier empty
        // result, and hides the all-loaded text.
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
            noMoreState.setVisibility(View.GONE);
        } else {
            loadingState.setVisibility(View.GONE);
        }
        // An empty result ends paging: bottom loading is disabled and the all-loaded text is
        // shown. On a load-more the items already shown stay; a refresh clears them.
        if (ListUtils.isEmpty(members)) {
            if (isRefresh) {
                adapter.setItems(new ArrayList<MemberStatueModel.DataBean>(), true);
            }
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreState.setVisibility(View.VISIBLE);
            loadingState.setVisibility(View.GONE);
        } else {
            adapter.setItems(members, isRefresh);
        }

        // Called after every result, including the empty-result branch.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Drops a load-more runnable that has not run yet, so it cannot call loadMembers after
        // destroy.
        mHeaderGridView.removeCallbacks(loadMoreRunnable);
        // Only a call that has been enqueued is cancelled.
        if (memberCall != null && memberCall.isExecuted()) {
            memberCall.cancel();
        }
        super.onDestroy();
    }
}
