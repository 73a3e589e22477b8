/*
 * Shows crowdfunding shops in a grid, loaded five at a time from the cached API client with the
 * user's last known coordinates. onViewCreated wires the views, builds the adapter and starts a
 * refresh. A pull-down refresh resets offset to 0, and load-more sends the adapter's item count
 * instead. Both loadData callbacks end in showData, which stops the matching indicator, feeds the
 * adapter and turns the bottom load-more gesture on or off. The adapter reports its empty state to
 * stateListener, which swaps the empty container with the refresh view.
 */
package orange.com.manage.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.baidu.location.BDLocation;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.crowd.CrowdFundingDetailActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.manage.application.BaseApplication;
import orange.com.orangesports_library.model.CrowdListModel;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Crowdfunding Fragment
 */
public class OrangeCrowdFundingFragment extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.loading_states)
    View mProgressBar;//加载中提示
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainRefreshView;//上下拉刷新
    @Bind(R.id.empty_container)
    LinearLayout empty_container;//无数据
    @Bind(R.id.empty_text)
    TextView noData;//无数据提示
    @Bind(R.id.empty_refresh_text)
    TextView empty_refresh_text;//点击重新加载

    private View footerView;//加载更多布局
    private View loadingStateView;//底部加载提示
    private View noMoreStateView;
    /**
     * Index sent with the next request: 0 for a refresh, or the adapter's item count for
     * load-more.
     */
    private int offset = 0;
    private List<CrowdListModel.DataBean> dataList;
    private HolderListAdapter<CrowdListModel.DataBean> adapter;
    private Call<CrowdListModel> listCall;
    /**
     * Application instance, cast in initViews, that supplies the location read by refreshLocation;
     * location can stay null.
     */
    private BaseApplication app;
    private BDLocation location;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_crowd, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews sets app, which loadData reads through refreshLocation, so initViews must run
        // before the first request.
        initViews();
        initAdapter();
        loadData(true);
    }


    private void loadData(final boolean refresh) {
        // getLastLocation is read right after requestLocation, so this request uses whatever
        // location the application holds at that moment.
        refreshLocation();
        // Each coordinate falls back to a fixed string when location is null or that coordinate is
        // exactly 0; the values become text by string concatenation, and offset and the page size
        // 5 are also sent as strings.
        listCall = CacheApiClient.getInstance().getApiServiceInstance()
                .getCrowdList("1", location != null && 0 != location.getLongitude() ? location.getLongitude() + "" : "116.397428",
                        location != null && 0 != location.getLatitude() ? location.getLatitude() + "" : "39.90923", offset + "", "5");
        listCall.enqueue(new Callback<CrowdListModel>() {
            @Override
            public void onResponse(Call<CrowdListModel> call, Response<CrowdListModel> response) {
                mProgressBar.setVisibility(View.GONE);
                hideLoading();
                // An HTTP error or an empty body is handled like a failed request.
                if (!response.isSuccess() || response.body() == null) {
                    showData(null, refresh);
                    return;
                }
                dataList = response.body().getData();
                showData(dataList, refresh);
            }

            @Override
            public void onFailure(Call<CrowdListModel> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                hideLoading();
                checkNetwork();
                showData(null, refresh);
            }
        });
    }


    private void showData(List<CrowdListModel.DataBean> data, boolean refresh) {
        if (refresh)
            mainRefreshView.onHeaderRefreshComplete();
        else
            loadingStateView.setVisibility(View.GONE);
        // An empty page, or a failed request, turns off the load-more gesture.
        // A page with data turns it back on.
        if (ListUtils.isEmpty(data)) {
            // A refresh that returns an empty list empties the adapter; null data from a failed
            // request keeps the items already shown.
            if (refresh && data != null)
                adapter.setItems(data, true);
            //没有更多数据
            mHeaderGridView.setEnableBottomLoadMore(false);
            //隐藏底部加载提示
            noMoreStateView.setVisibility(View.GONE);
            // Both footer hints are hidden here, so an empty page shows no no-more text.
            loadingStateView.setVisibility(View.GONE);
        } else {
            mHeaderGridView.setEnableBottomLoadMore(true);
            adapter.setItems(data, refresh);
        }
        // notifyDataSetChanged runs on every path, including failures that change no items.
        adapter.notifyDataSetChanged();
    }


    @SuppressWarnings("ConstantConditions")
    private void initAdapter() {
        // Builds the grid adapter over dataList, which is null when the view is first created;
        // convert fills one shop row.
        adapter = new HolderListAdapter<CrowdListModel.DataBean>(getActivity(), R.layout.adapter_shoplist_item, dataList) {
            // TargetApi lets the lint check accept setBackground, an API 16 call, inside this
            // method.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void convert(ItemHolder holder, final CrowdListModel.DataBean item) {
                TextView state = holder.getView(R.id.state);
                state.setVisibility(View.VISIBLE);
                // Status 1 shows the finished label on its image background with white text; any
                // other status shows the other label on a drawable background.
                if (item.getStatus() == 1) {
                    state.setText("众筹完成");
                    state.setBackgroundResource(R.mipmap.icon_crowd_finish_bg);
                    state.setTextColor(getResources().getColor(R.color.white_90));
                } else {
                    state.setText("成为TA的股东");
                    state.setBackground(getResources().getDrawable(R.drawable.shape_crowd_become_btn_bg));
                }

                RoundedImageView avatar = holder.getView(R.id.shop_image);
                ImageUtils.displayProfileImage(item.getImage(), avatar);
                holder.setText(R.id.shop_name, item.getShop_name());
                holder.setText(R.id.type, item.getShop_type());
                // The distance text is the prefix followed by ListUtils.formatDistance of the
                // item's length.
                holder.setText(R.id.distances, "距您" + ListUtils.formatDistance(item.getLength()));

                // Only the shop image opens the detail screen, passing the shop id and name.
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrowdFundingDetailActivity.start(getActivity(), item.getShop_id(), item.getShop_name());
                    }
                });

            }
        };
        mHeaderGridView.setAdapter(adapter);
        // stateListener is a field initialized when the fragment is constructed, so it is already
        // set here.
        adapter.setListener(stateListener);
    }


    private void initViews() {
        // The application must be a BaseApplication, or this cast throws ClassCastException.
        app = (BaseApplication) getActivity().getApplication();
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_more_layout, null);
        loadingStateView = footerView.findViewById(R.id.loading_state);
        noMoreStateView = footerView.findViewById(R.id.nomore_state);
        //进入页面时的加载提示
        mProgressBar.setVisibility(View.VISIBLE);
        //上拉加载提示控件隐藏
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        //加载提示隐藏
        footerView.setVisibility(View.INVISIBLE);
        //关闭底部加载手势
        mHeaderGridView.setEnableBottomLoadMore(false);
        //设置上下拉刷新监听
        mainRefreshView.setOnHeaderRefreshListener(this);
        //禁用上拉加载更多
        mainRefreshView.setEnablePullLoadMoreDataStatus(false);
        //设置底部加载监听
        mHeaderGridView.setLoadMoreListener(this);
        //添加底部加载布局到GridView
        mHeaderGridView.addFooterView(footerView);
        //开启底部加载手势
        mHeaderGridView.setEnableBottomLoadMore(true);
        //点击重新加载
        empty_refresh_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the empty view shows the default loading state and sends a refresh
                // request.
                showDefaultLoading();
                loadData(true);
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView refreshView) {
        offset = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        //显示加载提示
        footerView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        // Offset is taken now, before the 150 ms delay: with 10 shops shown, the next request asks
        // for five starting at index 10.
        offset = adapter.getCount();
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(false);
            }
        }, 150);

    }


    private EmptyStateListener stateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            // Exactly one of the empty container and the refresh view is visible at a time.
            ViewUtils.setVisible(empty_container, isEmpty);
            ViewUtils.setVisible(mainRefreshView, !isEmpty);
        }
    };

    private void refreshLocation() {
        app.requestLocation();
        location = app.getLastLocation();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // listCall holds only the latest request, so only that one is cancelled.
        if (listCall != null)
            listCall.cancel();
    }
}
