/*
 * Lists a product's course records as a paged timeline grid. initView sets up the footer, the
 * pull-to-refresh and load-more listeners and the adapter, and initData requests the first page. A
 * header pull resets pageOffset to 0, while load-more sets it to the adapter's item count after a
 * short delay. Both go through requestCourseList, whose callback hands the page to showCourseList.
 * The adapter reports emptiness to emptyStateListener, which swaps the empty container and the
 * refresh view.
 */
package orange.com.manage.activity.manager;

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
import orange.com.orangesports_library.model.PrivateProductCourseModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerExpenseCalendarDetailActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView empty_text;
    private View footerView;
    private View loadingStateView;
    private View noMoreStateView;
    private Context context = this;

    /**
     * Starts without expecting a result; an empty product id makes initView close the screen.
     */
    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, ManagerExpenseCalendarDetailActivity.class);
        intent.putExtra("product_id", productId);
        context.startActivity(intent);
    }

    private String productId;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_layout;
    }

    @Override
    protected void initView() {
        this.productId = getIntent().getStringExtra("product_id");
        if (ListUtils.isEmpty(productId)) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
        }
        // The footer holds a loading indicator and a no-more indicator. Both start hidden and the
        // footer starts INVISIBLE, keeping its space, until onLoadMore or showCourseList changes
        // them.
        footerView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        TextView textView = (TextView) footerView.findViewById(R.id.nomore_state_text);
        loadingStateView = footerView.findViewById(R.id.loading_state);
        noMoreStateView = footerView.findViewById(R.id.nomore_state);
        textView.setText("已加载全部");
        empty_text.setText("该会员还没有消费记录!");

        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        footerView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(footerView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Paging comes from the grid's bottom listener, so the pull view only handles header
        // refresh.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        initAdapter();

    }

    private HolderListAdapter<PrivateProductCourseModel.DataBean> courseAdapter;
    /**
     * When the adapter reports empty, the empty container shows and the pull-to-refresh view
     * hides; the reverse happens otherwise.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    private void initAdapter() {
        courseAdapter = new HolderListAdapter<PrivateProductCourseModel.DataBean>(
                context, R.layout.adapter_manager_member_detail_item, null
        ) {
            @Override
            public void convert(ItemHolder helper, PrivateProductCourseModel.DataBean item) {
                View lineUp = helper.getView(R.id.item_mmp_lineup);
                View lineDown = helper.getView(R.id.item_mmp_linedown);
                TextView tv_starttime = (TextView) helper
                        .getView(R.id.item_mmp_tv_starttime);
                TextView tv_endtime = (TextView) helper
                        .getView(R.id.item_mmp_tv_endtime);
                TextView tvcard = (TextView) helper
                        .getView(R.id.item_mmp_tvcard);
                TextView tvclass = (TextView) helper
                        .getView(R.id.item_mmp_tvclass);
                TextView pay = (TextView) helper
                        .getView(R.id.item_mmp_pay);
                TextView rest = (TextView) helper
                        .getView(R.id.item_mmp_rest);
                // The timeline connectors are hidden at the ends: with three rows, row 0 hides its
                // upper line, row 2 hides its lower line and row 1 shows both.
                if (helper.getPosition() == 0) {
                    lineUp.setVisibility(View.INVISIBLE);
                } else {
                    lineUp.setVisibility(View.VISIBLE);
                }
                if (helper.getPosition() == getCount() - 1) {
                    lineDown.setVisibility(View.INVISIBLE);
                } else {
                    lineDown.setVisibility(View.VISIBLE);
                }
                tv_starttime.setText(item.getWeek());
                tv_endtime.setText(item.getCourse_time());
                tvclass.setText(item.getCourse_name());
                tvcard.setText(item.getName());
                pay.setVisibility(View.VISIBLE);
                rest.setVisibility(View.VISIBLE);
                pay.setText(item.getCourse_time_format());
                rest.setText(item.getShop_name());
            }
        };
        mHeaderGridView.setAdapter(courseAdapter);
        courseAdapter.setListener(emptyStateListener);
    }

    @Override
    protected void initData() {
        // courseList holds the last page received, so a non-empty value is shown again as a
        // refresh instead of being requested.
        if (ListUtils.isEmpty(courseList)) {
            showDefaultLoading();
            requestCourseList(true);
        } else {
            showCourseList(courseList, true);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageOffset = 0;
        requestCourseList(true);
    }

    @Override
    public void onLoadMore() {
        footerView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        // Removing a queued run before posting collapses triggers within 150 ms into one request.
        mHeaderGridView.removeCallbacks(loadMoreRunnable);
        mHeaderGridView.postDelayed(loadMoreRunnable, 150);
    }

    /**
     * A single final instance, so removeCallbacks can find and drop a queued run.
     */
    private final Runnable loadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            // The offset is the number of items already shown, for example 20 after two full pages
            // of 10, so the next page starts after them.
            pageOffset = courseAdapter.getCount();
            requestCourseList(false);
        }
    };

    private int pageOffset;

    /**
     * Requests 10 records from pageOffset and keeps the call in courseCall so onDestroy can cancel
     * it. A bad response and a failure both pass null on, so the refresh or loading indicator is
     * still cleared.
     */
    private void requestCourseList(final boolean isPullRefresh) {
        courseCall = CacheApiClient.getApiService().getProductCourseList(
                AppPreferences.getInstance().getToken(),
                productId, "" + pageOffset, "10"
        );
        courseCall.enqueue(new Callback<PrivateProductCourseModel>() {
            @Override
            public void onResponse(Call<PrivateProductCourseModel> call, Response<PrivateProductCourseModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    courseList = response.body().getData();
                    showCourseList(courseList, isPullRefresh);
                } else {
                    showCourseList(null, isPullRefresh);
                }
            }

            @Override
            public void onFailure(Call<PrivateProductCourseModel> call, Throwable throwable) {
                hideLoading();
                checkNetwork();
                showCourseList(null, isPullRefresh);
            }
        });
    }

    private List<PrivateProductCourseModel.DataBean> courseList;
    private Call<PrivateProductCourseModel> courseCall;

    /**
     * A refresh ends the header animation and re-enables bottom loading; a load-more hides its
     * spinner. An empty or null page turns off load-more and shows the no-more footer. Only a
     * refresh with a non-null empty list reaches the adapter, so a failed request leaves the shown
     * rows untouched. Load-more stays on after a short page and stops at the first empty one.
     */
    private void showCourseList(List<PrivateProductCourseModel.DataBean> list, boolean isPullRefresh) {
        if (isPullRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(list)) {
            if (isPullRefresh && list != null) {
                courseAdapter.setItems(list, true);
            }
            mHeaderGridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            courseAdapter.setItems(list, isPullRefresh);
        }
        courseAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request so its callback does not update views after the activity is
        // destroyed, and drops any load-more that has not started yet.
        if (mHeaderGridView != null) {
            mHeaderGridView.removeCallbacks(loadMoreRunnable);
        }
        if (courseCall != null && !courseCall.isCanceled()) {
            courseCall.cancel();
        }
        super.onDestroy();
    }
}
