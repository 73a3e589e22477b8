/*
 * Shows a paged list of either the user's consume records or recharge records, chosen by the
 * integer given to newInstance (0 for consume, any other value for recharge) and kept across
 * recreation. onViewCreated sets up the grid's loading footer and listeners, builds the adapter
 * for the chosen type and calls loadData, which either redraws rows already held or enters the
 * header refreshing state. A pull refresh resets the offset to zero and fetches the first page.
 * Scrolling to the bottom fetches the next page, starting from the adapter's row count. Each
 * non-empty page goes to the adapter and is appended to consumeRows or rechargeRows, which a
 * refresh starts over.
 */
package orange.com.manage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.UserConsumeModel;
import orange.com.orangesports_library.model.UserRechargeListModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentUserRecordsBounds extends BaseFragment implements HeaderFooterGridView.OnLoadMoreListener,PullToRefreshView.OnHeaderRefreshListener {


    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.noData_tv)
    TextView noDataTv;
    @Bind(R.id.mNodataView)
    LinearLayout mEmptyView;

    /**
     * Holds only the page from the most recent response, not the rows gathered so far.
     */
    private List<UserConsumeModel.DataBean> consumeList;
    private List<UserRechargeListModel.DataBean> rechargeList;
    /**
     * Every row fetched since the last refresh. These are kept as fields, so loadData can redraw
     * them without a request when the view is built again; the field stays null until a non-empty
     * page arrives.
     */
    private List<UserConsumeModel.DataBean> consumeRows;
    private List<UserRechargeListModel.DataBean> rechargeRows;

    /**
     * Kept so onDestroyView can cancel a request still in flight.
     */
    private Call<UserRechargeListModel> rechargeCall;
    private Call<UserConsumeModel> consumeCall;
    private HolderListAdapter<UserConsumeModel.DataBean> consumeAdapter;
    private HolderListAdapter<UserRechargeListModel.DataBean> rechargeAdapter;
    /**
     * Offset sent to the server. It is zero on refresh, otherwise the adapter's row count, so
     * pages of pageSize follow one another; after two full pages of 10 it is 20.
     */
    private int pageOffset = 0;
    private int pageSize = 10;
    /**
     * 0 selects consume records; any other value selects recharge records.
     */
    private int recordType = 0;
    /**
     * Footer of the grid. onLoadMore shows its loading part and hides its no-more part, and an
     * empty page shows the no-more part.
     */
    private View loadingMoreView;
    private View loadingStateView;
    private View nomoreStateView;
    private TextView nomoreStateText;

    /**
     * Stores the type under fragment_key, the same key onSaveInstanceState writes, so
     * onViewCreated can read it from either bundle.
     */
    public static FragmentUserRecordsBounds newInstance(int recordType) {
        FragmentUserRecordsBounds f = new FragmentUserRecordsBounds();
        Bundle args = new Bundle();
        args.putInt("fragment_key", recordType);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_records_bonds_layout,
                container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Bundle arg;
        // After recreation the saved state is read instead, which holds the type written by
        // onSaveInstanceState; a missing value falls back to 0, consume records.
        if (savedInstanceState == null) {
            arg = getArguments();
        } else {
            arg = savedInstanceState;
        }
        recordType = arg.getInt("fragment_key",0);
        loadingMoreView= LayoutInflater.from(getActivity()).inflate(R.layout.loading_more_layout,null);
        loadingStateView=loadingMoreView.findViewById(R.id.loading_state);
        nomoreStateView=loadingMoreView.findViewById(R.id.nomore_state);
        mHeaderGridView.addFooterView(loadingMoreView);
        nomoreStateText= (TextView) loadingMoreView.findViewById(R.id.nomore_state_text);
        nomoreStateText.setText("已加载全部数据");
        noDataTv.setText(recordType == 0 ? "暂无消费记录" : "暂无充值记录");
        loadingStateView.setVisibility(View.GONE);
        nomoreStateView.setVisibility(View.GONE);
        //设置为不显示
        loadingMoreView.setVisibility(View.INVISIBLE);
        // Bottom load-more starts enabled. An empty page turns it off, and a later refresh turns
        // it back on in onRequestFinished.
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // The pull view's own load-more is switched off, so paging comes only from the grid's
        // onLoadMore.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        // The adapter must exist before loadData, which may hand held rows straight to it.
        setupAdapter();
        loadData();
    }

    /**
     * With no held rows, enters the header refreshing state; otherwise rebinds a copy of every row
     * fetched so far with the refresh flag set.
     */
    private void loadData() {
            if (recordType == 0) {
            if (ListUtils.isEmpty(consumeRows)) {

                mainPullRefreshView.setHeaderRefreshing();
            } else {

                // The adapter gets a new list, so consumeRows itself is never handed to it, and
                // the true flag asks for the rows to replace what is shown.
                consumeAdapter.setItems(new ArrayList<UserConsumeModel.DataBean>(consumeRows), true);
            }
        }else{
            if (ListUtils.isEmpty(rechargeRows)) {

                mainPullRefreshView.setHeaderRefreshing();
            } else {

                rechargeAdapter.setItems(new ArrayList<UserRechargeListModel.DataBean>(rechargeRows), true);
            }
        }
    }


    private void setupAdapter() {
        if (recordType == 0) {
            // Built with consumeList, which is null unless a consume page was already received.
            // Rows reach the adapter later through setItems, from loadData or requestData.
            consumeAdapter = new HolderListAdapter<UserConsumeModel.DataBean>(getActivity(),
                    R.layout.adapter_item_user_records_bonds_layout, consumeList) {


                @Override
                public void convert(ItemHolder itemHolder, UserConsumeModel.DataBean dataBean) {
                    TextView pay_money=itemHolder.getView(R.id.pay_money);
                    pay_money.setTextColor(getResources().getColor(R.color.user_records_item_record_money_color));
                    itemHolder.setText(R.id.pay_way,
                            String.format(getString(R.string.user_records_consume_shop_name),
                                    dataBean.getName(),dataBean.getCoach()));
                    pay_money.setText(String.format(getString(R.string.user_record_money_format_string),
                            dataBean.getTotal_fee()));
                    itemHolder.setText(R.id.pay_time,dataBean.getTime());
                    itemHolder.setText(R.id.pay_location, dataBean.getShop());
                    // A type of 4 shows the refund text and any other number the deduction text;
                    // when the type is empty, the result text is not set.
                    if (!ListUtils.isEmpty(dataBean.getType())){
                        itemHolder.setText(R.id.pay_result,
                                (Integer.parseInt(dataBean.getType()) == 4) ? "成功退款" : "成功扣款");
                    }


                }
            };
            mHeaderGridView.setAdapter(consumeAdapter);
            // The adapter reports its empty state through emptyStateListener. That field is
            // already assigned here, because field initializers run when the fragment is
            // constructed.
            consumeAdapter.setListener(emptyStateListener);
        } else {
            rechargeAdapter = new HolderListAdapter<UserRechargeListModel.DataBean>(getActivity(),
                    R.layout.adapter_item_user_records_bonds_layout, rechargeList) {


                @Override
                public void convert(ItemHolder itemHolder, UserRechargeListModel.DataBean dataBean) {
                    TextView pay_money = itemHolder.getView(R.id.pay_money);
                    pay_money.setTextColor(getResources().getColor(R.color.user_records_item_recharge_money_color));
                    pay_money.setText(String.format(getString(R.string.user_record_money_format_string),
                            dataBean.getPay_amount()));


                    itemHolder.setText(R.id.pay_way, dataBean.getPay_type());
                    itemHolder.setText(R.id.pay_time, dataBean.getPay_time());
                    // The row layout is shared with consume records, and its location cell has no
                    // recharge value, so it is hidden.
                    itemHolder.getView(R.id.pay_location).setVisibility(View.GONE);
                    itemHolder.setText(R.id.pay_result,
                            "成功充值");

                }
            };
            mHeaderGridView.setAdapter(rechargeAdapter);
            rechargeAdapter.setListener(emptyStateListener);
        }

    }

    /**
     * When isEmpty is true, shows the no-data view and hides the pull view; otherwise it does the
     * reverse.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(mEmptyView, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }

    };


    @Override
    public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
        // A refresh always restarts from the first page.
        pageOffset = 0;
        requestData(true);
    }

    @Override
    public void onLoadMore() {

        // Shows the footer's loading part; onRequestFinished(false) hides it again when the page
        // returns.
        loadingMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        nomoreStateView.setVisibility(View.GONE);
        // The request runs 100 ms later. By then the view may have been destroyed and
        // ButterKnife.unbind has nulled mHeaderGridView, so the task stops.
        mHeaderGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mHeaderGridView == null) {
                    return;
                }
                // The next page starts after every row the adapter shows; with 20 rows, the
                // request asks for offset 20.
                pageOffset = (recordType==0)?consumeAdapter.getCount():rechargeAdapter.getCount();
                requestData(false);
            }
        },100);
    }

    /**
     * Sends one request for pageSize rows from pageOffset for the current type. refresh tells the
     * callbacks whether the page replaces the shown rows or is appended, and which loading state
     * to end.
     */
    private void requestData(final boolean refresh) {
        /**
         * 获得RestApiService实例
         */
        RestApiService service = ServiceGenerator.createService(RestApiService.class);
        if (recordType == 0) {
            // The token stored in AppPreferences is sent with every request.
            consumeCall =service.getUserConsumeList(AppPreferences.getInstance().getToken(), null, pageOffset, pageSize);
            consumeCall.enqueue(new Callback<UserConsumeModel>() {
                @Override
                public void onResponse(Call<UserConsumeModel> call, Response<UserConsumeModel> response) {
                    hideLoading();
                    // The loading state is ended before the body is checked, so even an
                    // unsuccessful response ends the header refresh or the footer's loading part.
                    onRequestFinished(refresh);
                    if (response.isSuccess() && response.body() != null) {
                        consumeList = response.body().getData();
                        // An empty page means no more rows: bottom loading is turned off and the
                        // no-more footer shown, while the rows already displayed stay.
                        if (ListUtils.isEmpty(consumeList)) {
                            mHeaderGridView.setEnableBottomLoadMore(false);
                            nomoreStateView.setVisibility(View.VISIBLE);
                        } else {
                            consumeAdapter.setItems(consumeList, refresh);
                            // A refresh starts the gathered list over. For example, a refresh page
                            // of 10 leaves 10 rows, and a following page of 10 makes 20.
                            if (refresh || consumeRows == null) {
                                consumeRows = new ArrayList<UserConsumeModel.DataBean>();
                            }
                            consumeRows.addAll(consumeList);
                        }
                        consumeAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<UserConsumeModel> call, Throwable t) {
                    hideLoading();
                    // A cancelled call comes from onDestroyView, after which the bound views are
                    // null, so onRequestFinished is skipped.
                    if (call.isCanceled()) {
                        return;
                    }
                    onRequestFinished(refresh);
                    // On failure the consume path also runs checkNetwork; the recharge path does
                    // not.
                    checkNetwork();
                }
            });
        } else {
            // Same flow as the consume branch, using rechargeList and rechargeRows.
            rechargeCall= service.getUserRechargeList(AppPreferences.getInstance().getToken(), pageOffset, pageSize);
            rechargeCall.enqueue(new Callback<UserRechargeListModel>() {
                @Override
                public void onResponse(Call<UserRechargeListModel> call, Response<UserRechargeListModel> response) {
                    hideLoading();
                    onRequestFinished(refresh);
                    if (response.isSuccess() && response.body() != null) {
                        rechargeList = response.body().getData();
                        if (ListUtils.isEmpty(rechargeList)) {
                            mHeaderGridView.setEnableBottomLoadMore(false);
                            nomoreStateView.setVisibility(View.VISIBLE);
                        } else {
                            rechargeAdapter.setItems(rechargeList, refresh);
                            if (refresh || rechargeRows == null) {
                                rechargeRows = new ArrayList<UserRechargeListModel.DataBean>();
                            }
                            rechargeRows.addAll(rechargeList);
                        }
                        rechargeAdapter.notifyDataSetChanged();

                    }
                }

                @Override
                public void onFailure(Call<UserRechargeListModel> call, Throwable t) {
                    hideLoading();
                    if (call.isCanceled()) {
                        return;
                    }
                    onRequestFinished(refresh);
                }
            });
        }

    }


    /**
     * A refresh ends the header animation and re-enables bottom loading that an earlier empty page
     * may have turned off. A page load only hides the footer's loading part.
     */
    private void onRequestFinished(boolean isLoadRefresh) {
        if (isLoadRefresh) {

            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {
            loadingStateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the arguments' key, so onViewCreated reads it the same way after
        // recreation.
        outState.putInt("fragment_key", recordType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isExecuted is true once enqueue has run, so only started calls are cancelled; their
        // onFailure then sees isCanceled and returns.
        if (rechargeCall!=null&&rechargeCall.isExecuted()){
            rechargeCall.cancel();
        }
        if (consumeCall!=null&&consumeCall.isExecuted()){
            consumeCall.cancel();
        }
        // Unbinding comes after the cancels and nulls the view fields, which the delayed load-more
        // task checks.
        ButterKnife.unbind(this);
    }
}
