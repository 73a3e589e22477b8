/*
 * Lists one shop's monthly income and expense totals in a paged grid with pull-to-refresh and
 * bottom load-more. Each row opens a detail screen for that month's income or its expenses.
 * loadData fetches 10 months starting at offset and passes the result to showList. Refresh and
 * initData reset offset to 0, and load-more sets it to the current row count. The footer's
 * visibility doubles as a guard, so only one load-more runs at a time.
 */
package orange.com.manage.activity.manager;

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
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.ShopAccountMonthModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 查看所有流水收支
 */
public class ManagerAllFinanceListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    /**
     * Starts with a null list and is filled only through showList.
     */
    private HolderListAdapter<ShopAccountMonthModel.DataBean> adapter;
    /**
     * INVISIBLE means no load-more is running, and VISIBLE means one is in flight; onLoadMore and
     * showList both depend on this.
     */
    private View footerLoadingView;
    private Context context = this;
    private String shopId;

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;

    /**
     * Without a "shop_id" extra, initView finishes the screen.
     */
    public static void start(Context context, String shop_id) {
        Intent intent = new Intent(context, ManagerAllFinanceListActivity.class);
        intent.putExtra("shop_id", shop_id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_white_layout;
    }

    @Override
    protected void initView() {
        super.setTitle("查看全部");

        shopId = getIntent().getStringExtra("shop_id");
        emptyText.setText("暂无更多信息");
        // finish does not stop initView, so the listeners and adapter below are still set up
        // before the screen closes.
        if (ListUtils.isEmpty(shopId)) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
        }

        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);

        footerLoadingView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        // Hidden but kept in layout; being INVISIBLE is also what lets onLoadMore start a fetch.
        footerLoadingView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(footerLoadingView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mHeaderGridView.setLoadMoreListener(this);
        final TextView loadingText = (TextView) footerLoadingView.findViewById(R.id.loading_text);
        loadingText.setTextColor(ContextCompat.getColor(context, R.color.black_80));

        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));

        setupAdapter();
    }

    private void setupAdapter() {
        // Each row shows the month plus its income and expense totals, formatted through the
        // total_price string.
        adapter = new HolderListAdapter<ShopAccountMonthModel.DataBean>(context, R.layout.adapter_finance_all_item_layout, null) {

            @Override
            public void convert(final ItemHolder holder, final ShopAccountMonthModel.DataBean item) {
                holder.setText(R.id.date_time, item.getMonth());
                holder.setText(R.id.month_income_text, getString(R.string.total_price, item.getIncome_fee()));
                holder.setText(R.id.month_expend_text, getString(R.string.total_price, item.getExpend_fee()));

                holder.getView(R.id.month_income_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 opens the income detail for this row's month, and passes the shop
                        // id and the month's income total.
                        ManagerFinanceIncomeAndExpendActivity.start(context, 1, shopId, item.getMonth() ,
                                item.getIncome_fee());
                    }
                });

                holder.getView(R.id.month_expend_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 2 opens the expense detail for this row's month, with its expense
                        // total.
                        ManagerFinanceIncomeAndExpendActivity.start(context, 2, shopId , item.getMonth()
                        , item.getExpend_fee());
                    }
                });
            }
        };
        mHeaderGridView.setAdapter(adapter);
        adapter.setListener(emptyStateListener);
    }

    @Override
    protected void initData() {
        showDefaultLoading();
        // Unlike the teacher list, initData resets offset itself, so callers need not.
        offset = 0;
        loadData(true);
    }

    private int offset = 0;

    private void loadData(final boolean isRefresh) {
        // Page size is fixed at 10 rows; offset is sent as a string.
        CacheApiClient.getApiService().getShopAccountOfMonth(
                AppPreferences.getInstance().getToken(), shopId, offset + "", "10"
        ).enqueue(new retrofit2.Callback<ShopAccountMonthModel>() {
            @Override
            public void onResponse(Call<ShopAccountMonthModel> call, Response<ShopAccountMonthModel> response) {
                hideLoading();
                // The body is read without checking the HTTP status. Any response with a body
                // passes its data on, and a missing body becomes null.
                showList(response.body() != null ? response.body().getData() : null, isRefresh);
            }

            @Override
            public void onFailure(Call<ShopAccountMonthModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
                showList(null, isRefresh);
            }
        });
    }

    private void showList(List<ShopAccountMonthModel.DataBean> datas, boolean isRefresh) {
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else {
            footerLoadingView.setVisibility(View.INVISIBLE);
        }
        // A null list leaves the adapter unchanged. After onFailure this is the second
        // checkNetwork call for the same failure.
        if (datas == null) {
            checkNetwork();
        } else {
            // An empty page marks the end and turns off load-more until the next pull-down
            // refresh. The empty list still reaches setItems, so an empty refresh can clear the
            // rows.
            if (datas.size() == 0) {
                mHeaderGridView.setEnableBottomLoadMore(false);
            }
            adapter.setItems(datas, isRefresh);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        offset = 0;
        // Load-more is re-enabled because an earlier empty page may have turned it off.
        mHeaderGridView.setEnableBottomLoadMore(true);
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // Fetches only when no load-more is running and the list already has rows. For example,
        // with 30 months shown the request asks for 10 rows starting at index 30.
        if (footerLoadingView.getVisibility() == View.INVISIBLE && adapter.getCount() > 0) {
            //真正请求数据啊
            footerLoadingView.setVisibility(View.VISIBLE);
            mHeaderGridView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    offset = adapter.getCount();
                    loadData(false);
                }
            }, 150);
        }
    }

    /**
     * Created at construction, so setupAdapter can register it. It shows the empty message exactly
     * when the list is hidden.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };
}
