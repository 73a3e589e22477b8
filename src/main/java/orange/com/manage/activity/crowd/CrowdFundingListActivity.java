/*
 * Lists crowdfunding projects in a grid, refreshed by pulling down and extended by scrolling to
 * the bottom. initView builds a footer with loading and no-more states, registers the activity as
 * the refresh and load-more listener, asks the application for a location and keeps the last known
 * one. requestList sends an offset, a size of 5 and the coordinates, and its callback passes the
 * result to showCrowdList together with the refresh flag. An empty result turns load-more off. The
 * adapter's empty-state listener swaps the grid for the no-data text.
 */
package orange.com.manage.activity.crowd;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.baidu.location.BDLocation;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.manage.application.BaseApplication;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.CrowdListModel;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CrowdFundingListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainRefreshView;
    @Bind(R.id.loading_states)
    View mProgressBar;
    @Bind(R.id.noData)
    TextView noData;

    /**
     * Sent as the page parameter, but it holds an item offset: 0 on refresh and the adapter's item
     * count before a load-more. For example, with 10 items shown the next request sends "10".
     */
    private int page = 0;
    private List<CrowdListModel.DataBean> dataList;
    private Context context = this;
    private HolderListAdapter<CrowdListModel.DataBean> adapter;
    private BaseApplication app;
    private BDLocation location;
    private Call<CrowdListModel> listCall;
    private View loadingMoreView, loadingStateView, noMoreStateView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_crowd;
    }

    @Override
    protected void initView() {
        setTitle(getResources().getString(R.string.crowd_title));
        noData.setVisibility(View.GONE);
        // Inflated without a parent because it becomes the grid's footer.
        loadingMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadingMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadingMoreView.findViewById(R.id.nomore_state);
        mProgressBar.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        loadingMoreView.setVisibility(View.INVISIBLE);
        mHeaderGridView.setEnableBottomLoadMore(false);
        mainRefreshView.setOnHeaderRefreshListener(this);
        mainRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        mHeaderGridView.addFooterView(loadingMoreView);
        // Load-more is switched back on only once the listener and the footer are in place.
        mHeaderGridView.setEnableBottomLoadMore(true);
        app = (BaseApplication) super.getApplication();
        app.requestLocation();
        // Read right after the location request, so this may be null or an older fix. requestList
        // sends empty strings in that case.
        location = app.getLastLocation();
        initAdapter();
    }

    @Override
    protected void initData() {
        requestList(true);
    }

    private void requestList(final boolean isRefresh) {
        // A null location or a coordinate of exactly 0.0 is sent as "". For example, longitude
        // 116.4 is sent as "116.4". Every request uses the location captured in initView.
        listCall = ServiceGenerator.createService(RestApiService.class).getCrowdList("1", location == null || 0.0 == location.getLongitude() ? "" : location.getLongitude() + "",
                location == null || 0.0 == location.getLatitude() ? "" : location.getLatitude() + "", page + "", "5");
        listCall.enqueue(new Callback<CrowdListModel>() {
            @Override
            public void onResponse(Call<CrowdListModel> call, Response<CrowdListModel> response) {
                mProgressBar.setVisibility(View.GONE);
                if (response.isSuccess() && response.body() != null) {
                    dataList = response.body().getData();
                    showCrowdList(dataList, isRefresh);
                }
            }

            @Override
            public void onFailure(Call<CrowdListModel> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                checkNetwork();
                // A failed refresh goes through the empty-list path, which ends the header
                // animation and turns load-more off. A failed load-more only hides the footer
                // spinner and keeps the adapter's items.
                if (isRefresh) {
                    showCrowdList(null, isRefresh);
                } else {
                    loadingStateView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showCrowdList(List<CrowdListModel.DataBean> list, boolean isRefresh) {
        // A refresh turns load-more back on, since an earlier empty page may have switched it off.
        if (isRefresh) {
            mainRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        // A null or empty page turns load-more off, hides both footer states and leaves the
        // adapter's items as they are.
        if (ListUtils.isEmpty(list)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.GONE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            adapter.setItems(list, isRefresh);
        }
        adapter.notifyDataSetChanged();
        // Location updates stop after the first result, since later requests reuse the stored
        // location.
        app.stopLocation();
    }


    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // This runs in initView before any response arrives, so dataList is still null here. Rows
        // arrive later through setItems.
        adapter = new HolderListAdapter<CrowdListModel.DataBean>(context, R.layout.adapter_shoplist_item, dataList) {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void convert(ItemHolder holder, CrowdListModel.DataBean bean) {
            }

        };
        mHeaderGridView.setAdapter(adapter);
        adapter.setListener(loadStateListener);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pulling to refresh starts again from offset 0.
        page = 0;
        requestList(true);
    }

    @Override
    public void onLoadMore() {
        loadingMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        // The next request continues from the number of items already shown.
        page = adapter.getCount();
        // The request starts 150 ms later on the UI thread, after the footer's loading state has
        // been made visible.
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestList(false);
            }
        }, 150L);
    }

    private EmptyStateListener loadStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean b) {
            // True shows the no-data text and hides the refresh container, and false does the
            // reverse.
            ViewUtils.setVisible(noData, b);
            ViewUtils.setVisible(mainRefreshView, !b);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        app.stopLocation();
        // Stopping location and cancelling the call keeps the callback from touching the views of
        // a destroyed activity.
        if (listCall != null) listCall.cancel();
    }

}
