/*
 * Shows a coach's daily reports in a paged grid and lets the user reply to headquarters on one
 * report. initView builds the footer and adapter and hides the reply row, then initData starts the
 * first fetch through loadDailyList, which pull-to-refresh and load-more also use with other
 * cursors. Each grid row gets DailyClickListener instances that close the reply row, open the
 * report detail, or choose the report to reply to by setting statementId and showing the input.
 * The send button then posts that reply and reloads the list when the server returns status 0.
 * inputHidden is the shared flag that keeps the reply row and the add button mutually exclusive.
 */
package orange.com.manage.activity.teacher;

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

import java.util.List;

import com.android.helper.api.CacheApiClient;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.manage.adapter.ReplyAdapter;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.TDListModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;
import orange.com.orangesports_library.utils.view.ExpandListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 教练日报
 */

public class TDListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    @Bind(R.id.tdl_ll_input)
    LinearLayout llInput;
    @Bind(R.id.tdl_et_input)
    EditText etInput;
    @Bind(R.id.tdl_btn_send)
    Button btnSend;
    @Bind(R.id.mAddProduct)
    Button btnAdd;
    /**
     * Set to this activity in initView; initFooter and initAdapter read it, so they must run after
     * that assignment.
     */
    private Context context;

    /**
     * Created lazily by whichever of loadDailyList or submitReply runs first.
     */
    private RestApiService apiService;
    /**
     * Kept so onDestroy can cancel the latest list request.
     */
    private Call<TDListModel> listCall;
    private HolderListAdapter<TDListModel.DataBean> adapter;
    private InputMethodManager inputMethodManager;

    /**
     * True while the reply row is hidden and the add button shown; every change goes through
     * updateInputVisibility.
     */
    private boolean inputHidden;
    /**
     * Id of the report the next reply is sent for; set only when a row's reply text is tapped.
     */
    private String statementId;
    /**
     * Kept so onDestroy can cancel a reply still in flight.
     */
    private Call<AppointmentResult> replyCall;
    private View footerView;
    private View loadingView;
    private View noMoreView;
    /**
     * Row count read at the last load-more, sent as the cursor.
     */
    private int itemCount;
    /**
     * Avatar from the latest successful list response, handed to every ReplyAdapter built
     * afterwards.
     */
    private String avatar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacherdaily_list;
    }

    @Override
    protected void initView() {
        setTitle("日报");

        context = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // initFooter adds the footer to the grid before initAdapter sets the adapter.
        initFooter();
        initAdapter();
        inputHidden = true;
        updateInputVisibility(inputHidden);
    }

    /**
     * Showing the row also focuses the text field and asks for the soft keyboard; hiding it does
     * not close the keyboard, so callers close it themselves before passing true.
     */
    private void updateInputVisibility(boolean hidden) {
        if (hidden) {
            llInput.setVisibility(View.GONE);
            btnAdd.setVisibility(View.VISIBLE);
        } else {
            llInput.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.GONE);
            etInput.requestFocus();
            inputMethodManager.showSoftInput(etInput, 0);
        }
    }

    private void initAdapter() {
        setContentVisible(true);
        // Created with a null item list; rows arrive later through setItems in loadDailyList.
        adapter = new HolderListAdapter<TDListModel.DataBean>(context, R.layout.item_teacher_daily, null) {
            @Override
            public void convert(ItemHolder itemHolder, final TDListModel.DataBean item) {
                TextView tvTime = itemHolder.getView(R.id.td_item_tv_time);
                TextView tvTodayPay = itemHolder.getView(R.id.td_item_tv_today_pay);
                TextView tvMonthPay = itemHolder.getView(R.id.td_item_tv_month_pay);
                TextView tvCoachAdv = itemHolder.getView(R.id.td_item_tv_coach_advise);
                TextView tvCoachTime = itemHolder.getView(R.id.td_item_tv_coach_time);
                TextView tvReply = itemHolder.getView(R.id.td_item_tv_reply);
                TextView tvCompanyAdv = itemHolder.getView(R.id.td_item_tv_company_advise);
                TextView tvCompanyTime = itemHolder.getView(R.id.td_item_tv_company_time);
                ExpandListView lvReply = itemHolder.getView(R.id.td_item_lv);
                LinearLayout llMore = itemHolder.getView(R.id.td_item_ll_more);
                LinearLayout llCompany = itemHolder.getView(R.id.td_item_ll_company);
                ImageView ivMore = itemHolder.getView(R.id.td_item_iv_more);

                tvTime.setText(item.getDate_time());
                String tpay = String.format(getString(R.string.daily_today_pay), item.getSale_fee());
                String mpay = String.format(getString(R.string.daily_month_pay), item.getTotal_fee());

                // Highlighting starts at index 6 in both formatted strings; for example, in a
                // 10-character string the colour and size cover characters 6 to 8.
                setHighlightedText(tvTodayPay, tpay, 6, ContextCompat.getColor(context, R.color.title_color));
                setHighlightedText(tvMonthPay, mpay, 6, ContextCompat.getColor(context, R.color.title_color));

                tvCoachAdv.setText(item.getRemarks());
                tvCoachTime.setText(item.getDate_time());

                if (item == null) {
                    llCompany.setVisibility(View.GONE);
                    tvReply.setVisibility(View.GONE);
                    llMore.setVisibility(View.GONE);
                } else {
                    llCompany.setVisibility(View.VISIBLE);
                    tvReply.setVisibility(View.VISIBLE);
                    llMore.setVisibility(View.VISIBLE);

                    tvCompanyAdv.setText(item.getCompany_remarks());
                    tvCompanyTime.setText(item.getReply_time());
                    // The reply list and its expand control are set up only when the item has at
                    // least one reply.
                    if (item.getReply() != null && item.getReply().size() >= 1) {
                        llMore.setVisibility(View.VISIBLE);
                        List replyDatas = item.getReply();
                        // Only the first three replies are shown until the item is expanded
                        if (replyDatas != null && replyDatas.size() > 3 && !item.isExpended()) {
                            llMore.setVisibility(View.VISIBLE);
                            replyDatas = replyDatas.subList(0, 3);
                        } else {
                            llMore.setVisibility(View.GONE);
                        }
                        // A new ReplyAdapter is built on each bind, using the activity-wide avatar
                        // from the last list response.
                        lvReply.setAdapter(new ReplyAdapter(context, replyDatas, TDListActivity.this.avatar));

                        ivMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The expanded flag lives on the data item, so the full reply list
                                // survives rebinding; notifyDataSetChanged rebinds the row, and
                                // the size check above then skips the sublist.
                                item.setExpended(true);
                                notifyDataSetChanged();
                            }
                        });
                    } else {
                        llMore.setVisibility(View.GONE);
                    }
                }

                // Action 0 on the whole row closes the reply row, 1 on the "all" text opens the
                // report screen, and 2 on the reply text starts a reply to this item.
                itemHolder.getItemView().setOnClickListener(new DailyClickListener(context, 0, item));
                itemHolder.getView(R.id.td_item_tv_all).setOnClickListener(new DailyClickListener(context, 1, item));
                tvReply.setOnClickListener(new DailyClickListener(context, 2, item));
            }
        };
        mHeaderGridView.setAdapter(adapter);
    }

    private void setHighlightedText(TextView tv, String content, int index, int colorHighlighted) {
        // Colours and enlarges the text from index up to, but not including, the last character
        Spannable span = new SpannableString(content);
        span.setSpan(new ForegroundColorSpan(colorHighlighted), index, span.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // With dip set to true, 17 is a density-independent size rather than raw pixels.
        span.setSpan(new AbsoluteSizeSpan(17, true), index, span.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(span);
    }

    private void initFooter() {
        // Inflated with no parent because it is attached to the grid through addFooterView below.
        footerView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingView = footerView.findViewById(R.id.loading_state);
        noMoreView = footerView.findViewById(R.id.nomore_state);
        TextView tvNomore = (TextView) footerView.findViewById(R.id.nomore_state_text);

        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.color_666666));

        loadingView.setVisibility(View.GONE);
        noMoreView.setVisibility(View.GONE);
        footerView.setVisibility(View.INVISIBLE);

        tvNomore.setText("已加载全部");

        mHeaderGridView.addFooterView(footerView);
        // More rows load when the grid reaches its bottom and calls onLoadMore; the pull view's
        // own pull-to-load is switched off below, so it handles only the header refresh.
        mHeaderGridView.setEnableBottomLoadMore(true);

        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);

        mHeaderGridView.setLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // Cursor "0" asks for the first page.
        loadDailyList(0, "0");
    }

    // loadType: 0 = initial load, 1 = pull to refresh, 2 = load more
    private void loadDailyList(final int loadType, String cursor) {
        if (apiService == null)
            apiService = CacheApiClient.getInstance().getApiServiceInstance();

        if (loadType == 0) {
            showDefaultLoading();
        }

        String token = AppPreferences.getInstance().getToken();
        // Page size is fixed at 10, and the cursor is the number of rows already loaded.
        listCall = apiService.getTDList(token, cursor, "10");
        listCall.enqueue(new Callback<TDListModel>() {
            @Override
            public void onResponse(Call<TDListModel> call, Response<TDListModel> response) {
                // Each load type stops its own indicator before the body is checked, so the
                // spinner ends even on an empty or unsuccessful response.
                if (loadType == 0) {
                    TDListActivity.this.hideLoading();
                } else if (loadType == 1) {
                    mainPullRefreshView.onHeaderRefreshComplete();
                } else if (loadType == 2) {
                    mainPullRefreshView.onFooterRefreshComplete();
                }
                if (response.isSuccess() && response.body() != null
                        && response.body().getData() != null
                        && response.body().getData().size() > 0) {
                    List<TDListModel.DataBean> dataBeen = response.body().getData();
                    TDListActivity.this.avatar = response.body().getAvatar();

                    setContentVisible(true);
                    // The second argument is true for the initial load and refresh, and false for
                    // load more.
                    adapter.setItems(dataBeen, loadType < 2);
                } else {
                    // An empty page on load or refresh shows the empty view; an empty page on load
                    // more keeps the rows already shown.
                    if (loadType == 0 || loadType == 1) {
                        setContentVisible(false);
                    } else {
                        setContentVisible(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<TDListModel> call, Throwable t) {
                if (loadType == 0) {
                    setContentVisible(false);
                    TDListActivity.this.hideLoading();
                } else if (loadType == 1) {
                    mainPullRefreshView.onHeaderRefreshComplete();
                    setContentVisible(false);
                } else if (loadType == 2) {
                    setContentVisible(true);
                    mainPullRefreshView.onFooterRefreshComplete();
                }
                // Every failure, whatever the load type, ends with the no-network toast.
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    private void submitReply(String content) {
        if (apiService == null)
            apiService = CacheApiClient.getInstance().getApiServiceInstance();

        // Uses statementId as left by the last tap on a row's reply text; the send button sits in
        // the reply row, which becomes visible only through that tap.
        showDefaultLoading();
        String token = AppPreferences.getInstance().getToken();
        replyCall = apiService.postDailyReply(token, statementId, content);
        replyCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                TDListActivity.this.hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    // Only status 0 triggers a full reload from cursor "0" with the loading
                    // screen; any other status only shows the server's message.
                    if (response.body().getStatus() == 0) {
                        loadDailyList(0, "0");
                    }
                } else {
                    ToastUtils.showToast("回复总部失败，请稍后再试...");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                TDListActivity.this.hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });
    }

    /**
     * Switches between the list and the empty view so that one of them is shown and the other
     * gone.
     */
    private void setContentVisible(boolean visible) {
        if (visible) {
            if (mainPullRefreshView != null)
                mainPullRefreshView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            if (mainPullRefreshView != null)
                mainPullRefreshView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 matches the add button's startActivityForResult; the list reloads only
        // when TDAddDailyActivity finishes with result code 5 as well.
        if (requestCode == 5 && resultCode == 5) {
            loadDailyList(0, "0");
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadDailyList(1, "0");
    }

    @Override
    public void onLoadMore() {
        // Waits 80 ms before reading the count; for example, after two full pages getCount()
        // returns 20, so the cursor sent is "20".
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                itemCount = adapter.getCount();
                loadDailyList(2, "" + itemCount);
            }
        }, 80);
    }

    @Override
    protected void onDestroy() {
        // Cancels requests this screen started so they do not keep running after it closes.
        if (listCall != null && listCall.isExecuted()) {
            listCall.cancel();
        }
        if (replyCall != null && replyCall.isExecuted()) {
            replyCall.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.mAddProduct, R.id.tdl_btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mAddProduct:
                // Sends intent_type 0 here, while DailyClickListener sends 1 together with
                // date_time and coach_id.
                Intent intent = new Intent(context, TDAddDailyActivity.class);
                intent.putExtra("intent_type", 0);
                startActivityForResult(intent, 5);
                break;
            case R.id.tdl_btn_send:
                // Empty input only shows a toast and leaves the row open; otherwise the reply is
                // sent and both the keyboard and the row are hidden.
                if (TextUtils.isEmpty(etInput.getText())) {
                    ToastUtils.showToast("请输入对总部的回复内容...");
                } else {
                    submitReply(etInput.getText().toString());
                    inputMethodManager.hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    inputHidden = true;
                    updateInputVisibility(inputHidden);
                }
                break;
        }
    }

    /**
     * Holds one action code and the row's item; a fresh instance is made on every bind, so item
     * refers to the data currently shown in that row.
     */
    class DailyClickListener implements View.OnClickListener {
        Context context;
        int action;
        TDListModel.DataBean item;

        public DailyClickListener(Context context, int action, TDListModel.DataBean item) {
            this.context = context;
            this.action = action;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            switch (action) {
                case 0:
                    // Tapping a row only closes an open reply row; if it is already hidden,
                    // nothing happens.
                    if (!inputHidden) {
                        inputMethodManager.hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        inputHidden = true;
                        updateInputVisibility(inputHidden);
                    }
                    break;
                case 1:
                    Intent intent = new Intent(TDListActivity.this.context, TDAddDailyActivity.class);
                    intent.putExtra("intent_type", 1);
                    // The timestamp is multiplied by 1000, turning seconds into milliseconds:
                    // "120" becomes 120000. parseLong throws on a non-numeric string.
                    intent.putExtra("date_time", Long.parseLong(item.getDate_timestamp()) * 1000);
                    intent.putExtra("coach_id", AppPreferences.getInstance().getUser().getCoach_id());
                    TDListActivity.this.startActivity(intent);
                    break;
                case 2:
                    // Remembers which report the next send targets, then opens the reply row,
                    // which focuses the field and shows the keyboard.
                    statementId = item.getStatement_id();
                    inputHidden = false;
                    updateInputVisibility(inputHidden);
                    break;
            }
        }
    }
}
