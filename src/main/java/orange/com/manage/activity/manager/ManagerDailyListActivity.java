/*
 * Shows a shop's daily reports in a grid that supports pull-to-refresh and a load-more footer, and
 * lets the user reply to a report or open the add/view screen. initView reads the launch extras,
 * builds the footer and adapter and sets the starting input bar; initData starts the first
 * request. Each Retrofit call in requestDailyList ends in showDailyList, which resets the refresh
 * header or footer and passes the rows to the adapter. pageIndex, inputHidden, replyStatementId
 * and addable are fields shared across these callbacks. A reply stores the tapped report's
 * statement id, shows the input bar, and after a successful post reloads the list from offset 0.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.manage.adapter.ReplyAdapter;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ManagerDailyListModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;
import orange.com.orangesports_library.utils.view.ExpandListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerDailyListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {


    @Bind(R.id.mAddProduct)
    Button mAddProduct;
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    private View footerView;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    private RestApiService apiService;
    private Call<ManagerDailyListModel> dailyListCall;
    /**
     * Holds the activity itself, so inner classes and the adapter can use it as their Context.
     */
    private Context context = this;
    private HolderListAdapter<ManagerDailyListModel.DataBean> adapter;
    private String shopId;
    /**
     * Called by the adapter when its contents become empty or non-empty; it shows either the empty
     * placeholder or the refresh view, never both.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };
    private View loadingState;
    private View noMoreState;
    /**
     * Sent as the paging argument of each list request. Refreshes reset it to 0, and load-more
     * sets it to the adapter's item count; for example, after 10 rows the next request sends 10.
     */
    private int pageIndex;
    /**
     * true means the reply bar is hidden and the add button is available
     * (unless addable). false means the reply bar is showing.
     */
    private boolean inputHidden;
    private InputMethodManager inputMethodManager;
    @Bind(R.id.tdl_et_input)
    EditText etInput;
    @Bind(R.id.tdl_btn_send)
    Button btnSend;
    /**
     * Set when an item's reply text is tapped, and read by sendReply as the statement being
     * answered.
     */
    private String replyStatementId;
    private Call<AppointmentResult> replyCall;
    @Bind(R.id.tdl_ll_input)
    LinearLayout llInput;
    /**
     * Comes from the "isAddable" extra. When true, the input bar, the add button and each item's
     * reply entry stay hidden, and requests send 1 instead of 0.
     */
    private boolean addable;

    /**
     * The extra keys here must match the ones read back in initView.
     */
    public static void start(Context context, String shopId, boolean isAddable) {
        Intent intent = new Intent(context, ManagerDailyListActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("isAddable", isAddable);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacherdaily_list;
    }

    @Override
    protected void initView() {
        shopId = getIntent().getStringExtra("shop_id");
        addable = getIntent().getBooleanExtra("isAddable", false);
        // Kept so that the soft keyboard can be dismissed when the reply bar closes.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The footer starts invisible with both states hidden. onLoadMore shows the spinner
        // and showDailyList hides it again.
        footerView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingState = footerView.findViewById(R.id.loading_state);
        noMoreState = footerView.findViewById(R.id.nomore_state);
        loadingState.setVisibility(View.GONE);
        noMoreState.setVisibility(View.GONE);
        footerView.setVisibility(View.INVISIBLE);
        // The footer must be added before the adapter is set in setupAdapter.
        mHeaderGridView.addFooterView(footerView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        setupAdapter();
        inputHidden = true;
        // Applies the starting layout: with addable false, this shows the add button and hides the
        // input bar.
        updateInputView(true);
    }

    /**
     * addable is checked first, so it overrides hideInput; otherwise hideInput chooses between the
     * add button and the reply input bar.
     */
    private void updateInputView(boolean hideInput) {
        if (addable) {
            llInput.setVisibility(View.GONE);
            mAddProduct.setVisibility(View.GONE);
        } else if (hideInput) {
            llInput.setVisibility(View.GONE);
            mAddProduct.setVisibility(View.VISIBLE);
        } else {
            llInput.setVisibility(View.VISIBLE);
            mAddProduct.setVisibility(View.GONE);
            inputMethodManager.hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void initData() {
        showDefaultLoading();
        requestDailyList(true);
    }

    /**
     * Gets the API service the first time it is needed. A fixed page size of "10" is sent with the
     * current pageIndex. Both callbacks end in showDailyList with the original isRefresh flag, so
     * the header or footer is always reset.
     */
    private void requestDailyList(final boolean isRefresh) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        dailyListCall = apiService.getManagerDailyList(AppPreferences.getInstance().getToken(), shopId, pageIndex,
                "10",
                addable ? 1 : 0);
        dailyListCall.enqueue(new Callback<ManagerDailyListModel>() {
            @Override
            public void onResponse(Call<ManagerDailyListModel> call, Response<ManagerDailyListModel> response) {
                hideLoading();
                // A non-success status or a missing body is handled like an empty result, and
                // checkNetwork also runs.
                if (response.isSuccess() && response.body() != null) {
                    showDailyList(response.body().getData(), isRefresh);
                } else {
                    showDailyList(null, isRefresh);
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<ManagerDailyListModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
                showDailyList(null, isRefresh);
            }
        });

    }

    /**
     * Builds the row adapter with no starting items; convert binds one report per row and attaches
     * its click listeners.
     */
    private void setupAdapter() {
        adapter = new HolderListAdapter<ManagerDailyListModel.DataBean>(context, R.layout.item_teacher_daily, null) {
            @Override
            public void convert(ItemHolder holder, final ManagerDailyListModel.DataBean data) {
                TextView tvTime = holder.getView(R.id.td_item_tv_time);
                TextView tvTodayPay = holder.getView(R.id.td_item_tv_today_pay);
                TextView tvMonthPay = holder.getView(R.id.td_item_tv_month_pay);
                TextView tvCoachAdvise = holder.getView(R.id.td_item_tv_coach_advise);
                TextView tvCoachTime = holder.getView(R.id.td_item_tv_coach_time);
                TextView tvReply = holder.getView(R.id.td_item_tv_reply);
                TextView tvCompanyAdvise = holder.getView(R.id.td_item_tv_company_advise);
                TextView tvCompanyTime = holder.getView(R.id.td_item_tv_company_time);
                ExpandListView lvReply = holder.getView(R.id.td_item_lv);
                LinearLayout llMore = holder.getView(R.id.td_item_ll_more);
                LinearLayout llCompany = holder.getView(R.id.td_item_ll_company);
                ImageView ivMore = holder.getView(R.id.td_item_iv_more);
                tvTime.setText(data.getDate_time());
                // The formatted fee strings are highlighted from index 6 onward by
                // setHighlightText.
                String todayPay = String.format(getString(R.string.daily_today_pay), data.getSale_fee());
                final String monthPay = String.format(getString(R.string.daily_month_pay), data.getMonth_total_fee());
                setHighlightText(tvTodayPay, todayPay, 6, ContextCompat.getColor(context, R.color.title_color));
                setHighlightText(tvMonthPay, monthPay, 6, ContextCompat.getColor(context, R.color.title_color));
                tvCoachAdvise.setText(data.getRemarks());
                tvCoachTime.setText(data.getDate_time());
                // With no replies, the company block, the reply entry and the more row are all
                // hidden.
                if (data == null || data.getReply() == null || data.getReply().size() < 1) {
                    llCompany.setVisibility(View.GONE);
                    tvReply.setVisibility(View.GONE);
                    llMore.setVisibility(View.GONE);
                } else {
                    llCompany.setVisibility(View.VISIBLE);
                    tvReply.setVisibility(View.VISIBLE);
                    llMore.setVisibility(View.VISIBLE);
                    tvCompanyAdvise.setText(data.getCompany_remarks());
                    tvCompanyTime.setText(data.getReply_time());
                    if (data.getReply() == null || data.getReply().size() < 1) {
                        llMore.setVisibility(View.GONE);
                    } else {
                        llMore.setVisibility(View.VISIBLE);
                        List<ManagerDailyListModel.DataBean.ReplyBean> replyList = data.getReply();
                        // Only the first three replies are shown until the item is expanded
                        if (replyList != null && replyList.size() > 3 && !data.isExpended()) {
                            llMore.setVisibility(View.VISIBLE);
                            replyList = replyList.subList(0, 3);
                        } else {
                            llMore.setVisibility(View.GONE);
                        }
                        // This local ReplyAdapter is the reply list's own adapter and hides the
                        // outer grid adapter within this block.
                        ReplyAdapter adapter = new ReplyAdapter(context, replyList, AppPreferences.getInstance().getUser().getAvatar(), 1);
                        lvReply.setAdapter(adapter);
                        ivMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The expanded flag is stored on the data bean, so it survives row
                                // recycling; notifyDataSetChanged then rebinds the row with the
                                // full list.
                                data.setExpended(true);
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
                // In addable mode, the reply entry is hidden even when the item has replies.
                if (addable) {
                    tvReply.setVisibility(View.GONE);
                }
                // Type 0 (row tap) closes the reply bar, type 1 opens the full report, and type 2
                // opens the reply bar for this item.
                holder.getItemView().setOnClickListener(new DailyItemClickListener(context, 0, data));
                holder.getView(R.id.td_item_tv_all).setOnClickListener(new DailyItemClickListener(context, 1, data));
                tvReply.setOnClickListener(new DailyItemClickListener(context, 2, data));
            }

        };
        mHeaderGridView.setAdapter(adapter);
        adapter.setListener(emptyStateListener);
    }

    /**
     * Colors the text and sets it to 17dip from start up to, but not including, the last
     * character. For example, with length 12 and start 6, characters 6 to 10 are styled. The text
     * needs at least start + 1 characters, or setSpan rejects the range.
     */
    private void setHighlightText(TextView tv, String text, int start, int color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, span.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(17, true), start, span.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(span);
    }

    /**
     * Reached through the bound click listeners for both buttons.
     */
    @OnClick({R.id.mAddProduct, R.id.tdl_btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mAddProduct:
                // Opens the add screen in mode 0 with a zero timestamp and empty ids;
                // onActivityResult refreshes the list when it returns RESULT_OK.
                startActivityForResult(MDAddDailyActivity.createIntent(context, shopId, 0, 0L,
                        addable, "", ""), 109);
                break;
            case R.id.tdl_btn_send:
                // Empty input shows a toast and leaves the reply bar open.
                if (TextUtils.isEmpty(etInput.getText())) {
                    ToastUtils.showToast("\u8bf7\u8f93\u5165\u5bf9\u603b\u90e8\u7684\u56de\u590d\u5185\u5bb9...");
                    return;
                }
                // Posts to the statement saved in replyStatementId by the last reply tap; the bar
                // closes before the request finishes.
                sendReply(etInput.getText().toString());
                inputMethodManager.hideSoftInputFromWindow(etInput.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                inputHidden = true;
                updateInputView(inputHidden);
                break;
        }
    }

    /**
     * Shows the loading overlay until the post finishes. Success shows the server's info text and
     * reloads the list; a failed status or a network failure only shows a toast.
     */
    private void sendReply(String input) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showDefaultLoading();
        replyCall = apiService.postDailyManagerReply(AppPreferences.getInstance().getToken(), replyStatementId, input);

        replyCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    // The reload starts from the first item, as a refresh replaces the list.
                    pageIndex = 0;
                    requestDailyList(true);
                } else {
                    ToastUtils.showToast("\u56de\u590d\u603b\u90e8\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5...");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down refresh resets the offset so the reloaded list replaces the current rows.
        pageIndex = 0;
        requestDailyList(true);
    }

    @Override
    public void onLoadMore() {
        // Shows the footer spinner right away; the request itself runs 80 ms later, using the
        // adapter's current count as the offset.
        footerView.setVisibility(View.VISIBLE);
        loadingState.setVisibility(View.VISIBLE);
        noMoreState.setVisibility(View.GONE);
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = adapter.getCount();
                requestDailyList(false);
            }
        }, 80L);
    }


    /**
     * A refresh completes the header and re-enables load-more; a load-more hides the footer
     * spinner. An empty or null list turns load-more off, so after a short or failed page the
     * footer stops asking until the next refresh. Otherwise the rows and the isRefresh flag go to
     * adapter.setItems.
     */
    private void showDailyList(List<ManagerDailyListModel.DataBean> dataList, boolean isRefresh) {
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingState.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(dataList)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            loadingState.setVisibility(View.GONE);
        } else {
            adapter.setItems(dataList, isRefresh);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so any request that returns RESULT_OK reloads the list from
        // offset 0.
        if (resultCode == RESULT_OK) {
            pageIndex = 0;
            requestDailyList(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // isExecuted is true once the call has been enqueued, so only a list request that was
        // actually started is cancelled.
        if (dailyListCall != null && dailyListCall.isExecuted()) {
            dailyListCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Handles a click on a report row, chosen by type: 0 for the row itself, 1 for view all, and 2
     * for reply. It uses the outer activity's state.
     */
    class DailyItemClickListener implements View.OnClickListener {
        private Context context;
        // 0: item clicked, 1: view all, 2: reply
        private int type;
        private ManagerDailyListModel.DataBean data;

        public DailyItemClickListener(Context context, int type, ManagerDailyListModel.DataBean data) {
            this.context = context;
            this.type = type;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            switch (type) {
                case 0:
                    // Tapping a row while the reply bar is open closes the keyboard and the bar;
                    // if the bar is closed, nothing happens.
                    if (!inputHidden) {
                        inputMethodManager.hideSoftInputFromWindow(etInput.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        inputHidden = true;
                        updateInputView(inputHidden);
                    }
                    break;
                case 1:
                    // Opens the report in mode 1, turning the seconds timestamp into milliseconds
                    // (for example, "1500000000" becomes 1500000000000). The timestamp string must
                    // be a plain number for Long.parseLong to accept it.
                    startActivityForResult(MDAddDailyActivity.createIntent(ManagerDailyListActivity.this.context, shopId, 1,
                            Long.parseLong(data.getDate_timestamp()) * 1000L,
                            addable, data.getStatement_id(), data.getMember_id()), 109);
                    break;
                case 2:
                    // Saves this report's statement id for sendReply and switches to the input
                    // bar.
                    replyStatementId = data.getStatement_id();
                    inputHidden = false;
                    updateInputView(inputHidden);
                    break;
            }
        }
    }
}
