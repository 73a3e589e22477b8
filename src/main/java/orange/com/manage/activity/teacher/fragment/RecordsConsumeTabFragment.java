/*
 * Shows a paged list of consumption records for one product in a pull-to-refresh grid, ten rows
 * per request. onViewCreated reads the product id and sets up the footer and adapter. It then
 * either loads the first page or redraws rows already held in dataList. A pull-down refresh resets
 * offset to 0 and replaces the rows, while a load-more request from the grid sets offset to the
 * adapter's count and appends. Both paths go through loadData, whose callback feeds showData;
 * showData switches the footer states, and emptyStateListener switches the empty container.
 */
package orange.com.manage.activity.teacher.fragment;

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

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.PrivateProductCourseModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecordsConsumeTabFragment extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    /**
     * Holds the rows shown in the grid; its count becomes the offset for the next page.
     */
    private HolderListAdapter<PrivateProductCourseModel.DataBean> adapter;
    /**
     * Stays null until the first successful response and is not cleared in onDestroyView.
     */
    private List<PrivateProductCourseModel.DataBean> dataList;
    /**
     * Set in onCreateView; initFooterView inflates the footer with it, so onCreateView must run
     * first.
     */
    private LayoutInflater inflater = null;
    /**
     * Only the latest request is kept, and onDestroyView cancels it.
     */
    private Call<PrivateProductCourseModel> call;
    private String productId;

    /**
     * The footer sits below the grid and holds two states: a loading row and a loaded-all row.
     */
    private View footerView;
    private View loadingState;
    private View noMoreState;
    /**
     * Gives the number of rows to skip in the next request. It is 0 for a refresh and the adapter
     * count for a load more; for example, two full pages of 10 give 20.
     */
    private int offset = 0;

    /**
     * Stores the product id in the arguments under "product_id", where onViewCreated reads it.
     */
    public static RecordsConsumeTabFragment newInstance(String product_id) {
        RecordsConsumeTabFragment fragment = new RecordsConsumeTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("product_id", product_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = mInflater;
        View view = mInflater.inflate(R.layout.fragment_header_footer_gridview_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A saved state without "product_id" falls back to the arguments. If neither holds it,
        // productId stays null and is passed to the request as null.
        if (null == savedInstanceState || !savedInstanceState.containsKey("product_id")) {
            savedInstanceState = this.getArguments();
        }
        if (null != savedInstanceState) {
            productId = savedInstanceState.getString("product_id");
        }
        initFooterView();
        initAdapter();
        // 已有数据时直接显示，否则加载
        if (ListUtils.isEmpty(dataList)) {
            showDefaultLoading();
            // The first load counts as a refresh, so showData replaces rows and ends the header
            // refresh.
            loadData(true);
        } else {
            showData(dataList, true);
        }
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound grid, pull view and empty text.
     * The footer starts invisible with both states gone until onLoadMore shows it. Pull-up loading
     * on the refresh view is turned off, so paging comes only from the grid's load-more listener.
     */
    private void initFooterView() {
        footerView = inflater.inflate(R.layout.loading_more_layout, null);
        loadingState = footerView.findViewById(R.id.loading_state);
        noMoreState = footerView.findViewById(R.id.nomore_state);
        TextView textView = (TextView) footerView.findViewById(R.id.nomore_state_text);
        emptyText.setText("暂无更多消费记录");
        textView.setText("已加载全部");
        loadingState.setVisibility(View.GONE);
        noMoreState.setVisibility(View.GONE);
        footerView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(footerView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
    }

    private void initAdapter() {
        // The adapter is created over dataList, which is null on a fresh fragment; rows arrive
        // later through setItems.
        adapter = new HolderListAdapter<PrivateProductCourseModel.DataBean>(getActivity(), R.layout.item_manager_member_pay, dataList) {
            @Override
            public void convert(ItemHolder holder, PrivateProductCourseModel.DataBean item) {
                View item_mmp_lineup = holder.getView(R.id.item_mmp_lineup);
                View item_mmp_linedown = holder.getView(R.id.item_mmp_linedown);
                TextView item_mmp_tv_starttime = holder.getView(R.id.item_mmp_tv_starttime);
                TextView item_mmp_tv_endtime = holder.getView(R.id.item_mmp_tv_endtime);
                TextView item_mmp_tvcard = holder.getView(R.id.item_mmp_tvcard);
                TextView item_mmp_tvclass = holder.getView(R.id.item_mmp_tvclass);
                TextView item_mmp_pay = holder.getView(R.id.item_mmp_pay);
                TextView item_mmp_rest = holder.getView(R.id.item_mmp_rest);
                // The first row hides its upper connector and the last row hides its lower one, so
                // lines join only between rows. getCount is read at bind time, so after
                // notifyDataSetChanged a row that is no longer last shows its lower line again.
                if (holder.getPosition() == 0) {
                    item_mmp_lineup.setVisibility(View.INVISIBLE);
                } else {
                    item_mmp_lineup.setVisibility(View.VISIBLE);
                }
                if (holder.getPosition() == getCount() - 1) {
                    item_mmp_linedown.setVisibility(View.INVISIBLE);
                } else {
                    item_mmp_linedown.setVisibility(View.VISIBLE);
                }
                item_mmp_tv_starttime.setText(item.getWeek());
                item_mmp_tv_endtime.setText(item.getCourse_time());
                item_mmp_tvclass.setText(item.getCourse_name());
                item_mmp_tvcard.setText(item.getName());
                item_mmp_pay.setVisibility(View.VISIBLE);
                item_mmp_rest.setVisibility(View.VISIBLE);
                item_mmp_pay.setText(item.getCourse_time_format());
                item_mmp_rest.setText(item.getShop_name());
            }
        };
        mHeaderGridView.setAdapter(adapter);
        adapter.setListener(emptyStateListener);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Starts again from the first row, and clear set to true makes the response replace the
        // list.
        this.offset = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // Shows the loading row in the footer before the request is made.
        footerView.setVisibility(View.VISIBLE);
        loadingState.setVisibility(View.VISIBLE);
        noMoreState.setVisibility(View.GONE);
        // offset is read inside the runnable, so it takes the adapter count 80 ms later. For
        // example, 20 rows shown gives offset 20, and the request asks for ten rows from there.
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecordsConsumeTabFragment.this.offset = adapter.getCount();
                loadData(false);
            }
        }, 80);
    }

    private void loadData(final boolean clear) {
        // The offset and the page size of 10 are sent as strings together with the token and
        // product id.
        call = CacheApiClient.getApiService().getProductCourseList(AppPreferences.getInstance().getToken(),productId,offset+"","10");
        call.enqueue(new Callback<PrivateProductCourseModel>() {
            @Override
            public void onResponse(Call<PrivateProductCourseModel> call, Response<PrivateProductCourseModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // dataList holds every row shown so far, kept as a separate list.
                    // onViewCreated uses it to decide whether to reload.
                    List<PrivateProductCourseModel.DataBean> page = response.body().getData();
                    // A new list is built each time rather than growing dataList in place. On a
                    // load more it is the old rows followed by the page; on a refresh it is the
                    // page alone. For example, 10 held plus a page of 4 gives 14.
                    List<PrivateProductCourseModel.DataBean> all = new ArrayList<PrivateProductCourseModel.DataBean>();
                    if (!clear && dataList != null) {
                        all.addAll(dataList);
                    }
                    if (page != null) {
                        all.addAll(page);
                    }
                    dataList = all;
                    // showData gets only the new page, not the merged list, and clear is passed as
                    // its refresh flag.
                    showData(page, clear);
                } else {
                    // An unsuccessful response or a null body is shown like an empty page, which
                    // stops further paging.
                    showData(null, clear);
                }
            }

            @Override
            public void onFailure(Call<PrivateProductCourseModel> call, Throwable t) {
                // Returns without touching views once unbind has set the fields to null.
                if (mHeaderGridView == null) {
                    return;
                }
                hideLoading();
                checkNetwork();
                showData(null, clear);
            }
        });
    }

    /**
     * A refresh ends the header animation and turns load more back on, while an append only hides
     * the loading row. An empty or null page clears the adapter on a refresh, or keeps the rows on
     * an append and shows loaded-all. In both cases load more stays off until the next refresh.
     * For example, a load more that returns 0 rows keeps the 20 shown and stops paging, while a
     * short page of 4 leaves paging on.
     */
    private void showData(List<PrivateProductCourseModel.DataBean> data, boolean refresh) {
        if (refresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingState.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(data)) {
            if (refresh) {
                adapter.setItems(new ArrayList<PrivateProductCourseModel.DataBean>(), true);
            }
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreState.setVisibility(View.VISIBLE);
            loadingState.setVisibility(View.GONE);
        } else {
            adapter.setItems(data, refresh);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // isExecuted is true once enqueue has been called, so the latest request is cancelled
        // before the bound views are cleared.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /**
     * Set on the adapter in initAdapter. When the adapter reports no rows, the empty container
     * shows and the pull view hides; when it has rows, the reverse holds.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView,
                    !isEmpty);
        }
    };
}
