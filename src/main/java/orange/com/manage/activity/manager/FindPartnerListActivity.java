/*
 * Shows a grid of partner recruitment projects that the API returns ten at a time. The initial
 * load and pull-to-refresh both reset pageIndex to 0 and call loadData(true). Reaching the grid's
 * bottom schedules loadData(false) with pageIndex set to the number of items already shown, so the
 * request offset is an item count rather than a page number. Every response and every failure ends
 * in showResult, which stops the refresh header or hides the footer and then hands the list to the
 * adapter. The footer's visibility doubles as the guard against starting a second load-more while
 * one is pending.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.login.PassWorldLoginActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.FindPartnerModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 合伙人列表页
 */
public class FindPartnerListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {


    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;

    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    HolderListAdapter<FindPartnerModel.DataBean> adapter;
    /**
     * Footer spinner added to the grid. INVISIBLE means no load-more is pending; VISIBLE means one
     * is scheduled or in flight.
     */
    private View loadMoreView;
    /**
     * Offset sent as the first request parameter: 0 for the first page, otherwise the adapter's
     * item count, e.g. 10 after one full page.
     */
    private int pageIndex = 0;
    /**
     * Delayed load-more task, kept so a pull-to-refresh can cancel it before it runs. It is null
     * once it has run or been cancelled.
     */
    private Runnable pendingLoadMore;
    private Context context = this;



    /**
     * Starts the screen with no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, FindPartnerListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_white_layout;
    }

    @Override
    protected void initView() {
        setTitle("合伙人招募");
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // The pull view handles only the header refresh; further pages come from the grid's own
        // bottom-of-list listener.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        loadMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        // Starting hidden lets onLoadMore's INVISIBLE check admit the first load-more.
        loadMoreView.setVisibility(View.INVISIBLE);
        mHeaderGridView.addFooterView(loadMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mHeaderGridView.setLoadMoreListener(this);
        TextView textView = (TextView) loadMoreView.findViewById(R.id.loading_text);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));
        setupAdapter();
    }

    /**
     * Hides the pull-to-refresh container while the adapter reports it is empty, and shows it
     * again once items exist.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean b) {
            ViewUtils.setVisible(mainPullRefreshView, !b);
        }
    };

    private void setupAdapter() {
        adapter = new HolderListAdapter<FindPartnerModel.DataBean>(context, R.layout.adapter_partner_hot_item, null) {
            @Override
            public void convert(ItemHolder holder, final FindPartnerModel.DataBean item) {
                holder.setText(R.id.text_percent, item.getCrowdfunding_gains() + "%");
                TextView textView = holder.getView(R.id.text_money_number);
                TextView shopName = holder.getView(R.id.shop_name);
                shopName.setText(item.getShop_name());
                // Shows the crowdfunding amount divided by 10000, so an integer amount of 50000
                // displays as 5.
                textView.setText("" + item.getCrowdfunding_amount() / 10000);
                holder.setText(R.id.project_content, getString(R.string.partner_content_string));
                holder.setText(R.id.project_name, getString(R.string.crowd_title_string, item.getCrowdfunding_title()));
                ImageView iv = holder.getView(R.id.hot_tag);
                // The tag appears only when the stick flag is exactly 1. Both branches set
                // visibility, so a row view never keeps the state an earlier item left on it.
                if (item.getCrowdfunding_stick() == 1) {
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                }
                holder.getView(R.id.convert_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logged-out users are sent to the login screen instead, and the detail
                        // page opens only on a later tap while logged in.
                        if (checkLogin()) {
                            FindPartnerDetailMessageActivity.start(context, item.getShop_id());
                        }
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
        pageIndex = 0;
        loadData(true);
    }

    /**
     * isUpDate is true for a first page (initial load or refresh) and false for an appended one.
     * The success, error-response and failure paths all pass it to showResult, so the header or
     * footer is reset on every outcome.
     */
    private void loadData(final boolean isUpDate) {
        CacheApiClient.getApiService().getFindPartnerData(pageIndex+"","10").enqueue(new retrofit2.Callback<FindPartnerModel>() {

            @Override
            public void onResponse(Call<FindPartnerModel> call, Response<FindPartnerModel> response) {
                FindPartnerListActivity.this.hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    showResult(response.body().getData(), isUpDate);
                } else {
                    // A non-success status or an empty body is treated like a failure:
                    // showResult(null) only resets the indicators and checks the network.
                    showResult(null, isUpDate);
                }
            }

            @Override
            public void onFailure(Call<FindPartnerModel> call, Throwable throwable) {
                FindPartnerListActivity.this.hideLoading();
                FindPartnerListActivity.this.checkNetwork();
                showResult(null, isUpDate);
            }
        });// 合作商戶
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Re-enables bottom loading, which showResult turns off after an empty page.
        mHeaderGridView.setEnableBottomLoadMore(true);
        // A load-more still waiting out its 150 ms delay is cancelled so it cannot append to the
        // list being refreshed. A request that has already been sent is not stopped here.
        if (pendingLoadMore != null) {
            mHeaderGridView.removeCallbacks(pendingLoadMore);
            pendingLoadMore = null;
            loadMoreView.setVisibility(View.INVISIBLE);
        }
        pageIndex = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // Proceeds only when no load-more is pending and the grid already has items, so an empty
        // list never pages and repeated bottom events during a load are ignored.
        if (loadMoreView.getVisibility() == View.INVISIBLE && adapter.getCount() > 0) {
            loadMoreView.setVisibility(View.VISIBLE);
            pendingLoadMore = new Runnable() {
                @Override
                public void run() {
                    pendingLoadMore = null;
                    // The next offset is the count already shown: with 20 items loaded, the
                    // request asks for offset "20".
                    pageIndex = adapter.getCount();
                    loadData(false);
                }
            };
            // Runs the load 150 ms later on the grid's message queue; until then onHeaderRefresh
            // can remove it.
            mHeaderGridView.postDelayed(pendingLoadMore, 150);
        }
    }

    @SuppressWarnings("unchecked")
    private void showResult(List<FindPartnerModel.DataBean> result, boolean isUpdate) {

        // Ends whichever indicator started this load: the pull header for a first page, or the
        // footer for an appended page, which also reopens onLoadMore's guard.
        if (isUpdate) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else {
            loadMoreView.setVisibility(View.INVISIBLE);
        }

        // A null result leaves the adapter's items as they were.
        if (result == null) {
            FindPartnerListActivity.this.checkNetwork();
        } else {
            if (result.size() == 0) {
                // An empty page means there is nothing more to fetch, so bottom loading stays off
                // until the next refresh.
                mHeaderGridView.setEnableBottomLoadMore(false);
            }
            adapter.setItems(result, isUpdate);
        }
    }

    /**
     * 是否登录
     */
    private boolean checkLogin() {
        // Opens the password login screen and returns false when no user is logged in; callers act
        // only on true.
        if (!AppPreferences.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, PassWorldLoginActivity.class));
            return false;
        }
        return true;
    }
}
