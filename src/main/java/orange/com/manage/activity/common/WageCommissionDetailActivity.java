/*
 * Lists one month's per-shop commission rows in a single-column grid that the user can refresh by
 * pulling down. start puts the caller type, the month and a total into the intent; initView reads
 * them back and sets up the pull view, the footer and the adapter. initData and onHeaderRefresh
 * both call requestData, which picks the teacher or manager endpoint from fromType, sends
 * pageIndex with a page size of 10, and passes the list to showData. The first row also carries a
 * header with the month and the total, and the adapter's empty-state listener switches between the
 * empty container and the list.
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
import orange.com.orangesports_library.model.WageCommissionModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * desc  : 提成详情页面
 */
public class WageCommissionDetailActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener,
        PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid) HeaderFooterGridView mHeaderGridView;


    @Bind(R.id.main_pull_refresh_view) PullToRefreshView mainPullRefreshView;

    @Bind(R.id.empty_text) TextView emptyText;

    @Bind(R.id.empty_container) LinearLayout emptyContainer;

    private Context context = this;

    private HolderListAdapter<WageCommissionModel.DataBean> adapter;

    /**
     * Footer for loading a further page; showData hides it again after any request that was not a
     * refresh.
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
     * totalCommission comes from the intent under "total_bounds" and is shown as the total in the
     * first row's header.
     */
    private String month, totalCommission;

    /**
     * Holds the most recent request; each requestData call replaces it.
     */
    private Call<WageCommissionModel> call;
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
     * The extra keys here must match the ones initView reads.
     */
    public static void start(Context context, int fromType, String month, String totalCommission) {
        Intent intent = new Intent(context, WageCommissionDetailActivity.class);
        intent.putExtra("from_type", fromType);
        intent.putExtra("month", month);
        intent.putExtra("total_bounds", totalCommission);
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
        totalCommission = getIntent().getStringExtra("total_bounds");

        setTitle("提成详情");

        emptyText.setText("暂无更多信息");

        mainPullRefreshView.setOnHeaderRefreshListener(this);

        // Pull-up loading in the pull view is off, so only pull-down refresh starts a request from
        // the pull view.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);

        loadingMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);

        loadingMoreView.setVisibility(View.INVISIBLE);

        mHeaderGridView.addFooterView(loadingMoreView);

        // Bottom load-more starts out disabled; onHeaderRefresh turns it on again.
        mHeaderGridView.setEnableBottomLoadMore(false);

        TextView loadingText = (TextView) loadingMoreView.findViewById(R.id.loading_text);

        loadingText.setTextColor(ContextCompat.getColor(context, R.color.black_80));

        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));

        setupAdapter();
    }


    private void setupAdapter() {
        // convert fills one shop's row; all four money values go through R.string.total_price.
        adapter = new HolderListAdapter<WageCommissionModel.DataBean>(context, R.layout.adapter_wage_commission_item_layout, null) {
            @Override
            public void convert(ItemHolder holder, WageCommissionModel.DataBean data) {
                // The header block is visible only at position 0, so the month and total appear
                // once, above the first row.
                ViewUtils.setVisible(holder.getView(R.id.date_layout), holder.getPosition() == 0);

                holder.setText(R.id.date_time, month);
                holder.setText(R.id.total_salary, getString(R.string.total_price, totalCommission));

                holder.setText(R.id.shop_name, data.getShop_name());
                holder.setText(R.id.commission_line, getString(R.string.total_price, data.getShop_commission()));

                holder.setText(R.id.month_performance, getString(R.string.total_price, data.getShop_account()));
                holder.setText(R.id.profit_text, getString(R.string.total_price, data.getCommission_fee()));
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
            // Offset and page size go as strings; with pageIndex 0 the request sends "0" and "10".
            call = CacheApiClient.getApiService().getWageCommissionData(AppPreferences.getInstance().getToken(), month, pageIndex + "", "10");
        }else{
            call = CacheApiClient.getApiService().getManagerWageCommissionData(AppPreferences.getInstance().getToken(), month, pageIndex + "", "10");
        }
        // Both callbacks hide the loading indicator first; a response with no body, as Retrofit
        // gives for a non-2xx status, is handled like a failure through showData(null).
        call.enqueue(new Callback<WageCommissionModel>() {
            @Override
            public void onResponse(Call<WageCommissionModel> call, Response<WageCommissionModel> response) {
                hideLoading();
                WageCommissionModel body = response.body();
                showData(body != null ? body.getData() : null, pullRefresh);
            }

            @Override
            public void onFailure(Call<WageCommissionModel> call, Throwable t) {
                hideLoading();
                showData(null, pullRefresh);
                checkNetwork();
            }
        });
    }

    /**
     * Resets the indicator that matches the request's kind first. A null list leaves the adapter
     * untouched and only checks the network. A list, even an empty one, goes to setItems with the
     * same flag; an empty list also disables bottom load-more.
     */
    private void showData(List<WageCommissionModel.DataBean> datas, boolean pullRefersh) {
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
        // Before the new request, a refresh goes back to offset 0 and enables bottom load-more
        // again.
        pageIndex = 0;
        mHeaderGridView.setEnableBottomLoadMore(true);
        requestData(true);
    }

    @Override
    public void onLoadMore() {
    }

}
