/*
 * Lists one month's per-shop bonus rows in a single-column grid, with pull-down refresh and paged
 * loading when the user scrolls to the bottom. start passes the caller type, the month and a total
 * bonus string; initView reads them back and sets up the pull view, the footer and the adapter.
 * requestData picks the teacher or manager endpoint from fromType, sends pageIndex as the offset
 * with a page size of 10, and hands the list to showData. onHeaderRefresh restarts at offset 0,
 * and onLoadMore sets the offset to the number of rows already shown. The first row also carries a
 * header with the month and the total.
 */
package orange.com.manage.activity.common;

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
import orange.com.manage.activity.teacher.TeacherSalaryIndexInfoActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.WageBoundsModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * desc  : 分红详情页面
 */
public class WageBoundsDetailActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener,
        PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid) HeaderFooterGridView mHeaderGridView;


    @Bind(R.id.main_pull_refresh_view) PullToRefreshView mainPullRefreshView;

    @Bind(R.id.empty_text) TextView emptyText;

    @Bind(R.id.empty_container) LinearLayout emptyContainer;

    private Context context = this;

    /**
     * Items come from the bonus endpoint. The adapter reports empty or non-empty to
     * emptyStateCallback.
     */
    private HolderListAdapter<WageBoundsModel.DataBean> adapter;

    /**
     * Footer shown while a further page loads. onLoadMore checks whether it is visible so that
     * only one load-more request runs at a time.
     */
    private View loadingMoreView;

    // 当前pageIndex
    private int pageIndex = 0;

    /**
     * Compared only against TeacherSalaryIndexInfoActivity.TYPE_TEACHER; any other value selects
     * the manager endpoint.
     */
    private int fromType;

    /**
     * month is sent with every request and shown in the header; totalBounds is only displayed,
     * never sent.
     */
    private String month, totalBounds;

    private Call<WageBoundsModel> call;

    /**
     * When the adapter reports it is empty, the empty container is shown and the pull view hidden;
     * when it has rows, the reverse.
     */
    private EmptyStateListener emptyStateCallback = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean empty) {
            ViewUtils.setVisible(emptyContainer, empty);
            ViewUtils.setVisible(mainPullRefreshView, !empty);
        }
    };

    /**
     * The bounds argument travels under "total_bounds" and becomes totalBounds in initView.
     */
    public static void start(Context context, int fromType, String month, String bounds) {
        Intent intent = new Intent(context, WageBoundsDetailActivity.class);
        intent.putExtra("from_type", fromType);
        intent.putExtra("month", month);
        intent.putExtra("total_bounds", bounds);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_white_layout;
    }

    @Override
    protected void initView() {
        // If "from_type" is missing, the teacher type is used, which selects the teacher endpoint.
        fromType = getIntent().getIntExtra("from_type", TeacherSalaryIndexInfoActivity.TYPE_TEACHER);
        month = getIntent().getStringExtra("month");
        totalBounds = getIntent().getStringExtra("total_bounds");

        setTitle("分红详情");

        emptyText.setText("暂无更多信息");

        mainPullRefreshView.setOnHeaderRefreshListener(this);

        // Pull-up loading in the pull view is off; paging goes through the grid's bottom load-more
        // instead.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);

        loadingMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);

        mHeaderGridView.addFooterView(loadingMoreView);

        loadingMoreView.setVisibility(View.INVISIBLE);

        // Bottom load-more stays disabled until the first refresh through onHeaderRefresh enables
        // it.
        mHeaderGridView.setEnableBottomLoadMore(false);

        TextView loadingText = (TextView) loadingMoreView.findViewById(R.id.loading_text);

        loadingText.setTextColor(ContextCompat.getColor(context, R.color.black_80));

        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));

        setupAdapter();
    }


    private void setupAdapter() {
        // convert fills one shop's row. The header with the month and the total is made visible
        // only at position 0, so it appears once, above the first row.
        adapter = new HolderListAdapter<WageBoundsModel.DataBean>(context, R.layout.adapter_profit_item_layout, null) {
            @Override
            public void convert(ItemHolder holder, WageBoundsModel.DataBean data) {

                ViewUtils.setVisible(holder.getView(R.id.date_layout), holder.getPosition() == 0);

                holder.setText(R.id.date_time, month);//时间
                holder.setText(R.id.total_salary, getString(R.string.total_price, totalBounds));//总工资

                holder.setText(R.id.shop_name, data.getShop_name());//店名
                holder.setText(R.id.red_line_name, "分红线");//分红线
                holder.setText(R.id.profit_money, getString(R.string.total_price, data.getShop_bonus()));//利润金额


                holder.setText(R.id.percent_text_hint, "入股比例");
                // The share value is shown as given, without the price format used for the money
                // fields.
                holder.setText(R.id.percent_text, data.getShop_stock());

                holder.setText(R.id.current_month_performance_hint, "当月业绩");//当月业绩
                // Appending "" turns the shop account value into a string before it is formatted.
                holder.setText(R.id.current_month_performance, getString(R.string.total_price, data.getShop_account()+""));//当月业绩金额

                holder.setText(R.id.commission_line_hint, "分红");
                holder.setText(R.id.commission_line_text, getString(R.string.total_price, data.getBonus_fee()));//分红
            }
        };
        mHeaderGridView.setAdapter(adapter);

        adapter.setListener(emptyStateCallback);
    }

    @Override
    protected void initData() {
        // The first load counts as a refresh (true), so showData completes the header refresh
        // rather than hiding the footer.
        showDefaultLoading();
        requestData(true);
    }

    private void requestData(final boolean pullRefresh) {
        if(fromType==TeacherSalaryIndexInfoActivity.TYPE_TEACHER){
            // Offset and page size are sent as strings; for example, pageIndex 10 sends "10" and
            // "10", which asks for the next ten rows.
            call = CacheApiClient.getApiService().getWageBoundsData(AppPreferences.getInstance().getToken(), month, pageIndex + "", "10");
        }else{
            call = CacheApiClient.getApiService().getManagerWageBonusData(AppPreferences.getInstance().getToken(), month, pageIndex + "", "10");
        }
        // Both callbacks hide the loading indicator first; a response with no body, as Retrofit
        // gives for a non-2xx status, is handled like a failure through showData(null).
        call.enqueue(new Callback<WageBoundsModel>() {
            @Override
            public void onResponse(Call<WageBoundsModel> call, Response<WageBoundsModel> response) {
                hideLoading();
                WageBoundsModel body = response.body();
                showData(body != null ? body.getData() : null, pullRefresh);
            }

            @Override
            public void onFailure(Call<WageBoundsModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
                showData(null, pullRefresh);
            }
        });
    }

    /**
     * Resets the indicator that matches the request's kind first, which makes the footer invisible
     * again so onLoadMore can fire. A null list only checks the network. A list goes to setItems;
     * an empty one also stops further bottom load-more.
     */
    private void showData(List<WageBoundsModel.DataBean> datas, boolean pullRefersh) {
        if (pullRefersh) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else {
            loadingMoreView.setVisibility(View.INVISIBLE);
        }


        if (datas == null) {
            checkNetwork();
        } else {
            // 加载不到更多数据了
            if (datas.size() == 0)
                mHeaderGridView.setEnableBottomLoadMore(false);
            adapter.setItems(datas, pullRefersh);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Going back to offset 0 and enabling bottom load-more again lets paging resume after it
        // stopped on an empty page.
        pageIndex = 0;
        mHeaderGridView.setEnableBottomLoadMore(true);
        requestData(true);
    }

    @Override
    public void onLoadMore() {
        // Runs only when no load-more is pending, which the footer's visibility shows, and at
        // least one row exists; this keeps an empty list from paging.
        if (loadingMoreView.getVisibility() == View.INVISIBLE && adapter.getCount() > 0) {
            loadingMoreView.setVisibility(View.VISIBLE);

            mHeaderGridView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The offset is read when the delay ends: with 10 rows shown, pageIndex
                    // becomes 10 and the next request starts after them.
                    pageIndex = adapter.getCount();
                    requestData(false);
                }
            }, 150);
        }
    }

}
