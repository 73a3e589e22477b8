/*
 * Lists a city partner's daily reports, one row per shop and day, in pages of 10 fetched with
 * Retrofit. The first load and pull-to-refresh restart at offset 0 and replace the rows. Scrolling
 * to the footer loads the next page, starting from the current row count, and appends it.
 * loadDailies and showDailies share the footer views, the offset and the in-flight call. onDestroy
 * cancels that call, so the failure path skips the list updates.
 */
package orange.com.manage.activity.city_partner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.CPDailyListModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 城市合伙人的日报列表：每行是一个门店某一天的日报，点开查看该店当天各员工的日报
 */
public class CPDailyListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    private Context context = this;
    private HeaderFooterGridView gridView;
    private PullToRefreshView refreshView;
    private View emptyContainer;
    private View loadingStateView, noMoreStateView;
    private HolderListAdapter<CPDailyListModel.DataBean> adapter;
    private Call<CPDailyListModel> dailyCall;
    /**
     * Start index sent to the server: 0 for a refresh, the adapter's row count for load more.
     */
    private int offset = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_layout;
    }

    @Override
    protected void initView() {
        setTitle("日报");
        gridView = (HeaderFooterGridView) findViewById(R.id.single_row_grid);
        refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        emptyContainer = findViewById(R.id.empty_container);
        ((TextView) findViewById(R.id.empty_text)).setText("暂无日报");

        View loadMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);
        ((TextView) loadMoreView.findViewById(R.id.nomore_state_text)).setText("已加载全部");
        // Both footer states start hidden. onLoadMore shows the spinner and showDailies shows the
        // end text.
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        gridView.addFooterView(loadMoreView);
        gridView.setEnableBottomLoadMore(true);
        gridView.setLoadMoreListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // Paging comes only from the grid footer; the pull view handles only the header refresh.
        refreshView.setEnablePullLoadMoreDataStatus(false);

        adapter = new HolderListAdapter<CPDailyListModel.DataBean>(context, R.layout.item_cpdaily_shop, null) {
            @Override
            public void convert(ItemHolder holder, final CPDailyListModel.DataBean item) {
                ((TextView) holder.getView(R.id.item_tv_name)).setText(item.getShop_name());
                ((TextView) holder.getView(R.id.item_tv_value)).setText(item.getDate_time());
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CPDailyDayActivity.start(context, item.getShop_id(), item.getDate_time(), item.getShop_name());
                    }
                });
            }
        };
        gridView.setAdapter(adapter);
        // The listener swaps the list for the empty container whenever the adapter becomes empty
        // or non-empty. A refresh that returns nothing therefore shows the empty text.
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
        showDefaultLoading();
        loadDailies(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        offset = 0;
        loadDailies(true);
    }

    @Override
    public void onLoadMore() {
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        // With 20 rows shown, the next request asks for offset 20, count 10.
        offset = adapter.getCount();
        loadDailies(false);
    }

    private void loadDailies(final boolean isRefresh) {
        dailyCall = CacheApiClient.getApiService().getCPDailyList(AppPreferences.getInstance().getToken(),
                String.valueOf(offset), "10");
        dailyCall.enqueue(new Callback<CPDailyListModel>() {
            @Override
            public void onResponse(Call<CPDailyListModel> call, Response<CPDailyListModel> response) {
                hideLoading();
                // A non-success status or a missing body is passed as null and handled like an
                // empty page.
                showDailies(response.isSuccess() && response.body() != null ? response.body().getData() : null, isRefresh);
            }

            @Override
            public void onFailure(Call<CPDailyListModel> call, Throwable t) {
                hideLoading();
                // In this screen only onDestroy cancels the call, and then only the loading view
                // is hidden. On other failures, a refresh is shown as empty. A failed load more
                // only hides its spinner and keeps load more on, so scrolling again retries.
                if (!call.isCanceled()) {
                    checkNetwork();
                    if (isRefresh) {
                        showDailies(null, isRefresh);
                    } else {
                        loadingStateView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void showDailies(List<CPDailyListModel.DataBean> dailies, boolean isRefresh) {
        if (isRefresh) {
            refreshView.onHeaderRefreshComplete();
            gridView.setEnableBottomLoadMore(true);
            noMoreStateView.setVisibility(View.GONE);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        // Only an empty page marks the end of the list. A short page of, say, 4 rows still leaves
        // load more on, and only a later empty page turns it off and shows the end text.
        if (ListUtils.isEmpty(dailies)) {
            gridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
        }
        // An empty load-more page leaves the rows untouched. A refresh always replaces them,
        // clearing the list when the result is empty.
        if (isRefresh || !ListUtils.isEmpty(dailies)) {
            adapter.setItems(dailies, isRefresh);
        }
    }

    @Override
    protected void onDestroy() {
        if (dailyCall != null) {
            dailyCall.cancel();
        }
        super.onDestroy();
    }
}
