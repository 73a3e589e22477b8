/*
 * Shows a shop manager's account for the current month: a header of fee totals above a paged list
 * of income or payout records, chosen by three tabs. initView builds the header and a footer with
 * loading and no-more states, attaches both to the grid and sets up the adapter. initData then
 * requests the totals and the first page of records. Each page goes through loadData, which sends
 * the month, the offset, a page size of 10 and the payType. Its result reaches showData, which
 * clears the items on refresh, passes new ones to the adapter and updates the footer. The tab
 * listener, the item binding, the load-more path and the month button all share payType and
 * offset.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.ViewUtils;
import com.android.helper.api.ApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.ManagerAccountInfo;
import orange.com.orangesports_library.model.ManagerAccountPayoutBean;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;

public class ManagerAccountActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener {
    @Bind(R.id.mExpandListView)
    HeaderFooterGridView mExpandListView;
    private TabLayout tabLayout;
    private LinearLayout monthLayout;
    private TextView monthText;
    private TextView totalFeeText;
    private TextView usefulFeeText;
    private TextView frozenFeeText;
    private TextView saleCardFeeText;
    private TextView interestFeeText;
    private TextView shopFeeText;
    private TextView assureMoneyText;
    private TextView storedValueText;//储值
    private TextView grandTotalText;//总金额
    private TextView grandPayOutText;//支出总金额
    /**
     * Row offset for the next page. It is 0 after a tab change; otherwise it is the adapter's
     * count before a load-more.
     */
    private int offset;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_account_layout;
    }

    /** 1.流水收入   2.支出明细  3: 实际收入 */
    private int payType = 1;
    /**
     * The footer holds two state views: a loading view shown while a page is requested, and a
     * no-more view shown when a page comes back empty.
     */
    private View footerView, loadingStateView, noMoreStateView;
    private TextView noMoreText;

    /**
     * Month sent with every list request in yyyy-MM form. Only initView assigns it, to the current
     * month.
     */
    private String month;
    private SimpleDateFormat monthFormat;
    private LayoutInflater inflater;
    private Context context = this;
    private HolderListAdapter<ManagerAccountPayoutBean> payoutAdapter;

    @Override
    protected void initView() {
        // SimpleDateFormat uses the device's default locale and time zone, so the month follows
        // the device clock.
        monthFormat = new SimpleDateFormat("yyyy-MM");
        month = monthFormat.format(new Date(System.currentTimeMillis()));
        inflater = LayoutInflater.from(context);
        View mHeaderView = inflater.inflate(R.layout.header_manager_account_layout, null);
        footerView = inflater.inflate(R.layout.loading_more_layout, null);
        loadingStateView = footerView.findViewById(R.id.loading_state);
        noMoreStateView = footerView.findViewById(R.id.nomore_state);
        noMoreText = (TextView) footerView.findViewById(R.id.nomore_state_text);
        noMoreText.setText("已加载全部");
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        // INVISIBLE keeps the footer's space while hiding it. onLoadMore makes it visible when the
        // first page is requested.
        footerView.setVisibility(View.INVISIBLE);
        mExpandListView.addFooterView(footerView);
        mExpandListView.setEnableBottomLoadMore(true);
        mExpandListView.setLoadMoreListener(this);
        initHeaderViews(mHeaderView);
        setupAdapter();
    }

    private void initHeaderViews(View mHeaderView) {
        tabLayout = (TabLayout) mHeaderView.findViewById(R.id.tabLayout_main);
        monthLayout = (LinearLayout) mHeaderView.findViewById(R.id.month_layout);
        monthText = (TextView) mHeaderView.findViewById(R.id.tv_account_month);
        totalFeeText = (TextView) mHeaderView.findViewById(R.id.total_fee);
        usefulFeeText = (TextView) mHeaderView.findViewById(R.id.userFul_fee);
        frozenFeeText = (TextView) mHeaderView.findViewById(R.id.frozen_fee);
        saleCardFeeText = (TextView) mHeaderView.findViewById(R.id.sale_card_fee);
        interestFeeText = (TextView) mHeaderView.findViewById(R.id.interest_fee);
        shopFeeText = (TextView) mHeaderView.findViewById(R.id.shop_fee);
        assureMoneyText = (TextView) mHeaderView.findViewById(R.id.assure_money);
        storedValueText = (TextView) mHeaderView.findViewById(R.id.stored_value);//储值
        grandTotalText = (TextView) mHeaderView.findViewById(R.id.grand_total_fee);//总金额
        grandPayOutText = (TextView) mHeaderView.findViewById(R.id.grand_pay_out_total_fee);
        mHeaderView.findViewById(R.id.button_month_account).setOnClickListener(monthClickListener);
        // Any tabs from the inflated header are cleared first. Tab positions 0, 1 and 2 map to
        // payType 1, 3 and 2 in the tab listener.
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText("流水收入"));
        tabLayout.addTab(tabLayout.newTab().setText("实际收入"));
        tabLayout.addTab(tabLayout.newTab().setText("支出明细"));
        // The listener is attached after the tabs are added, so selecting the first tab during
        // addTab fires no callback. The first list load comes from initData instead.
        tabLayout.setOnTabSelectedListener(tabListener);
        // The header label is formatted by DateTimeUtil on its own and is not read back from the
        // month field.
        monthText.setText(DateTimeUtil.formatYearMonth(System.currentTimeMillis()));
        mExpandListView.addHeaderView(mHeaderView);
    }

    private void setupAdapter() {
        payoutAdapter = new HolderListAdapter<ManagerAccountPayoutBean>(context, R.layout.adapter_manager_account_adapter, null) {
            @Override
            public void convert(ItemHolder holder, ManagerAccountPayoutBean bean) {
                holder.setText(R.id.tv_pay_out_name, bean.getTitle());
                TextView cardTypeView = holder.getView(R.id.tv_card_type);//课时卡类型
                TextView moneyView = holder.getView(R.id.tv_pay_out_money);//金额
                TextView buyerNameView = holder.getView(R.id.buyerName);//购买人
                TextView isJieSuanView = holder.getView(R.id.isJieSuan);
                // add_time must be a decimal string of Unix seconds. Multiplying it by 1000 gives
                // the milliseconds that the formatter expects.
                holder.setText(R.id.tv_pay_out_time, DateTimeUtil.formatDateMinute(Long.parseLong(bean.getAdd_time()) * 1000));
                // Status 0 hides the settlement tag; any other status shows it.
                if (bean.getStatus() == 0) {
                    isJieSuanView.setVisibility(View.GONE);
                } else {
                    isJieSuanView.setVisibility(View.VISIBLE);
                    isJieSuanView.setText("结算");
                }
                // Both income types, 1 and 3, show a "+" amount with the card type and buyer.
                // Payouts show a "-" amount in the record colour.
                if (payType == 1 || payType == 3) {
                    moneyView.setTextColor(ContextCompat.getColor(context,R.color.user_records_item_recharge_money_color));
                    moneyView.setText("+" + bean.getTotal_amount());
                    cardTypeView.setVisibility(View.VISIBLE);
                    // product_type 1 is labelled 次卡 and other values 时间卡, but 0 is then hidden. So
                    // "0" sets the 时间卡 text and hides the view, while "2" shows 时间卡.
                    cardTypeView.setText(Integer.parseInt(bean.getProduct_type()) == 1 ? "次卡" : "时间卡");
                    cardTypeView.setVisibility(Integer.parseInt(bean.getProduct_type()) == 0 ? View.GONE : View.VISIBLE);
                    // The buyer line appears only when a member name is present; otherwise it is
                    // hidden and its text cleared.
                    if (!ListUtils.isEmpty(bean.getMember())) {
                        buyerNameView.setVisibility(View.VISIBLE);
                        buyerNameView.setText("购买人:" + getString(R.string.notice_space) + bean.getMember());
                    } else {
                        buyerNameView.setVisibility(View.GONE);
                        buyerNameView.setText("");
                    }
                } else {
                    moneyView.setText("-" + bean.getTotal_amount());
                    // A payout shows its introduction and member only when both are non-empty; if
                    // either is missing, both views are hidden.
                    if (ListUtils.isEmpty(bean.getIntroduction()) || ListUtils.isEmpty(bean.getMember())) {
                        cardTypeView.setVisibility(View.GONE);
                        buyerNameView.setVisibility(View.GONE);
                    } else {
                        cardTypeView.setVisibility(View.VISIBLE);
                        buyerNameView.setVisibility(View.VISIBLE);
                        cardTypeView.setText(bean.getIntroduction());
                        buyerNameView.setText(bean.getMember());
                    }
                    moneyView.setTextColor(ContextCompat.getColor(context, R.color.user_records_item_record_money_color));
                }
            }
        };
        mExpandListView.setAdapter(payoutAdapter);
    }


    @Override
    public void onLoadMore() {
        // The footer switches to its loading state before the request goes out, and showData hides
        // that state again.
        footerView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        // The adapter's current count becomes the offset, so the next page of 10 starts after the
        // rows already loaded.
        offset = payoutAdapter.getCount();
        loadData(false);
    }

    @Override
    protected void initData() {
        ResponseListener listener = new ResponseListener<ManagerAccountInfo>() {
            @Override
            public void onSuccess(ManagerAccountInfo data) {
                totalFeeText.setText(String.format(getString(R.string.user_record_money_format_string), data.getTotal_fee()));
                usefulFeeText.setText(String.format(getString(R.string.user_record_money_format_string), data.getUseful_fee()));
                frozenFeeText.setText(String.format(getString(R.string.user_record_money_format_string), data.getRecharge_fee()));
                saleCardFeeText.setText(String.format(getString(R.string.user_record_money_format_string), data.getCard_fee()));
                interestFeeText.setText(String.format(getString(R.string.user_record_money_format_string), data.getInterest_fee()));
                shopFeeText.setText(String.format(getString(R.string.user_record_money_format_string), data.getCommission_fee() + ""));
                assureMoneyText.setText(String.format(getString(R.string.user_record_money_format_string), data.getFrozen_fee()));
                storedValueText.setText(String.format(getString(R.string.user_record_money_format_string), data.getReserve_fee()));
                grandTotalText.setText(String.format(getString(R.string.user_record_money_format_string), data.getShop_fee()));
                grandPayOutText.setText(String.format(getString(R.string.user_record_money_format_string), data.getShop_expend()));
            }
            @Override
            public void onError(String message) {
                checkNetwork();
            }
        };
        ApiClient.getInstance().getManagerAccountInfo(new NetworkCallback(listener, context, true), AppPreferences.getInstance().getToken(), AppPreferences.getInstance().getUser().getShop_id());
        // The first page of records is loaded as a load-more. offset is 0 because the adapter is
        // still empty, and payType is still 1.
        onLoadMore();
    }

    /** 加载数据 */
    private void loadData(final boolean refresh) {
        Map params = new HashMap<>();
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("shop_id", AppPreferences.getInstance().getUser().getShop_id());
        params.put("month", month);
        params.put("offset", "" + offset);
        params.put("size", "10");
        // Actual income (3) sends no type parameter because it has its own endpoint below.
        if (payType != 3) {
            params.put("type", "" + payType);
        }
        ResponseListener listener = new ResponseListener<List<ManagerAccountPayoutBean>>() {
            @Override
            public void onSuccess(List<ManagerAccountPayoutBean> data) {
                showData(data, refresh);
                hideLoading();
            }

            @Override
            public void onError(String message) {
                checkNetwork();
                hideLoading();
                // A null list is still passed on so that the footer leaves its loading state and
                // shows no-more.
                showData(null, refresh);
            }
        };
        NetworkCallback<List<ManagerAccountPayoutBean>> callback = new NetworkCallback<>(listener, context, false);
        if (payType == 3) {//实际收入
            ApiClient.getInstance().getManagerAccountActualList(callback, params);
        } else {
            ApiClient.getInstance().getManagerAccountList(callback, params);
        }
    }

    private void showData(List<ManagerAccountPayoutBean> list, boolean refresh) {
        loadingStateView.setVisibility(View.GONE);
        List<ManagerAccountPayoutBean> payoutList = payoutAdapter.getItems();
        // On refresh the old rows of the previous tab are cleared before any new ones arrive.
        if (refresh && payoutList != null && payoutList.size() > 0) {
            payoutAdapter.getItems().clear();
        }
        // An empty or null page shows the no-more text. The month row stays visible only for
        // load-more results, so a refresh that returns nothing hides it.
        if (ListUtils.isEmpty(list)) {
            ViewUtils.setVisible(monthLayout, !refresh);
            noMoreStateView.setVisibility(View.VISIBLE);
        } else {
            payoutAdapter.setItems(list, refresh);
        }
        // Notifies the adapter even for an empty page, so that a refresh cleared above redraws as
        // an empty list.
        payoutAdapter.notifyDataSetChanged();
    }


    private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Every case resets offset to 0 and reloads as a refresh, so the new tab's rows
            // replace the old ones.
            switch (tab.getPosition()) {
                case 0:
                    payType = 1;
                    offset = 0;
                    showDefaultLoading();
                    loadData(true);
                    break;
                case 1:
                    payType = 3;
                    offset = 0;
                    showDefaultLoading();
                    loadData(true);
                    break;
                case 2:
                    showDefaultLoading();
                    offset = 0;
                    payType = 2;
                    loadData(true);
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    private View.OnClickListener monthClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The current payType is passed on, so the monthly screen opens on the same kind of
            // record as the selected tab.
            ManagerInComeByMonthActivity.start(context, AppPreferences.getInstance().getUser().getShop_id(), payType);
        }
    };
}
