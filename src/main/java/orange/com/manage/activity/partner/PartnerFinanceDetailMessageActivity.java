/*
 * Loads a shop's finance entries for one month page by page and shows them in a grid, flattening
 * day groups into single rows. The type extra decides which adapter initAdapters creates and which
 * request loadAccountData or loadExpendData sends; the other adapter stays null. A pull-down
 * refresh restarts from offset 0, and reaching the grid's bottom shows a footer and, after a short
 * delay, requests the next page at an offset equal to the rows already shown. Each response goes
 * to showAccountData or showExpendData, which end the active indicator, stop further paging when a
 * page comes back empty, and pass the flattened rows to the adapter.
 */
package orange.com.manage.activity.partner;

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

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.PartnerConfirmFinanceDetailModel;
import orange.com.orangesports_library.model.PartnerExpendDetailModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Finance detail list of a shop for one month: income (type 0), confirmed income (type 1) or expenses (other types).
 */
public class PartnerFinanceDetailMessageActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener,
        PullToRefreshView.OnHeaderRefreshListener {

    private Context context = this;
    /**
     * An item offset, not a page number: 0 for a refresh, otherwise the adapter's current row
     * count, sent with a fixed limit of "10".
     */
    private int pageOffset = 0;

    /**
     * Holds only the account request; the expend request is enqueued without being kept.
     */
    private Call<PartnerConfirmFinanceDetailModel> call;
    private HolderListAdapter<PartnerConfirmFinanceDetailModel.DataBean.AccountDataBean> accountAdapter;

    private HolderListAdapter<PartnerExpendDetailModel.DataBean.ExpendDataBean> expendAdapter;

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    private View footerView;
    private String shopId;
    private String month;
    /**
     * 0 and 1 both use the account model and adapter; every other value uses the expend model and
     * adapter.
     */
    private int financeType = 0;

    public static void start(Context context, String shopId, String month, int financeType) {
        Intent intent = new Intent(context, PartnerFinanceDetailMessageActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("month", month);
        intent.putExtra("finance_type", financeType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_white_layout;
    }

    @Override
    protected void initView() {
        shopId = getIntent().getStringExtra("shop_id");
        month = getIntent().getStringExtra("month");
        financeType = getIntent().getIntExtra("finance_type", 0);
        String title = "";

        if (financeType == 0) title = "流水收入";
        else if (financeType == 1) title = "确认收入";
        else title = "支出明细";

        setTitle(title);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Pull-up on the refresh container is turned off because paging comes from the grid's own
        // bottom load-more and footer view.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        footerView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        // The footer's visibility doubles as a busy flag: onLoadMore starts a request only while
        // it is INVISIBLE, and the show methods set it back.
        footerView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(footerView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mHeaderGridView.setLoadMoreListener(this);
        ((TextView) footerView.findViewById(R.id.loading_text)).setTextColor(ContextCompat.getColor(context, R.color.black_80));
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));
        initAdapters();
    }

    private void initAdapters() {
        // Only one adapter is created here, so later code must branch on financeType the same way
        // before touching an adapter.
        if (financeType == 0 || financeType == 1) {
            accountAdapter = new HolderListAdapter<PartnerConfirmFinanceDetailModel.DataBean.AccountDataBean>(context, R.layout.adapter_partner_finance_detail_message_layout, null) {
                @Override
                public void convert(ItemHolder itemHolder, PartnerConfirmFinanceDetailModel.DataBean.AccountDataBean item) {
                    TextView timeTv = itemHolder.getView(R.id.date_time);
                    // The date row shows only on rows that carry a date, which showAccountData
                    // sets on the first entry of each day group.
                    if (ListUtils.isEmpty(item.getDate_time())) {
                        timeTv.setVisibility(View.GONE);
                    } else {
                        timeTv.setVisibility(View.VISIBLE);
                        timeTv.setText(item.getDate_time());
                    }

                    itemHolder.setText(R.id.class_name, item.getAccount_name());
                    itemHolder.setText(R.id.class_price, PartnerFinanceDetailMessageActivity.this.getString(R.string.total_price, item.getAccount_fee()));

                    itemHolder.setText(R.id.buyer_name, PartnerFinanceDetailMessageActivity.this.getString(R.string.partner_account_name, item.getAccount_type(), item.getMember_name()));

                    itemHolder.setText(R.id.buy_time, item.getPay_time());
                }
            };

            mHeaderGridView.setAdapter(accountAdapter);
            // The adapter reports empty-state changes to emptyStateListener, which swaps the empty
            // container and the list.
            accountAdapter.setListener(emptyStateListener);

        } else {

            expendAdapter = new HolderListAdapter<PartnerExpendDetailModel.DataBean.ExpendDataBean>(context, R.layout.adapter_partner_expend_detail_layout, null) {
                @Override
                public void convert(ItemHolder itemHolder, PartnerExpendDetailModel.DataBean.ExpendDataBean item) {
                    TextView timeTv = itemHolder.getView(R.id.date_time);
                    if (ListUtils.isEmpty(item.getDate_time())) {
                        timeTv.setVisibility(View.GONE);
                    } else {
                        timeTv.setVisibility(View.VISIBLE);
                        timeTv.setText(item.getDate_time());
                    }

                    itemHolder.setText(R.id.order_name, item.getExpend_name());
                    itemHolder.setText(R.id.order_price, PartnerFinanceDetailMessageActivity.this.getString(R.string.total_price, item.getExpend_fee()));
                    // Expense rows always show this fixed receipt text.
                    itemHolder.setText(R.id.receipt_text, "暂无收据");
                    itemHolder.setText(R.id.receipt_time, item.getPay_time());
                }
            };

            mHeaderGridView.setAdapter(expendAdapter);
            expendAdapter.setListener(emptyStateListener);
        }
    }

    @Override
    protected void initData() {
        // The first load counts as a refresh, so its response completes the header indicator
        // rather than hiding the footer.
        showDefaultLoading();
        if (financeType == 0 || financeType == 1) loadAccountData(true);
        else loadExpendData(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageOffset = 0;
        // Re-enabled because an earlier empty page may have turned bottom load-more off.
        mHeaderGridView.setEnableBottomLoadMore(true);
        if (financeType == 0 || financeType == 1) loadAccountData(true);
        else loadExpendData(true);
    }

    @Override
    public void onLoadMore() {
        // Ignores repeat triggers while a load-more request is in flight, since the footer stays
        // VISIBLE until its response is handled.
        if (footerView.getVisibility() == View.INVISIBLE) {
            footerView.setVisibility(View.VISIBLE);
            mHeaderGridView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (financeType == 0 || financeType == 1) {
                        // For example, with 14 rows shown the next request asks for offset "14"
                        // and limit "10".
                        pageOffset = accountAdapter.getCount();
                        loadAccountData(false);
                    } else {
                        pageOffset = expendAdapter.getCount();
                        loadExpendData(false);
                    }
                }
            }, 150);
        }
    }

    private void loadAccountData(final boolean refresh) {
        // Types 0 and 1 call different endpoints but both return the same model, so one callback
        // handles either.
        if (financeType == 0)
            call = CacheApiClient.getApiService().getPartnerFinanceListData(AppPreferences.getInstance().getToken(), shopId, pageOffset + "", "10", month);
        else
            call = CacheApiClient.getApiService().getPartnerConfirmFinanceData(AppPreferences.getInstance().getToken(), shopId, pageOffset + "", "10", month);
        call.enqueue(new retrofit2.Callback<PartnerConfirmFinanceDetailModel>() {
            @Override
            public void onResponse(Call<PartnerConfirmFinanceDetailModel> call, Response<PartnerConfirmFinanceDetailModel> response) {
                // The loading indicator is hidden on every outcome; a failed or empty response
                // passes null on so the refresh or footer indicator still ends.
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    showAccountData(response.body().getData(), refresh);
                } else {
                    showAccountData(null, refresh);
                }
            }

            @Override
            public void onFailure(Call<PartnerConfirmFinanceDetailModel> call, Throwable throwable) {
                hideLoading();
                checkNetwork();
                showAccountData(null, refresh);
            }
        });
    }

    private void loadExpendData(final boolean refresh) {
        // Mirrors loadAccountData for expenses, with the same offset, limit and month.
        CacheApiClient.getApiService().getPartnerExpendListDetail(AppPreferences.getInstance().getToken(), shopId, pageOffset + "", "10", month).enqueue(new retrofit2.Callback<PartnerExpendDetailModel>() {
            @Override
            public void onResponse(Call<PartnerExpendDetailModel> call, Response<PartnerExpendDetailModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    showExpendData(response.body().getData(), refresh);
                } else {
                    showExpendData(null, refresh);
                }
            }

            @Override
            public void onFailure(Call<PartnerExpendDetailModel> call, Throwable throwable) {
                hideLoading();
                checkNetwork();
                showExpendData(null, refresh);
            }
        });
    }

    /**
     * True shows the empty container and hides the list; false does the reverse.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isVisiblity) {
            ViewUtils.setVisible(emptyContainer, isVisiblity);
            ViewUtils.setVisible(mainPullRefreshView, !isVisiblity);
        }
    };

    /**
     * Turns day groups into one row list for the account adapter. For example, groups of 3 and 2
     * entries give 5 rows, where rows 0 and 3 carry their group's date. Each group must hold at
     * least one entry, since get(0) is read without a check, and the first entry's date is written
     * into the response object itself.
     */
    private void showAccountData(List<PartnerConfirmFinanceDetailModel.DataBean> dayGroups, boolean refresh) {
        if (refresh) mainPullRefreshView.onHeaderRefreshComplete();
        else footerView.setVisibility(View.INVISIBLE);

        if (dayGroups == null) accountAdapter.setItems(null, refresh);
        else {
            // Only a page with zero groups stops paging; a short page leaves bottom load-more on.
            if (dayGroups.size() == 0) mHeaderGridView.setEnableBottomLoadMore(false);

            // the date of a group is shown only on its first entry
            List<PartnerConfirmFinanceDetailModel.DataBean.AccountDataBean> unionList = new ArrayList<>();
            for (PartnerConfirmFinanceDetailModel.DataBean one : dayGroups) {
                PartnerConfirmFinanceDetailModel.DataBean.AccountDataBean firstBean = one.getAccount_data().get(0);
                firstBean.setDate_time(one.getDate_time());

                unionList.addAll(one.getAccount_data());
            }

            accountAdapter.setItems(unionList, refresh);
        }
    }

    /**
     * Same flattening as showAccountData, applied to expense groups and the expend adapter.
     */
    private void showExpendData(List<PartnerExpendDetailModel.DataBean> dayGroups, boolean refresh) {
        if (refresh) mainPullRefreshView.onHeaderRefreshComplete();
        else footerView.setVisibility(View.INVISIBLE);

        if (dayGroups == null) expendAdapter.setItems(null, refresh);
        else {
            // As with accounts, only an empty page turns off bottom load-more.
            if (dayGroups.size() == 0) mHeaderGridView.setEnableBottomLoadMore(false);

            List<PartnerExpendDetailModel.DataBean.ExpendDataBean> unionList = new ArrayList<>();
            for (PartnerExpendDetailModel.DataBean one : dayGroups) {
                PartnerExpendDetailModel.DataBean.ExpendDataBean firstBean = one.getExpend_data().get(0);
                firstBean.setDate_time(one.getDate_time());

                unionList.addAll(one.getExpend_data());
            }

            expendAdapter.setItems(unionList, refresh);
        }
    }


}
