/*
 * Lists one shop's orders of one of two kinds in a pull-to-refresh grid: orderType 1 gives
 * stored-value recharge orders, and any other value gives feature-class orders. start packs the
 * filters into the Intent, initView reads them back and creates one adapter, and initData shows a
 * loading indicator and fetches. loadData sends the request that matches orderType and passes the
 * list, or null on failure, to the matching show method, which ends the refresh and fills the
 * adapter. The adapter's empty-state listener swaps the list for the empty message, and onDestroy
 * cancels started requests.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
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
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.FeatureOrderList;
import orange.com.orangesports_library.model.ManagerStoreValueListModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerOrderResultListActivity extends BaseActivity implements
        PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;

    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;

    /**
     * Footer views inflated in initView; the show methods toggle loadingState and nomoreState.
     */
    private View loadingMoreView, loadingState, nomoreState;
    private RestApiService apiService;

    private Context context = this;
    private int pageIndex = 0;
    private int orderType;
    private String dateTime;
    private String shopId;
    private String month;
    private int requestType;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;

    private HolderListAdapter<ManagerStoreValueListModel.DataBean> storeValueAdapter;
    private HolderListAdapter<FeatureOrderList.DataBean> featureAdapter;

    /**
     * Attached to whichever adapter is created. When isEmpty is true, emptyContainer is shown and
     * the refresh view hidden; when false, the reverse.
     */
    private EmptyStateListener emptyListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    /**
     * Each argument is stored under the key initView reads back. title becomes the screen title,
     * and requestType only reaches the feature-class request.
     */
    public static void start(Context context, String title, String dateTime, int orderType,
                              int requestType, String month, String shopId) {
        Intent intent = new Intent(context, ManagerOrderResultListActivity.class);
        intent.putExtra("title_label", title);
        intent.putExtra("order_type", orderType);
        intent.putExtra("date_time", dateTime);
        intent.putExtra("request_type", requestType);
        intent.putExtra("month", month);
        intent.putExtra("shop_id", shopId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_layout;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title_label"));
        // A missing order_type defaults to 1, which selects the stored-value branch everywhere.
        orderType = getIntent().getIntExtra("order_type", 1);
        dateTime = getIntent().getStringExtra("date_time");
        requestType = getIntent().getIntExtra("request_type", 0);
        month = getIntent().getStringExtra("month");
        shopId = getIntent().getStringExtra("shop_id");

        loadingMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingState = loadingMoreView.findViewById(R.id.loading_state);
        nomoreState = loadingMoreView.findViewById(R.id.nomore_state);
        TextView nomoreStateText = (TextView) loadingMoreView.findViewById(R.id.nomore_state_text);
        emptyText.setText("暂无任何数据");
        nomoreStateText.setText("");

        // Footer states start hidden and both kinds of bottom loading are off, so only pulling
        // down from the top reloads.
        loadingState.setVisibility(View.GONE);
        nomoreState.setVisibility(View.GONE);
        loadingMoreView.setVisibility(View.INVISIBLE);
        mHeaderGridView.setEnableBottomLoadMore(false);

        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);

        setupAdapter();
    }

    private void setupAdapter() {

        // Only one adapter is created and the other field stays null. loadData tests orderType the
        // same way, so only the matching show method, and so only the non-null adapter, is
        // reached. The two tests must change together.
        if (orderType == 1) {//充值订单
            // Created with no items; rows arrive later through setItems.
            storeValueAdapter = new HolderListAdapter<ManagerStoreValueListModel.DataBean>(context, R.layout.adapter_manager_stored_value_item_layout, null) {
                @Override
                public void convert(ItemHolder helper, ManagerStoreValueListModel.DataBean item) {

                    helper.setText(R.id.member_name, item.getNick_name());
                    helper.setText(R.id.member_mobile, item.getMobile());
                    // Each line fills a formatted string resource with one item field; here, for
                    // example, total_price is filled with the recharge fee.
                    helper.setText(R.id.member_price, getString(R.string.total_price, item.getRecharge_fee()));
                    helper.setText(R.id.product_name, getString(R.string.member_product_name, item.getProduct_name()));
                    helper.setText(R.id.product_shop, getString(R.string.member_daily_shop, item.getShop_name()));
                    helper.setText(R.id.date_time, getString(R.string.member_product_useful_date, ""));
                    helper.setText(R.id.buy_date, getString(R.string.member_product_buy_date, item.getAdd_time()));
                }
            };

            mHeaderGridView.setAdapter(storeValueAdapter);
            storeValueAdapter.setListener(emptyListener);
        } else {
            featureAdapter = new HolderListAdapter<FeatureOrderList.DataBean>(context, R.layout.adapter_manager_small_class_stored_value_item, null) {
                @Override
                public void convert(ItemHolder helper, FeatureOrderList.DataBean item) {

                    helper.setText(R.id.member_name, item.getNick_name());
                    helper.setText(R.id.member_mobile, item.getMobile());
                    helper.setText(R.id.member_price, getString(R.string.total_price, item.getProduct_price()));
                    helper.setText(R.id.product_name, getString(R.string.member_product_name, item.getProduct_name()));
                    // Feature rows use a different item layout with its own ids for remaining
                    // uses, shop, coach and validity.
                    helper.setText(R.id.product_number, getString(R.string.today_number_daily_shop, item.getUseful_times()));
                    helper.setText(R.id.private_shop, getString(R.string.member_daily_shop, item.getShop_name()));
                    helper.setText(R.id.coach_name, getString(R.string.member_daily_coach, item.getCoach_name() + ""));
                    helper.setText(R.id.useful_date, getString(R.string.member_product_useful_date, item.getIndate()));
                    helper.setText(R.id.buy_date, getString(R.string.member_product_buy_date, item.getAdd_time()));
                }
            };

            mHeaderGridView.setAdapter(featureAdapter);
            featureAdapter.setListener(emptyListener);
        }
    }

    @Override
    protected void initData() {

        showDefaultLoading();
        loadData(true);
    }

    private Call<ManagerStoreValueListModel> storeValueCall;
    private Call<FeatureOrderList> featureCall;

    private void loadData(final boolean isRefresh) {

        // The service is fetched once and reused for later refreshes.
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }

        // The token is read on every load, so each refresh uses the current one.
        String token = AppPreferences.getInstance().getToken();

        if (orderType == 1) {//会员储值
            // Stored-value orders are filtered by shop, date and month. The Call is kept for
            // onDestroy, and each load overwrites the previous reference.
            storeValueCall = apiService.getManagerStoreValueList(token, shopId, dateTime, month);
            storeValueCall.enqueue(new Callback<ManagerStoreValueListModel>() {
                @Override
                public void onResponse(Call<ManagerStoreValueListModel> call, Response<ManagerStoreValueListModel> response) {

                    hideLoading();
                    // A non-2xx status or a missing body takes the same path as a network failure:
                    // the show method gets null, then checkNetwork runs.
                    if (response.isSuccess() && response.body() != null) {
                        showStoreValues(response.body().getData(), isRefresh);
                    } else {

                        showStoreValues(null, isRefresh);
                        checkNetwork();
                    }
                }

                @Override
                public void onFailure(Call<ManagerStoreValueListModel> call, Throwable t) {

                    checkNetwork();
                    showStoreValues(null, isRefresh);
                    hideLoading();
                }
            });
        } else {//特色课程订单
            // Unlike the stored-value request, this one also sends requestType.
            featureCall = apiService.getManagerFeatureClassList(token, shopId, dateTime,requestType, month);
            featureCall.enqueue(new Callback<FeatureOrderList>() {
                @Override
                public void onResponse(Call<FeatureOrderList> call, Response<FeatureOrderList> response) {

                    hideLoading();
                    if (response.isSuccess() && response.body() != null) {
                        showFeatureList(response.body().getData(), isRefresh);
                    } else {

                        showFeatureList(null, isRefresh);
                        checkNetwork();
                    }
                }

                @Override
                public void onFailure(Call<FeatureOrderList> call, Throwable t) {

                    hideLoading();
                    showFeatureList(null, isRefresh);
                    checkNetwork();
                }
            });
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        // Pulling down always reloads with isRefresh true.
        pageIndex = 0;
        loadData(true);
    }

    private void showStoreValues(List<ManagerStoreValueListModel.DataBean> data, boolean isRefresh) {

        // A refresh stops the header spinner and turns bottom load-more back on, which the empty
        // check may switch off again. For example, a refresh returning 0 items turns load-more on,
        // then off, and shows nomoreState.
        if (isRefresh) {

            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {

            loadingState.setVisibility(View.GONE);
        }

        // Null and empty lists are handled alike. Neither calls setItems, so the adapter keeps its
        // current rows.
        if (ListUtils.isEmpty(data)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            nomoreState.setVisibility(View.VISIBLE);
            loadingState.setVisibility(View.GONE);
        } else {
            storeValueAdapter.setItems(data, isRefresh);
        }
        storeValueAdapter.notifyDataSetChanged();
    }

    private void showFeatureList(List<FeatureOrderList.DataBean> data, boolean isRefresh) {

        // Same steps as showStoreValues, applied to the feature adapter.
        if (isRefresh) {

            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {

            loadingState.setVisibility(View.GONE);
        }

        if (ListUtils.isEmpty(data)) {
            mHeaderGridView.setEnableBottomLoadMore(false);
            nomoreState.setVisibility(View.VISIBLE);
            loadingState.setVisibility(View.GONE);
        } else {
            featureAdapter.setItems(data, isRefresh);
        }
        featureAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {

        // isExecuted becomes true once enqueue has run, so only started requests are cancelled.
        // Only the latest call of each kind is held, and both are cancelled before
        // super.onDestroy.
        if (storeValueCall != null && storeValueCall.isExecuted()) {
            storeValueCall.cancel();
        }
        if (featureCall != null && featureCall.isExecuted()) {
            featureCall.cancel();
        }
        super.onDestroy();
    }
}
