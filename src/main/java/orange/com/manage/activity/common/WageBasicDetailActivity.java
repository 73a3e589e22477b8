/*
 * Shows one month's base-pay rows, each a shop name and its base fee, in a single-column grid that
 * the user can refresh by pulling down. start puts the caller type and the month into the intent,
 * and initView reads them back. initView also sets up the pull view, the loading footer and the
 * adapter. initData and onHeaderRefresh both call requestData, which picks the teacher or manager
 * endpoint from fromType and passes the result to showData. The adapter's empty-state listener
 * switches between the empty container and the list.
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
import orange.com.orangesports_library.model.WageBasicModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * desc  : 基本薪资详情页面
 */
public class WageBasicDetailActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener,
        PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid) HeaderFooterGridView mHeaderGridView;


    @Bind(R.id.main_pull_refresh_view) PullToRefreshView mainPullRefreshView;

    @Bind(R.id.empty_text) TextView emptyText;

    @Bind(R.id.empty_container) LinearLayout emptyContainer;

    private Context context = this;

    private HolderListAdapter<WageBasicModel.DataBean> adapter;

    /**
     * Footer that signals a further page is loading; showData hides it again after any request
     * that was not a refresh.
     */
    private View loadingMoreView;

    // 当前pageIndex
    private int pageIndex = 0;

    /**
     * Compared only against TeacherSalaryIndexInfoActivity.TYPE_TEACHER; any other value selects
     * the manager endpoint.
     */
    private int fromType;

    private String month;

    /**
     * Holds the most recent request; each requestData call replaces it.
     */
    private Call<WageBasicModel> call;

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
     * The extra keys here must match the ones initView reads; month is passed on to the request
     * unchanged.
     */
    public static void start(Context context, int fromType, String month) {
        Intent intent = new Intent(context, WageBasicDetailActivity.class);
        intent.putExtra("from_type", fromType);
        intent.putExtra("month", month);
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

        setTitle("底薪详情");

        emptyText.setText("暂无更多底薪信息");

        mainPullRefreshView.setOnHeaderRefreshListener(this);

        // Pull-up loading in the pull view is turned off, so only pull-down refresh starts a
        // request.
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
        // The adapter starts with no items; convert fills each row with the shop name and the base
        // fee formatted through R.string.total_price.
        adapter = new HolderListAdapter<WageBasicModel.DataBean>(context, R.layout.adapter_wage_basic_item_layout, null) {
            @Override
            public void convert(ItemHolder holder, WageBasicModel.DataBean data) {
                holder.setText(R.id.shop_name, data.getShop_name());
                holder.setText(R.id.basic_fee, getString(R.string.total_price, data.getBasic_fee()));
            }
        };
        mHeaderGridView.setAdapter(adapter);

        // Connects the adapter's empty-state changes to emptyStateCallback, which toggles the two
        // containers.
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
        if (fromType == TeacherSalaryIndexInfoActivity.TYPE_TEACHER) {
            call = CacheApiClient.getApiService().getWageBasicDetail(AppPreferences.getInstance().getToken(), month);
        } else {
            call = CacheApiClient.getApiService().getManagerWageBasicDetail(AppPreferences.getInstance().getToken(), month);
        }
        // The request runs asynchronously. Both callbacks hide the loading indicator first, then
        // pass pullRefresh on so showData knows which indicator to reset.
        call.enqueue(new Callback<WageBasicModel>() {
            @Override
            public void onResponse(Call<WageBasicModel> call, Response<WageBasicModel> response) {
                hideLoading();
                WageBasicModel body = response.body();
                // A response with no body, as Retrofit gives for a non-2xx status, is handled like
                // a failure: showData receives null.
                showData(body != null ? body.getData() : null, pullRefresh);
            }

            @Override
            public void onFailure(Call<WageBasicModel> call, Throwable t) {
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
    private void showData(List<WageBasicModel.DataBean> datas, boolean pullRefersh) {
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
        // Before the new request, a refresh goes back to page 0 and enables bottom load-more
        // again.
        pageIndex = 0;
        mHeaderGridView.setEnableBottomLoadMore(true);
        requestData(true);
    }

    @Override
    public void onLoadMore() {
    }
}
