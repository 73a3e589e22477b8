/*
 * Lists one month's income or expense entries for a shop in a paged grid, chosen by the from_type
 * extra: 1 selects the income request and wording, and any other value selects the expense ones.
 * initData loads the first page. Pulling down reloads from offset zero, and reaching the bottom
 * schedules a load at an offset equal to the number of rows already shown. Both paths end in
 * showData, which closes the matching progress indicator and hands the rows to the adapter. The
 * current call and the pending load task are kept so onDestroy can stop them.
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
import orange.com.manage.activity.teacher.TeacherSalaryIndexInfoActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.ShopAccountIncomeDetailModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerFinanceIncomeAndExpendActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;

    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;

    private int fromType;
    private String shopId, totalMoney, month;

    private Context context = this;
    private View loadingMoreView;
    /**
     * Holds only the most recently started request, so onDestroy can cancel just this one.
     */
    private Call<ShopAccountIncomeDetailModel> call;
    private Runnable loadMoreTask;
    /**
     * This is an offset sent to the server, not a page number: 0 for the first page, then the
     * current row count.
     */
    private int pageIndex = 0;
    private HolderListAdapter<ShopAccountIncomeDetailModel.DataBean> adapter;

    /**
     * While the adapter reports no rows, this shows the empty container and hides the refreshable
     * grid, and it does the reverse otherwise.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean newState) {
            ViewUtils.setVisible(emptyContainer, newState);
            ViewUtils.setVisible(mainPullRefreshView, !newState);
        }
    };

    /**
     * totalMoney is only displayed in the first row's header. month is displayed there and is also
     * sent with every request.
     */
    public static void start(Context context, int fromType, String shopId, String month, String totalMoney) {
        Intent intent = new Intent(context, ManagerFinanceIncomeAndExpendActivity.class);
        intent.putExtra("from_type", fromType);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("month", month);
        intent.putExtra("total_money", totalMoney);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_white_layout;
    }

    @Override
    protected void initView() {
        // A missing extra falls back to TeacherSalaryIndexInfoActivity.TYPE_TEACHER; the code here
        // only tells 1 apart from every other value.
        fromType = getIntent().getIntExtra("from_type", TeacherSalaryIndexInfoActivity.TYPE_TEACHER);
        shopId = getIntent().getStringExtra("shop_id");
        totalMoney = getIntent().getStringExtra("total_money");
        month = getIntent().getStringExtra("month");
        setTitle(fromType == 1 ? "当月流水收入" : "当月流水支出");

        emptyText.setText("暂无更多信息");
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);

        loadingMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        // INVISIBLE doubles as the "no load in progress" flag tested in onLoadMore, so the footer
        // must start invisible.
        loadingMoreView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(loadingMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mHeaderGridView.setLoadMoreListener(this);
        ((TextView) loadingMoreView.findViewById(R.id.loading_text)).setTextColor(ContextCompat.getColor(context, R.color.black_80));
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));

        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new HolderListAdapter<ShopAccountIncomeDetailModel.DataBean>(context, R.layout.adapter_finance_income_item_layout, null) {
            @Override
            public void convert(ItemHolder holder, ShopAccountIncomeDetailModel.DataBean item) {
                // Only the row at position 0 shows the month and total header. Every other row
                // hides it explicitly, so each bind sets the header state whatever it was before.
                if (holder.getPosition() == 0) {
                    holder.getView(R.id.date_layout).setVisibility(View.VISIBLE);
                    holder.setText(R.id.date_time, ManagerFinanceIncomeAndExpendActivity.this.month);
                    holder.setText(R.id.total_salary, ManagerFinanceIncomeAndExpendActivity.this.totalMoney + "元");
                } else {
                    holder.getView(R.id.date_layout).setVisibility(View.GONE);
                }

                holder.setText(R.id.expend_shop_name, (fromType == 1 ? "流水名称 :  " : "支出名称 : ") + item.getAccount_name());
                holder.setText(R.id.expend_price, ManagerFinanceIncomeAndExpendActivity.this.getString(R.string.total_price, item.getAccount_fee()));
                holder.setText(R.id.order_type, "类型 : " + item.getAccount_type());
                holder.setText(R.id.member_phone, "会员手机号 : " + item.getMobile());
                holder.setText(R.id.expend_date_time, "日期 : " + item.getPay_time());
            }
        };
        mHeaderGridView.setAdapter(adapter);
        adapter.setListener(emptyStateListener);
    }

    @Override
    protected void initData() {
        showDefaultLoading();
        pageIndex = 0;
        requestData(true);
    }

    private void requestData(final boolean refresh) {
        if (fromType == 1) {
            call = CacheApiClient.getApiService().getShopAccountInComeDetail(AppPreferences.getInstance().getToken(), shopId, "" + pageIndex, "10", month);
        } else {
            call = CacheApiClient.getApiService().getShopAccountExpendDetail(AppPreferences.getInstance().getToken(), shopId, "" + pageIndex, "10", month);
        }
        call.enqueue(new Callback<ShopAccountIncomeDetailModel>() {
            @Override
            public void onResponse(Call<ShopAccountIncomeDetailModel> call, Response<ShopAccountIncomeDetailModel> response) {
                hideLoading();
                // an error response has no body; treat it like a failed request
                showData(response.body() != null ? response.body().getData() : null, refresh);
            }

            @Override
            public void onFailure(Call<ShopAccountIncomeDetailModel> call, Throwable t) {
                // A call cancelled in onDestroy ends here, and returning early keeps it from
                // touching the views of a destroyed activity.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                checkNetwork();
                showData(null, refresh);
            }
        });
    }

    private void showData(List<ShopAccountIncomeDetailModel.DataBean> items, boolean refresh) {
        // A refresh closes the pull header, while a load-more hides the footer, which lets
        // onLoadMore run again.
        if (refresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else {
            loadingMoreView.setVisibility(View.INVISIBLE);
        }
        // null means the request failed or had no body, and the rows already shown stay as they
        // were.
        if (items == null) {
            checkNetwork();
        } else {
            // An empty page stops further bottom loads until the next pull-to-refresh turns them
            // back on.
            if (items.size() == 0) {
                mHeaderGridView.setEnableBottomLoadMore(false);
            }
            adapter.setItems(items, refresh);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageIndex = 0;
        // Re-enables bottom loading, which an earlier empty page may have switched off.
        mHeaderGridView.setEnableBottomLoadMore(true);
        requestData(true);
    }

    @Override
    public void onLoadMore() {
        // Runs only when no load is pending (footer invisible) and at least one row exists.
        // Repeated scroll callbacks during the 150 ms wait or the request therefore start just one
        // load.
        if (loadingMoreView.getVisibility() == View.INVISIBLE && adapter.getCount() > 0) {
            loadingMoreView.setVisibility(View.VISIBLE);
            loadMoreTask = new Runnable() {
                @Override
                public void run() {
                    // The offset is read when the task runs: with 10 rows shown it requests from
                    // offset 10, and from 20 after the next page arrives.
                    pageIndex = adapter.getCount();
                    requestData(false);
                }
            };
            mHeaderGridView.postDelayed(loadMoreTask, 150);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending task and cancelling the call keep both from reaching views after
        // destruction, and the cancelled call's onFailure returns early.
        if (loadMoreTask != null) {
            mHeaderGridView.removeCallbacks(loadMoreTask);
        }
        if (call != null) {
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
        super.onDestroy();
    }
}
