/*
 * Pages through the shops of MainActivity.siteId, ten at a time, with pull-to-refresh at the top
 * and load-more at the bottom. offset is the only paging state: refresh resets it to 0, and
 * load-more sets it to the number of items shown. Both paths call loadShops, whose answer goes to
 * showShops. showShops updates the footer and refresh states and hands items to the adapter. The
 * adapter's empty-state listener swaps the grid for the empty text.
 */
package orange.com.manage.activity.offline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.MainActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.ShopListModel;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 当前城市的全部门店列表。调用方可传 location = {经度, 纬度}，按该位置计算距离；点门店打开门店详情。
 */
public class AllShopListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    private Context context = this;
    private HeaderFooterGridView gridView;
    private PullToRefreshView refreshView;
    private View emptyContainer;
    private View loadingStateView, noMoreStateView;
    private HolderListAdapter<ShopListModel.DataBean> adapter;
    private Call<ShopListModel> shopCall;
    /**
     * Stays null unless a two-element location extra was passed, and is sent to the server as it
     * stands.
     */
    private String longitude;
    private String latitude;
    /**
     * The start index sent with each page request.
     */
    private int offset = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_layout;
    }

    @Override
    protected void initView() {
        setTitle("全部门店");
        double[] location = getIntent().getDoubleArrayExtra("location");
        // An array of any other length is ignored; for example {lng} alone leaves both values
        // null.
        if (location != null && location.length == 2) {
            longitude = String.valueOf(location[0]);
            latitude = String.valueOf(location[1]);
        }
        gridView = (HeaderFooterGridView) findViewById(R.id.single_row_grid);
        refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        emptyContainer = findViewById(R.id.empty_container);
        ((TextView) findViewById(R.id.empty_text)).setText("当前城市暂无门店");

        // Both footer states start hidden; onLoadMore and showShops toggle them.
        View loadMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);
        ((TextView) loadMoreView.findViewById(R.id.nomore_state_text)).setText("已加载全部");
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        gridView.addFooterView(loadMoreView);
        gridView.setEnableBottomLoadMore(true);
        gridView.setLoadMoreListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // Pull-up loading in the refresh view is off, because the grid's footer handles paging.
        refreshView.setEnablePullLoadMoreDataStatus(false);

        adapter = new HolderListAdapter<ShopListModel.DataBean>(context, R.layout.adapter_search_shop_item, null) {
            @Override
            public void convert(ItemHolder holder, final ShopListModel.DataBean item) {
                ((TextView) holder.getView(R.id.shop_name)).setText(item.getShop_name());
                ((TextView) holder.getView(R.id.shop_address)).setText(item.getAddress());
                TextView lengthText = holder.getView(R.id.shop_length);
                // The distance label is visible only when a location was given.
                ViewUtils.setVisible(lengthText, latitude != null);
                lengthText.setText(ListUtils.formatDistance(item.getLength()));
                holder.getView(R.id.convert_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The last argument is passed as null.
                        ShopDetailMessageActivity.start(context, item.getShop_id(), item.getShop_name(), null);
                    }
                });
            }
        };
        gridView.setAdapter(adapter);
        adapter.setListener(new EmptyStateListener() {
            @Override
            public void onEmptyStateChanged(boolean isEmpty) {
                ViewUtils.setVisible(emptyContainer, isEmpty);
                ViewUtils.setVisible(refreshView, !isEmpty);
            }
        });
    }

    @Override
    protected void initData() {
        // Only the first load shows the loading dialog; pull-to-refresh uses its header indicator
        // instead.
        showDefaultLoading();
        loadShops(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        offset = 0;
        loadShops(true);
    }

    @Override
    public void onLoadMore() {
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        // The next page starts after the items already shown; for example, after two full pages
        // the offset is 20.
        offset = adapter.getCount();
        loadShops(false);
    }

    private void loadShops(final boolean isRefresh) {
        shopCall = CacheApiClient.getApiService().getShopList(String.valueOf(MainActivity.siteId),
                longitude, latitude, String.valueOf(offset), "10");
        shopCall.enqueue(new Callback<ShopListModel>() {
            @Override
            public void onResponse(Call<ShopListModel> call, Response<ShopListModel> response) {
                hideLoading();
                // A failed status or an empty body becomes a null list, which showShops handles
                // like an empty page.
                showShops(response.isSuccess() && response.body() != null ? response.body().getData() : null, isRefresh);
            }

            @Override
            public void onFailure(Call<ShopListModel> call, Throwable t) {
                hideLoading();
                // Cancellation comes from onDestroy, so both the prompt and the list update are
                // skipped.
                if (!call.isCanceled()) {
                    checkNetwork();
                    showShops(null, isRefresh);
                }
            }
        });
    }

    /**
     * Load-more is turned off only by an empty or null page. For example, if 10 shops are followed
     * by an empty page, the footer shows that everything is loaded and load-more stays off until
     * the next refresh. A refresh turns it back on.
     */
    private void showShops(List<ShopListModel.DataBean> shops, boolean isRefresh) {
        if (isRefresh) {
            refreshView.onHeaderRefreshComplete();
            gridView.setEnableBottomLoadMore(true);
            noMoreStateView.setVisibility(View.GONE);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(shops)) {
            gridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
        }
        // A refresh always passes its result on, even null, so the list reflects it. A load-more
        // passes only non-empty pages, so an empty page leaves the shown items untouched.
        if (isRefresh || !ListUtils.isEmpty(shops)) {
            adapter.setItems(shops, isRefresh);
        }
    }

    @Override
    protected void onDestroy() {
        if (shopCall != null) {
            // Stops a page request still in flight.
            shopCall.cancel();
        }
        super.onDestroy();
    }
}
