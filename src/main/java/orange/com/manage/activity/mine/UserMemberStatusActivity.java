/*
 * Lists the user's memberships page by page in a grid inside a pull-to-refresh view. Each row
 * shows the shop image, expiry date, remaining days or uses, and a renew button. A header refresh
 * resets the offset to 0, and bottom load-more continues from the current item count. Both paths
 * go through requestOrders, whose callback hands the result, or null, to showOrders together with
 * the refresh flag. showOrders then updates the adapter and the footer's loading and no-more
 * states.
 */
package orange.com.manage.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.offline.OfflineDetialActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.MemberStatueModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserMemberStatusActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView singleRowGrid;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;

    /**
     * loadingMoreView is the grid footer. Its children loadingStateView and noMoreStateView mark a
     * page in flight and the end of the list.
     */
    private View loadingMoreView;
    private View loadingStateView;
    private View noMoreStateView;
    private HolderListAdapter<MemberStatueModel.DataBean> adapter;
    private Context context = this;
    private List<MemberStatueModel.DataBean> orders;
    private int pageIndex = 0;
    /**
     * Only the latest call is kept here, so that onDestroy can cancel it.
     */
    private Call<MemberStatueModel> request;
    private View noDataView;
    /**
     * Registered on the adapter in setupAdapter. When the adapter is empty, it shows noDataView in
     * place of the pull-to-refresh view.
     */
    private EmptyStateListener loadingListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean empty) {
            ViewUtils.setVisible(noDataView, empty);
            ViewUtils.setVisible(mainPullRefreshView, !empty);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_status;
    }

    @Override
    protected void initView() {
        loadingMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadingMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadingMoreView.findViewById(R.id.nomore_state);
        TextView noMoreText = (TextView) loadingMoreView.findViewById(R.id.nomore_state_text);
        noMoreText.setText("已加载全部数据");
        loadingStateView.setVisibility(View.INVISIBLE);
        noDataView = findViewById(R.id.noData_view);
        singleRowGrid.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Pull-up loading on the refresh view is turned off, and paging comes only from the grid's
        // load-more listener.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        singleRowGrid.addFooterView(loadingMoreView);
        singleRowGrid.setLoadMoreListener(this);
        setupAdapter();
    }

    private void requestOrders(final boolean refresh) {
        // Requests 5 items starting at offset pageIndex, and sends the other string arguments
        // empty.
        request = ServiceGenerator.createService(RestApiService.class)
                .getMemberOrderList(AppPreferences.getInstance().getToken(), "", pageIndex, "5", "");
        request.enqueue(new Callback<MemberStatueModel>() {
            @Override
            public void onResponse(Call<MemberStatueModel> call, Response<MemberStatueModel> response) {
                if (response.isSuccess() && response.body() != null) {
                    // Responses that are not successful or have no body are shown as an empty result.
                    orders = response.body().getData();
                    showOrders(orders, refresh);
                } else {
                    showOrders(null, refresh);
                }
            }

            @Override
            public void onFailure(Call<MemberStatueModel> call, Throwable t) {
                // A failure is treated as an empty result, so the header refresh or footer state
                // still reaches an end.
                hideLoading();
                checkNetwork();
                showOrders(null, refresh);
            }
        });

    }

    private void setupAdapter() {
        // orders is still null when the adapter is built, and items arrive later through setItems.
        adapter = new HolderListAdapter<MemberStatueModel.DataBean>(context,
                R.layout.adapter_member_statue_item, orders) {
            @Override
            public void convert(ItemHolder itemHolder, final MemberStatueModel.DataBean item) {
                ImageView shop_img = itemHolder.getView(R.id.shop_img);
                ImageLoader.getInstance().displayImage(item.getImage(), shop_img);
                itemHolder.setText(R.id.type_name, item.getShop_type());
                itemHolder.setText(R.id.shop_name, item.getShop_name());
                itemHolder.setText(R.id.statue_time, item.getIndate() + "到期");
                itemHolder.setText(R.id.surplus_days, String.format(getResources().getString(R.string.surplus_days), item.getSurplus_days()));
                // Product type 1 shows its remaining uses, and any other number shows as
                // unlimited. The value must parse as an integer, or Integer.parseInt throws.
                if (Integer.parseInt(item.getProduct_type()) == 1) {
                    itemHolder.setText(R.id.number_user, String.format(getResources().getString(R.string.surplus_ci), item.getUseful_times()));
                } else {
                    itemHolder.setText(R.id.number_user, "无限次数");
                }
                TextView bt = itemHolder.getView(R.id.action_button);
                bt.setText(" 续费");
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item != null) {
                            Intent intent = new Intent(context, OfflineDetialActivity.class);
                            intent.putExtra("shop_id", item.getShop_id());
                            intent.putExtra("toolbarName", item.getShop_name());
                            context.startActivity(intent);
                            // After opening the shop detail screen for renewal, this list closes.
                            finish();
                        }


                    }
                });
            }
        };
        adapter.setListener(loadingListener);
        singleRowGrid.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // initData sends no request itself and only puts the header into its refreshing state.
        mainPullRefreshView.setHeaderRefreshing();
    }

    private void showOrders(List<MemberStatueModel.DataBean> orders, boolean refresh) {
        // When items arrive, a refresh completes the header, passes true to setItems and hides the
        // footer, while a load-more hides both footer states and passes false. When the result is
        // empty or null, a load-more shows the no-more state and a refresh only completes the
        // header.
        if (!ListUtils.isEmpty(orders)) {
            if (refresh) {
                mainPullRefreshView.onHeaderRefreshComplete();
                adapter.setItems(orders, true);
                loadingMoreView.setVisibility(View.GONE);
                // This return skips the notifyDataSetChanged call at the end.
                return;
            } else {
                noMoreStateView.setVisibility(View.GONE);
                loadingStateView.setVisibility(View.GONE);
                adapter.setItems(orders, false);
            }
        } else {
            if (!refresh) {
                noMoreStateView.setVisibility(View.VISIBLE);
                loadingStateView.setVisibility(View.GONE);
            } else
                mainPullRefreshView.onHeaderRefreshComplete();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null)
            request.cancel();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageIndex = 0;
        requestOrders(true);
    }

    @Override
    public void onLoadMore() {
        // the server pages by offset, so the next page starts at the number of loaded items
        pageIndex = adapter.getItems().size();
        // With 10 rows loaded, the request asks for offset 10. The footer shows its loading state
        // until showOrders replaces it.
        noMoreStateView.setVisibility(View.GONE);
        loadingStateView.setVisibility(View.VISIBLE);
        loadingMoreView.setVisibility(View.VISIBLE);
        requestOrders(false);
    }
}
