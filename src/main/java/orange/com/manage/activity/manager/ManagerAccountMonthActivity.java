/*
 * Shows one month of a shop's manager account records as a paged list, in one of three modes
 * chosen by the "type" extra. For types 1 and 2, records are fetched from the account list with
 * that type sent; for type 3, they come from the actual-receipts list with no type sent. initView
 * reads the extras, builds the footer and adapter, then calls onLoadMore, which after a short
 * delay sets offset from the adapter's item count and calls requestData. The response is stored in
 * payoutList and handed to refreshList, which either fills the adapter or marks the end of the
 * list. The type field drives the title, the request parameters, the endpoint and how each row is
 * drawn.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.helper.api.ApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.ManagerAccountPayoutBean;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;

/**
 * 管家进入 流水详情
 */
public class ManagerAccountMonthActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener {
    private HeaderFooterGridView gridView;
    private View footerView, loadingStateView, noMoreStateView;
    private TextView noMoreTextView;
    private Context context = this;
    private int offset = 0;
    private int pageSize = 10;
    private int type = 1;
    /**
     * Unix time in seconds; every use multiplies by 1000 as a long, so there is no int overflow.
     * It fixes the month, formatted as "yyyy-MM" for the request.
     */
    private long monthTimestamp;
    private SimpleDateFormat monthFormat, yearFormat;
    private SimpleDateFormat monthKeyFormat;
    private HolderListAdapter<ManagerAccountPayoutBean> adapter;
    private NetworkCallback<List<ManagerAccountPayoutBean>> request;
    private List<ManagerAccountPayoutBean> payoutList;

    /**
     * The month is passed as a Unix timestamp in seconds under the extra key "currentYear", and
     * initView reads it back under that same key. For the title, type 1 means flow, 2 means
     * expense and any other value means actual receipts; requests treat only 3 specially.
     */
    public static void start(Context context, long monthTimestamp, int type) {
        Intent intent = new Intent(context, ManagerAccountMonthActivity.class);
        intent.putExtra("currentYear", monthTimestamp);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_volume_list_layout;
    }

    @Override
    protected void initView() {
        // A missing timestamp falls back to 0 and a missing type falls back to 1, the flow view.
        monthTimestamp = getIntent().getLongExtra("currentYear", 0);
        type = getIntent().getIntExtra("type", 1);
        monthFormat = new SimpleDateFormat("MM月", Locale.CHINA);
        yearFormat = new SimpleDateFormat("yyyy", Locale.CHINA);
        monthKeyFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        // The title is the two-digit month followed by 月, then a suffix picked by type.
        if (type == 1) {
            setTitle(monthFormat.format(new Date(monthTimestamp * 1000)) + "流水账单详情");
        } else if (type == 2) {
            setTitle(monthFormat.format(new Date(monthTimestamp * 1000)) + "支出账单详情");
        } else {
            setTitle(monthFormat.format(new Date(monthTimestamp * 1000)) + "实收账单详情");
        }
        // The view returned by getMenuText shows the four-digit year of the same timestamp, in
        // white.
        TextView view = getMenuText();
        view.setTextColor(getResources().getColor(R.color.white));
        view.setText(yearFormat.format(new Date(monthTimestamp * 1000)));
        gridView = (HeaderFooterGridView) findViewById(R.id.mHeaderGirdView);
        // The footer has two states, a loading spinner and a "no more" text. Both start hidden and
        // the footer itself is INVISIBLE, so it keeps its space without showing anything until
        // onLoadMore makes it visible.
        footerView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        noMoreTextView = (TextView) footerView.findViewById(R.id.nomore_state_text);
        loadingStateView = footerView.findViewById(R.id.loading_state);
        noMoreStateView = footerView.findViewById(R.id.nomore_state);
        noMoreTextView.setText("没有更多记录了");
        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        footerView.setVisibility(View.INVISIBLE);
        gridView.addFooterView(footerView);
        gridView.setEnableBottomLoadMore(true);
        gridView.setLoadMoreListener(this);
        initAdapter();
        // On a fresh instance payoutList has not been assigned, so the first page is requested
        // through onLoadMore; the refreshList branch applies only when a list is already held.
        if (ListUtils.isEmpty(payoutList) || payoutList == null) {
            onLoadMore();
        } else {
            refreshList();
        }
    }

    private void initAdapter() {
        // The adapter is built from payoutList, which is still unassigned here; rows arrive later
        // through setItems in refreshList.
        adapter = new HolderListAdapter<ManagerAccountPayoutBean>(context, R.layout.adapter_manager_account_adapter, payoutList) {
            @Override
            public void convert(ItemHolder helper, ManagerAccountPayoutBean item) {
                helper.setText(R.id.tv_pay_out_name, item.getTitle());
                TextView mCardTypeTextView = helper.getView(R.id.tv_card_type);
                TextView mTotalTextView = helper.getView(R.id.tv_pay_out_money);
                TextView mMemberTextView = helper.getView(R.id.buyerName);
                // add_time is a string of Unix seconds that is parsed and scaled to milliseconds,
                // so a non-numeric value makes Long.parseLong throw NumberFormatException.
                helper.setText(R.id.tv_pay_out_time, DateTimeUtil.formatDateMinute(Long.parseLong(item.getAdd_time()) * 1000));
                TextView isJieSuanTextView = helper.getView(R.id.isJieSuan);
                // Status 0 hides the settled (结算) tag; any other status shows it.
                if (item.getStatus() == 0) {
                    isJieSuanTextView.setVisibility(View.GONE);
                } else {
                    isJieSuanTextView.setVisibility(View.VISIBLE);
                    isJieSuanTextView.setText("结算");
                }
                // Types 1 and 3 are drawn as income, with a leading "+" and the recharge colour;
                // any other type is drawn as expense, with "-" and the record colour.
                if (type == 1 || type == 3) {
                    mTotalTextView.setTextColor(ContextCompat.getColor(context, R.color.user_records_item_recharge_money_color));
                    mTotalTextView.setText("+" + item.getTotal_amount());
                    mCardTypeTextView.setVisibility(View.VISIBLE);
                    // product_type 1 labels a count card and any other value a time card. The next
                    // line then hides the label when the value is 0, overriding the VISIBLE set
                    // above. For example, "1" shows 次卡, "2" shows 时间卡 and "0" shows nothing. Both
                    // lines use Integer.parseInt, so product_type must be numeric.
                    mCardTypeTextView.setText(Integer.parseInt(item.getProduct_type()) == 1 ? "次卡" : "时间卡");
                    mCardTypeTextView.setVisibility(Integer.parseInt(item.getProduct_type()) == 0 ? View.GONE : View.VISIBLE);
                    // When member is empty the buyer text is cleared.
                    if (!ListUtils.isEmpty(item.getMember())) {
                        mMemberTextView.setText("购买人:" + getString(R.string.notice_space) + item.getMember());
                    } else {
                        mMemberTextView.setText("");
                    }
                } else {
                    // Expense rows show introduction and member only when both are non-empty; if
                    // either is missing, both views are hidden, not just the empty one.
                    if (!ListUtils.isEmpty(item.getIntroduction()) && !ListUtils.isEmpty(item.getMember())) {
                        mCardTypeTextView.setVisibility(View.VISIBLE);
                        mMemberTextView.setVisibility(View.VISIBLE);
                        mCardTypeTextView.setText(item.getIntroduction());
                        mMemberTextView.setText(item.getMember());
                    } else {
                        mCardTypeTextView.setVisibility(View.GONE);
                        mMemberTextView.setVisibility(View.GONE);
                    }
                    mTotalTextView.setText("-" + item.getTotal_amount());
                    mTotalTextView.setTextColor(ContextCompat.getColor(context, R.color.user_records_item_record_money_color));
                }
            }
        };
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    /**
     * Builds the query from the stored token, the user's shop id, the month as "yyyy-MM", the
     * current offset and a fixed size of "10". Example: after one full page the adapter holds 10
     * rows, so offset is sent as "10" with size "10".
     */
    private void requestData(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("shop_id", AppPreferences.getInstance().getUser().getShop_id());
        params.put("month", monthKeyFormat.format(new Date(monthTimestamp * 1000)));
        params.put("offset", "" + offset);
        params.put("size", "10");
        // Type 3 sends no type parameter and goes to the actual-receipts endpoint below; any other
        // type is sent as-is to the general list endpoint.
        if(this.type != 3) {
            params.put("type", "" + this.type);
        }
        ResponseListener<List<ManagerAccountPayoutBean>> responseListener = new ResponseListener<List<ManagerAccountPayoutBean>>() {
            @Override
            public void onSuccess(List<ManagerAccountPayoutBean> data) {
                // The returned page replaces payoutList rather than being appended to it;
                // refreshList then passes it to the adapter.
                payoutList = data;
                refreshList();
            }

            @Override
            public void onError(String resultInfo) {
                // The spinner is hidden on error too, before the failure is reported.
                loadingStateView.setVisibility(View.GONE);
                checkNetwork();
            }
        };
        // A new NetworkCallback is created for each request and stored in the request field,
        // replacing the previous one.
        request = new NetworkCallback<>(responseListener, context, false);
        if(this.type == 3) {
            ApiClient.getInstance().getManagerAccountActualList(request, params);
        }else {
            ApiClient.getInstance().getManagerAccountList(request, params);
        }
    }

    @Override
    public void onLoadMore() {
        footerView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);
        // Offset is read inside the delayed task, so it reflects the adapter's item count 50 ms
        // after the spinner is shown, at the moment the request is built.
        gridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                offset = adapter.getCount();
                requestData(false);
            }
        }, 50);
    }

    private void refreshList() {
        loadingStateView.setVisibility(View.GONE);
        // A null or empty page turns off bottom load-more on the grid and shows the "no more"
        // footer; a non-empty page is handed to the adapter.
        if (ListUtils.isEmpty(payoutList) || payoutList == null) {
            gridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
        } else {
            adapter.setItems(payoutList, false);
        }
        // This runs in both branches, so the grid redraws even when nothing was added.
        adapter.notifyDataSetChanged();
    }
}
