/*
 * Shows a shop's month-by-month performance and dividend fees for the signed-in partner as a list
 * paged from the server, ten entries per request. initData and a pull-down refresh load from
 * offset zero and replace the list; reaching the bottom of the grid loads the next page from the
 * current item count and appends it. Both paths share loadDetailList, and refreshCount lets a
 * load-more reply that started before a later refresh be dropped instead of mixing old pages into
 * the new list. The adapter reports when it becomes empty, and emptyStateListener then swaps the
 * list for the empty view.
 */
package orange.com.manage.activity.partner;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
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
import orange.com.orangesports_library.model.PartnerDividendDetailModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PartnerStoreListMessageActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    /**
     * Footer shown while a load-more is in flight; onLoadMore starts a new one only while it is
     * INVISIBLE, so its visibility doubles as the busy flag.
     */
    private View loadingMoreView;
    /**
     * An item offset rather than a page number: before a load-more it is set to the adapter's
     * count, so with 20 items loaded the next request asks from 20.
     */
    private int pageIndex = 0;
    /**
     * Counts pull-down refreshes, so a load-more started before the latest refresh can be dropped.
     */
    private int refreshCount = 0;
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;

    private HolderListAdapter<PartnerDividendDetailModel.DataBean> adapter;
    /**
     * Shows either the empty container or the refresh view, never both at once.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };
    private Context context = this;
    private String shopId;

    public static void start(Context context, String shopId) {
        Intent intent = new Intent(context, PartnerStoreListMessageActivity.class);
        intent.putExtra("shop_id", shopId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_white_layout;
    }

    @Override
    protected void initView() {
        shopId = getIntent().getStringExtra("shop_id");
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Pulling up on the container is turned off because bottom paging is driven by the grid's
        // own load-more callback.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        loadingMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        // Starts INVISIBLE so the first onLoadMore is let through.
        loadingMoreView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(loadingMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mHeaderGridView.setLoadMoreListener(this);
        ((TextView) loadingMoreView.findViewById(R.id.loading_text)).setTextColor(ContextCompat.getColor(context, R.color.black_80));
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));
        initAdapter();
    }

    private void initAdapter() {
        // Starts with no items; each row shows the month and the two fees formatted as prices.
        adapter = new HolderListAdapter<PartnerDividendDetailModel.DataBean>(context, R.layout.adapter_partner_store_item_layout, null) {
            @Override
            public void convert(ItemHolder holder, PartnerDividendDetailModel.DataBean item) {
                holder.setText(R.id.date_time, item.getMonth());
                holder.setText(R.id.performance_price_text, getString(R.string.total_price, item.getAccount_fee()));
                holder.setText(R.id.profit_price_text, getString(R.string.total_price, item.getDividend_fee()));

            }
        };
        mHeaderGridView.setAdapter(adapter);
        adapter.setListener(emptyStateListener);
    }

    @Override
    protected void initData() {
        pageIndex = 0;
        showDefaultLoading();
        loadDetailList(true);
    }

    private void loadDetailList(final boolean isRefresh) {
        String partner_id = AppPreferences.getInstance().getUser().getPartner_id();
        int limit = 10;
        // The refresh count at send time is captured so the reply can tell whether a pull-down
        // happened while it was out. For example, a load-more sent at count 2 whose reply arrives
        // after the count reached 3 is dropped, and it only hides the footer.
        final int requestRefreshCount = refreshCount;
        CacheApiClient.getApiService().getPartnerDividendDetailList(AppPreferences.getInstance().getToken(), shopId, partner_id, pageIndex, limit)
                .enqueue(new Callback<PartnerDividendDetailModel>() {
                    @Override
                    public void onResponse(Call<PartnerDividendDetailModel> call, Response<PartnerDividendDetailModel> response) {
                        hideLoading();
                        // Refresh replies are never dropped; only stale load-more replies are.
                        if (!isRefresh && requestRefreshCount != refreshCount) {
                            loadingMoreView.setVisibility(View.INVISIBLE);
                            return;
                        }
                        if (response.isSuccess() && response.body() != null) {
                            showResult(response.body().getData(), isRefresh);
                        } else {
                            // An unsuccessful or empty reply is passed on as null so the refresh
                            // indicator or the footer is still ended.
                            showResult(null, isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(Call<PartnerDividendDetailModel> call, Throwable t) {
                        hideLoading();
                        if (!isRefresh && requestRefreshCount != refreshCount) {
                            loadingMoreView.setVisibility(View.INVISIBLE);
                            return;
                        }
                        // On failure the network state is checked before the list is told there is
                        // no data.
                        checkNetwork();
                        showResult(null, isRefresh);
                    }
                });
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageIndex = 0;
        // Bumping the count marks every load-more sent before this point as stale; bottom loading
        // is switched back on in case an earlier empty page turned it off.
        refreshCount++;
        mHeaderGridView.setEnableBottomLoadMore(true);
        loadDetailList(true);
    }

    @Override
    public void onLoadMore() {
        if (loadingMoreView.getVisibility() == View.INVISIBLE) {
            // Load-more is tried only when something is already listed, so an empty list waits for
            // a pull-down instead.
            if (adapter.getCount() > 0) {
                loadingMoreView.setVisibility(View.VISIBLE);
                final int taskRefreshCount = refreshCount;
                // The request goes out 150 ms later, and the count is checked again then because a
                // refresh may have started during the delay.
                mHeaderGridView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (taskRefreshCount != refreshCount) {
                            loadingMoreView.setVisibility(View.INVISIBLE);
                            return;
                        }
                        pageIndex = adapter.getCount();
                        loadDetailList(false);
                    }
                }, 150);
            }
        }
    }


    private void showResult(List<PartnerDividendDetailModel.DataBean> response, boolean isRefresh) {
        // A refresh ends the pull-down indicator and a load-more hides the footer, so the busy
        // state clears on whichever path called.
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else {
            loadingMoreView.setVisibility(View.INVISIBLE);
        }
        if (response == null) {
            adapter.setItems(null, isRefresh);
        } else {
            // An empty page marks the end of the data, so bottom loading stops until the next
            // pull-down turns it back on.
            if (response.size() == 0) {
                mHeaderGridView.setEnableBottomLoadMore(false);
            }
            adapter.setItems(response, isRefresh);
        }
    }
}
