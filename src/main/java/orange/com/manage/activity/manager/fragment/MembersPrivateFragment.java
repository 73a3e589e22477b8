/*
 * Lists members from getPrivateMembersData for the signed-in user's shop in a grid with
 * pull-to-refresh and a load-more footer. onViewCreated reads the dailyFrom flag and builds the
 * footer and adapter. It then either starts a load or, when dailyFrom is set, goes straight to the
 * no-data path. Header pulls, reload and onLoadMore all go through loadData, which requests ten
 * rows from the shared offset and hands the page to showResult. showResult settles the footer and
 * refresh states, stops paging on an empty page and pushes rows into the adapter, whose
 * empty-state callback swaps the list for the empty container.
 */
package orange.com.manage.activity.manager.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.android.helper.text.ClearEditText;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.manager.ManagerExpenseCalendarDetailActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.ManagerPrivateMemberModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MembersPrivateFragment extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {


    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;

    @Bind(R.id.mClearEditText)
    ClearEditText mClearEditText;
    @Bind(R.id.search_layout)
    LinearLayout search_layout;
    @Bind(R.id.mSearch)
    TextView mSearch;
    /**
     * Search term sent with every request. Setting it starts nothing by itself, so a caller
     * follows setKeyword with reload for it to take effect.
     */
    public String keyword;

    /**
     * Kept from onCreateView so onViewCreated can inflate the load-more footer with the same
     * inflater.
     */
    private LayoutInflater layoutInflater = null;

    /**
     * Footer children. While loadingStateView is visible a page is being fetched, and onLoadMore
     * uses that as its busy flag; noMoreStateView marks the end of the list.
     */
    private View loadingStateView;
    private View noMoreStateView;

    private HolderListAdapter<ManagerPrivateMemberModel.DataBean> adapter;

    /**
     * When true, onViewCreated skips the first fetch. It is read from the saved state or the
     * arguments under the key isDailyFrom_MD.
     */
    private boolean dailyFrom;
    /**
     * Holds the latest request; each loadData call replaces it.
     */
    private Call<ManagerPrivateMemberModel> membersCall;

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    /**
     * Restarts loading on the refresh path. With fromStart false the current offset is kept, yet
     * isRefresh is still true, so the result goes to setItems as a refresh.
     */
    public void reload(boolean fromStart) {
        if (fromStart) {
            offset = 0;
        }
        showDefaultLoading();
        loadData(true);
    }


    /**
     * Stores dailyFrom in the arguments Bundle so the flag is still there when the framework
     * recreates the fragment through the no-argument constructor.
     */
    public static MembersPrivateFragment newInstance(boolean dailyFrom) {
        MembersPrivateFragment fragment = new MembersPrivateFragment();
        Bundle args = new Bundle();
        args.putBoolean("isDailyFrom_MD", dailyFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        View view = inflater.inflate(R.layout.fragment_manager_members_list_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // A saved state is used only when it holds the key; otherwise the arguments are read, and
        // with neither the flag stays false.
        Bundle argument = savedInstanceState;
        if (savedInstanceState == null || !savedInstanceState.containsKey("isDailyFrom_MD")) {
            argument = getArguments();
        }
        if (argument != null) {
            dailyFrom = argument.getBoolean("isDailyFrom_MD", false);
        }

        // The search bar is hidden here, although keyword can still be set from outside through
        // setKeyword.
        search_layout.setVisibility(View.GONE);
         /* 设置下拉刷新 */
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Pull-up loading in the refresh view is off because paging is driven by the grid's
        // load-more listener and footer.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);

        // Inflated with a null parent because addFooterView attaches it to the grid.
        View loadMoreView = layoutInflater.inflate(R.layout.loading_more_layout, null);
        loadingStateView = loadMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);
        mHeaderGridView.addFooterView(loadMoreView);

        // Mark: hide loading and end flag
        loadingStateView.setVisibility(View.INVISIBLE);
        noMoreStateView.setVisibility(View.INVISIBLE);

        TextView endFlagText = (TextView) loadMoreView.findViewById(R.id.nomore_state_text);
        TextView loadingFlagText = (TextView) loadingStateView.findViewById(R.id.loading_text);

        //List footer color
        loadingFlagText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_80));
        endFlagText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_80));

        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(getActivity(), R.color.black_80));
        endFlagText.setText("");

        // Message shown in the empty container when the adapter reports no rows.
        emptyText.setText("\u8fd8\u6ca1\u6709\u79c1\u6559\u4f1a\u5458\u54e6~");

        mHeaderGridView.setLoadMoreListener(this);
        mHeaderGridView.setEnableBottomLoadMore(true);

        setupAdapter();

        // Touching the list dismisses the keyboard. Returning false leaves the touch to the grid,
        // so scrolling and clicks still work.
        mHeaderGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                return false;
            }
        });

        // With dailyFrom set, showResult gets null data: it completes the header refresh, calls
        // checkNetwork and returns without any request.
        if (dailyFrom) {
            showResult(null, true);
        } else {
            showDefaultLoading();
            loadData(true);
        }
    }

    /**
     * Called by the adapter once it is attached in setupAdapter, and shows either the empty
     * container or the list, not both. It refers to bound views, so it must not fire before
     * ButterKnife.bind has run.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }

    };

    private void setupAdapter() {
        adapter = new HolderListAdapter<ManagerPrivateMemberModel.DataBean>(getActivity(),
                R.layout.adapter_manager_private_member_item_layout, null) {

            @Override
            public void convert(ItemHolder itemHolder, final ManagerPrivateMemberModel.DataBean dataBean) {
                itemHolder.setText(R.id.member_name, dataBean.getMember_name());
                itemHolder.setText(R.id.member_mobile, dataBean.getMember_mobile());
                itemHolder.setText(R.id.text_statues, dataBean.getCheck_status() == 0 ? "" : "");
                itemHolder.setText(R.id.coach_name, "" + dataBean.getCoach_name());
                itemHolder.setText(R.id.member_price, getString(R.string.total_price, dataBean.getProduct_price()));
                itemHolder.setText(R.id.product_name, getString(R.string.member_product_name, dataBean.getProduct_name()));
                itemHolder.setText(R.id.product_shop, getString(R.string.member_product_shop, dataBean.getShop_name()));
                itemHolder.setText(R.id.total_number,
                        getString(R.string.member_product_total_number, dataBean.getUseful_times()));
                itemHolder.setText(R.id.useful_number,
                        getString(R.string.member_product_useful_number, dataBean.getSurplus_times()));
                // An indate of 0 is shown blank rather than formatted as the epoch. Timestamps are
                // in seconds, so 1500000000 becomes 1500000000000 ms before formatting; the 1000L
                // keeps the product in long arithmetic.
                itemHolder.setText(R.id.useful_date,
                        getString(R.string.member_product_useful_date, dataBean.getIndate() == 0L ? "" : DateTimeUtil.formatDate(dataBean.getIndate() * 1000L)));
                itemHolder.setText(R.id.buy_date,
                        getString(R.string.member_product_buy_date, DateTimeUtil.formatDate(dataBean.getCreate_time() * 1000L)));
                // The listener captures this row's dataBean, so a click opens the detail screen
                // for the member drawn in that row, passing its yoga id.
                itemHolder.getView(R.id.convert_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Open the expense calendar detail
                        ManagerExpenseCalendarDetailActivity.start(getActivity(), dataBean.getYoga_id());
                    }
                });

            }
        };
        mHeaderGridView.setAdapter(adapter);
        adapter.setListener(emptyStateListener);
    }

    /**
     * Index of the first row to request. Header refresh and reload(true) reset it to 0; before
     * each load-more it is set to the adapter's item count.
     */
    private int offset = 0;

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        offset = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // Runs only when no page is in flight (loading footer invisible) and the list already has
        // rows. An empty list or a repeated scroll event therefore does not send a duplicate
        // request.
        if (loadingStateView.getVisibility() == View.INVISIBLE && adapter.getCount() > 0) {
            loadingStateView.setVisibility(View.VISIBLE);
            noMoreStateView.setVisibility(View.INVISIBLE);
            mHeaderGridView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The offset is read when the runnable runs, after the 150 ms delay. With 20
                    // rows shown, the next request asks for offset 20 and limit 10.
                    offset = adapter.getCount();
                    loadData(false);
                }
            }, 150);
        }
    }

    /* 加载数据 */
    private void loadData(final boolean isRefresh) {
        // The offset and the page size of 10 are sent as strings, along with the token, the user's
        // shop id and keyword.
        membersCall = CacheApiClient.getApiService().getPrivateMembersData(
                AppPreferences.getInstance().getToken(), AppPreferences.getInstance().getUser().getShop_id(),
                offset + "", 10 + "", keyword);
        membersCall.enqueue(new Callback<ManagerPrivateMemberModel>() {
            @Override
            public void onResponse(Call<ManagerPrivateMemberModel> call, Response<ManagerPrivateMemberModel> response) {
                // Retrofit gives a null body for an error status, so such responses also reach
                // showResult as null data and take the checkNetwork path.
                hideLoading();

                showResult(response.body() != null ? response.body().getData() : null, isRefresh);
            }

            @Override
            public void onFailure(Call<ManagerPrivateMemberModel> call, Throwable t) {
                hideLoading();

                // A network failure takes the same path as a missing body, so the footer and
                // refresh state are settled either way.
                showResult(null,isRefresh);
            }
        });
    }

    private void showResult(List<ManagerPrivateMemberModel.DataBean> data, boolean isRefresh)
    {
        // Ends whichever indicator started the load, either the header spinner or the footer. This
        // has to run before the null check returns early.
        if (isRefresh) {
            mainPullRefreshView.onHeaderRefreshComplete();
            // A refresh starts the pages again, so more can be loaded.
            mHeaderGridView.setEnableBottomLoadMore(true);
            noMoreStateView.setVisibility(View.INVISIBLE);
        } else {
            loadingStateView.setVisibility(View.INVISIBLE);
        }

        // On null data, the rows already shown stay as they are.
        if (data == null) {//刷新失败
            checkNetwork();
            return;
        }

        // Only an empty page ends paging. A short page such as 4 rows keeps load-more on, and the
        // next call then gets the empty page. The empty page is still passed to setItems along
        // with isRefresh.
        if (data.size() == 0) {// 到这里代表全部加载了亲！
            noMoreStateView.setVisibility(View.VISIBLE);
            mHeaderGridView.setEnableBottomLoadMore(false);
        }

        adapter.setItems(data, isRefresh);
    }
}
