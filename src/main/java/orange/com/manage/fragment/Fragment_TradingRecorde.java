/*
 * Shows orders in a paged, pull-to-refresh grid, ten per request, asking for order_status "active"
 * when unpaidOnly is set and sending no status filter otherwise. A refresh resets offset to 0 and
 * replaces the list; load-more sends the adapter's count as offset and appends. Responses pass
 * through showOrders, which drives the footer states and, after every update, swaps the empty
 * container and the list according to whether the adapter is empty. The last call is kept so that
 * onDestroyView can cancel it.
 */
package orange.com.manage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.adapter.OrderAdapter;
import orange.com.orangesports_library.model.OrderModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 交易记录：待付款（order_status active）或全部订单，分页加载
 */
public class Fragment_TradingRecorde extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    private HeaderFooterGridView gridView;
    private PullToRefreshView refreshView;
    private View emptyContainer;
    private View loadingStateView, noMoreStateView;
    private OrderAdapter adapter;
    private Call<OrderModel> orderCall;
    /**
     * Read once in onViewCreated from unpaid_only; a missing key means false, so all orders are
     * listed.
     */
    private boolean unpaidOnly;
    private int offset = 0;

    public static Fragment_TradingRecorde newInstance(boolean unpaidOnly) {
        Fragment_TradingRecorde fragment = new Fragment_TradingRecorde();
        Bundle args = new Bundle();
        args.putBoolean("unpaid_only", unpaidOnly);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_header_footer_gridview_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unpaidOnly = getArguments().getBoolean("unpaid_only");
        gridView = (HeaderFooterGridView) view.findViewById(R.id.single_row_grid);
        refreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        emptyContainer = view.findViewById(R.id.empty_container);
        ((TextView) view.findViewById(R.id.empty_text)).setText(unpaidOnly ? "暂无待付款订单" : "暂无交易记录");

        View loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);
        ((TextView) loadMoreView.findViewById(R.id.nomore_state_text)).setText("已加载全部");
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        gridView.addFooterView(loadMoreView);
        gridView.setEnableBottomLoadMore(true);
        gridView.setLoadMoreListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setEnablePullLoadMoreDataStatus(false);

        adapter = new OrderAdapter(null, getActivity());
        gridView.setAdapter(adapter);
        showDefaultLoading();
        loadOrders(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        offset = 0;
        loadOrders(true);
    }

    @Override
    public void onLoadMore() {
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        // With 10 orders shown, the next page starts at offset 10.
        offset = adapter.getCount();
        loadOrders(false);
    }

    private void loadOrders(final boolean isRefresh) {
        // Stored before enqueue, so onDestroyView cancels whichever request started last.
        orderCall = CacheApiClient.getApiService().getOrderList(AppPreferences.getInstance().getToken(),
                unpaidOnly ? "active" : null, String.valueOf(offset), "10");
        orderCall.enqueue(new Callback<OrderModel>() {
            @Override
            public void onResponse(Call<OrderModel> call, Response<OrderModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    showOrders(response.body().getData(), isRefresh);
                } else if (isRefresh) {
                    showOrders(null, isRefresh);
                } else {
                    loadingStateView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<OrderModel> call, Throwable t) {
                hideLoading();
                // A cancelled call skips the network check and leaves all list views as they are.
                if (!call.isCanceled()) {
                    checkNetwork();
                    if (isRefresh) {
                        showOrders(null, isRefresh);
                    } else {
                        loadingStateView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void showOrders(List<OrderModel.DataBean> orders, boolean isRefresh) {
        // Returns early when a callback arrives after the view is gone, so views that are no
        // longer on screen are not updated.
        if (getView() == null) {
            return;
        }
        if (isRefresh) {
            refreshView.onHeaderRefreshComplete();
            gridView.setEnableBottomLoadMore(true);
            noMoreStateView.setVisibility(View.GONE);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        // An empty page also ends paging: load-more stays off until the next refresh turns it back
        // on.
        if (ListUtils.isEmpty(orders)) {
            gridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            if (isRefresh) {
                adapter.setItems(null, true);
            }
        } else {
            adapter.setItems(orders, isRefresh);
        }
        // Visibility follows the adapter's whole content, so an empty load-more page after earlier
        // orders keeps the list visible.
        ViewUtils.setVisible(emptyContainer, adapter.isEmpty());
        ViewUtils.setVisible(refreshView, !adapter.isEmpty());
    }

    @Override
    public void onDestroyView() {
        if (orderCall != null) {
            orderCall.cancel();
        }
        super.onDestroyView();
    }
}
