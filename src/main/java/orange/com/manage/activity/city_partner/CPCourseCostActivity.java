/*
 * Shows one of three paged performance lists for a shop and a date, chosen by the integer extra
 * "extra_type": 1 uses the value adapter, 2 the private adapter and 3 the card adapter. initView
 * reads the extras, wires the pull-down and pull-up listeners and attaches the one matching
 * adapter to the grid, and initData then issues the first request. Each load method enqueues a
 * Retrofit call with the stored token, shop id, date, an offset and page size "10". Its callback
 * ends the matching loading indicator through completeRefresh, then fills the adapter or switches
 * to the no-data view. onDestroy cancels whichever calls were started.
 */
package orange.com.manage.activity.city_partner;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.api.CacheApiClient;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.CPCardDataModel;
import orange.com.orangesports_library.model.CPPrivateDataModel;
import orange.com.orangesports_library.model.CPValueDataModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CPCourseCostActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.nodata_container)
    LinearLayout nodataContainer;
    private Context context;
    /**
     * Holds 1, 2 or 3 as read in initView; every switch on it does nothing for any other value.
     */
    private int type;
    private String shopId, dateTime;
    private RestApiService apiService;
    /**
     * Only the call for the selected type is ever assigned, and each new load overwrites the
     * reference, so onDestroy can cancel only the latest request of each kind.
     */
    private Call<CPValueDataModel> valueCall;
    private Call<CPPrivateDataModel> privateCall;
    private Call<CPCardDataModel> cardCall;
    /**
     * Only the adapter matching type is created; the other two stay null, which is why every use
     * of an adapter sits behind the same type switch.
     */
    private HolderListAdapter<CPValueDataModel.DataBean> valueAdapter;
    private HolderListAdapter<CPPrivateDataModel.DataBean> privateAdapter;
    private HolderListAdapter<CPCardDataModel.DataBean> cardAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cpcourse_cost;
    }

    @Override
    protected void initView() {
        context = this;
        // The shop id and date string read here are passed unchanged to every request of whichever
        // load method runs.
        shopId = getIntent().getStringExtra("extra_shop_id");
        dateTime = getIntent().getStringExtra("extra_date_time");
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setOnFooterRefreshListener(this);
        mainPullRefreshView.setEnablePullTorefresh(true);
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.color_666666));
        // A missing extra_type falls back to 1, the value list. A value outside 1 to 3 sets no
        // title and no adapter, and initData and both refresh callbacks then issue no request.
        type = getIntent().getIntExtra("extra_type", 1);
        switch (type) {
            case 1:
                setTitle("储值业绩");
                setupValueAdapter();
                break;
            case 2:
                setTitle("私教业绩");
                setupPrivateAdapter();
                break;
            case 3:
                setTitle("卡项业绩");
                setupCardAdapter();
                break;
        }
    }

    private void setupCardAdapter() {
        // The adapter starts with no items, and rows arrive later through setItems in
        // loadCardData. Price, product and purchase time go through resource format strings, so
        // each of those formats must need no more than the one argument given here.
        cardAdapter = new HolderListAdapter<CPCardDataModel.DataBean>(context, R.layout.item_cpdata_card, null) {
            @Override
            public void convert(ItemHolder holder, CPCardDataModel.DataBean model) {
                TextView name = holder.getView(R.id.item_tv_name);
                TextView phone = holder.getView(R.id.item_tv_phone);
                TextView price = holder.getView(R.id.item_tv_price);
                TextView product = holder.getView(R.id.item_tv_product);
                // This local shadows the activity's type field inside convert; here it is only the
                // TextView for the product type.
                TextView type = holder.getView(R.id.item_tv_type);
                TextView time = holder.getView(R.id.item_tv_buy_time);
                name.setText(model.getMember_name());
                phone.setText(model.getMobile());
                price.setText(String.format(getString(R.string.money_other), model.getProduct_price()));
                product.setText(String.format(getString(R.string.member_product_name), model.getProduct_name()));
                type.setText(model.getProduct_type());
                time.setText(String.format(getString(R.string.cp_buy_date), model.getAdd_time()));
            }
        };
        mHeaderGridView.setAdapter(cardAdapter);
    }

    private void setupPrivateAdapter() {
        privateAdapter = new HolderListAdapter<CPPrivateDataModel.DataBean>(context, R.layout.item_cpdata_private, null) {
            @Override
            public void convert(ItemHolder holder, CPPrivateDataModel.DataBean model) {
                TextView name = holder.getView(R.id.item_tv_name);
                TextView phone = holder.getView(R.id.item_tv_phone);
                TextView price = holder.getView(R.id.item_tv_price);
                TextView product = holder.getView(R.id.item_tv_product);
                TextView shop = holder.getView(R.id.item_tv_shop);
                TextView total = holder.getView(R.id.item_tv_total);
                TextView rest = holder.getView(R.id.item_tv_rest);
                TextView restTime = holder.getView(R.id.item_tv_rest_time);
                TextView buyTime = holder.getView(R.id.item_tv_buy_time);
                name.setText(model.getMember_name());
                phone.setText(model.getMobile());
                price.setText(String.format(getString(R.string.money_other), model.getProduct_price()));
                product.setText(String.format(getString(R.string.member_product_name), model.getProduct_name()));
                shop.setText(model.getShop_name());
                total.setText(String.format(getString(R.string.member_product_total_number), model.getSurplus_times()));
                rest.setText(String.format(getString(R.string.member_product_useful_number), model.getUseful_times()));
                restTime.setText(String.format(getString(R.string.member_product_useful_date), model.getIndate()));
                buyTime.setText(String.format(getString(R.string.member_product_buy_date), model.getAdd_time()));
            }
        };
        mHeaderGridView.setAdapter(privateAdapter);
    }

    private void setupValueAdapter() {
        valueAdapter = new HolderListAdapter<CPValueDataModel.DataBean>(context, R.layout.item_cpdata_value, null) {
            @Override
            public void convert(ItemHolder holder, CPValueDataModel.DataBean model) {
                TextView save = holder.getView(R.id.item_tv_price);
                TextView audit = holder.getView(R.id.item_tv_audit);
                TextView name = holder.getView(R.id.item_tv_name);
                TextView phone = holder.getView(R.id.item_tv_phone);
                TextView from = holder.getView(R.id.item_tv_from);
                save.setText(String.format(getString(R.string.money_other), model.getRecharge_fee()));
                // Only the exact string "0" counts as awaiting audit. Any other status, null
                // included, gets the audited label and the darker colour, because the
                // constant-first equals never throws on null.
                if ("0".equals(model.getVerify_status())) {
                    audit.setText(getString(R.string.audit));
                    audit.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                } else {
                    audit.setText(getString(R.string.audited));
                    audit.setTextColor(ContextCompat.getColor(context, R.color.color_222222));
                }
                name.setText(model.getMember_name());
                phone.setText(model.getMobile());
                from.setText(model.getPay_type());
            }
        };
        mHeaderGridView.setAdapter(valueAdapter);
    }

    @Override
    protected void initData() {
        // The first load always starts at offset 0 in mode 0, the only mode that shows the default
        // loading indicator.
        switch (type) {
            case 1:
                loadValueData(0, 0);
                break;
            case 2:
                loadPrivateData(0, 0);
                break;
            case 3:
                loadCardData(0, 0);
                break;
        }
    }

    /**
     * Requests one page of card rows starting at index, with page size "10". index is 0 except on
     * load-more, where onFooterRefresh passes the number of rows already held. loadPrivateData and
     * loadValueData repeat the same flow for the other two models.
     */
    private void loadCardData(final int refreshMode, int index) {
        // The service is fetched on the first load and reused by later refreshes.
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        // Pull-down and load-more skip this indicator and rely on the pull view's header or
        // footer, which completeRefresh later closes.
        if (refreshMode == 0) showDefaultLoading();
        cardCall = apiService.getCPCardData(AppPreferences.getInstance().getToken(), shopId, dateTime, index, "10");
        cardCall.enqueue(new Callback<CPCardDataModel>() {
            @Override
            public void onResponse(Call<CPCardDataModel> call, Response<CPCardDataModel> response) {
                // The indicator for this mode is stopped before the result is examined, so it ends
                // whatever the response holds.
                completeRefresh(refreshMode);
                // A page counts as data only when the HTTP response succeeded and the body's list
                // is non-null and non-empty. The second argument of setItems is true for the first
                // load and pull-down and false for load-more.
                if (response.isSuccess() && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    showContent(true);
                    cardAdapter.setItems(response.body().getData(), refreshMode < 2);
                } else {
                    // On load-more, an empty page leaves the rows already shown in place. On the
                    // first load or pull-down it switches to the no-data container, which also
                    // hides the pull view.
                    if (refreshMode < 2) {
                        showContent(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<CPCardDataModel> call, Throwable t) {
                // On failure the indicator is stopped and a no-network toast shown; the list is
                // hidden only outside load-more, as in onResponse.
                completeRefresh(refreshMode);
                ToastUtils.showNoNetworkToast();
                if (refreshMode < 2) {
                    showContent(false);
                }
            }
        });
    }

    /**
     * Same flow as loadCardData for private-course rows, feeding privateAdapter.
     */
    private void loadPrivateData(final int refreshMode, int index) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        if (refreshMode == 0) showDefaultLoading();
        privateCall = apiService.getCPPrivateData(AppPreferences.getInstance().getToken(), shopId, dateTime, index, "10");
        privateCall.enqueue(new Callback<CPPrivateDataModel>() {
            @Override
            public void onResponse(Call<CPPrivateDataModel> call, Response<CPPrivateDataModel> response) {
                completeRefresh(refreshMode);
                if (response.isSuccess() && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    showContent(true);
                    privateAdapter.setItems(response.body().getData(), refreshMode < 2);
                } else {
                    if (refreshMode < 2) {
                        showContent(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<CPPrivateDataModel> call, Throwable t) {
                completeRefresh(refreshMode);
                ToastUtils.showNoNetworkToast();
                if (refreshMode < 2) {
                    showContent(false);
                }
            }
        });
    }

    /**
     * Same flow as loadCardData for value rows, feeding valueAdapter.
     */
    private void loadValueData(final int refreshMode, int index) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        if (refreshMode == 0) showDefaultLoading();
        valueCall = apiService.getCPValueData(AppPreferences.getInstance().getToken(), shopId, dateTime, index, "10");
        valueCall.enqueue(new Callback<CPValueDataModel>() {
            @Override
            public void onResponse(Call<CPValueDataModel> call, Response<CPValueDataModel> response) {
                completeRefresh(refreshMode);
                if (response.isSuccess() && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    showContent(true);
                    valueAdapter.setItems(response.body().getData(), refreshMode < 2);
                } else {
                    if (refreshMode < 2) {
                        showContent(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<CPValueDataModel> call, Throwable t) {
                completeRefresh(refreshMode);
                ToastUtils.showNoNetworkToast();
                if (refreshMode < 2) {
                    showContent(false);
                }
            }
        });
    }

    // refreshMode: 0 = first load, 1 = pull-down refresh, 2 = load more
    private void completeRefresh(int refreshMode) {
        // For example, a load-more request in mode 2 ends with onFooterRefreshComplete, while mode
        // 0 only hides the indicator that showDefaultLoading opened.
        if (refreshMode == 0) {
            hideLoading();
        } else if (refreshMode == 1) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else if (refreshMode == 2) {
            mainPullRefreshView.onFooterRefreshComplete();
        }
    }

    /**
     * Swaps the whole pull view for the no-data container; while the pull view is GONE it cannot
     * receive a pull gesture.
     */
    private void showContent(boolean hasData) {
        if (hasData) {
            mainPullRefreshView.setVisibility(View.VISIBLE);
            nodataContainer.setVisibility(View.GONE);
        } else {
            mainPullRefreshView.setVisibility(View.GONE);
            nodataContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull-down reloads from offset 0 in mode 1.
        switch (type) {
            case 1:
                loadValueData(1, 0);
                break;
            case 2:
                loadPrivateData(1, 0);
                break;
            case 3:
                loadCardData(1, 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // isExecuted is true once enqueue has run, so only requests that were actually started are
        // cancelled before the activity is torn down.
        if (valueCall != null && valueCall.isExecuted()) {
            valueCall.cancel();
        }
        if (privateCall != null && privateCall.isExecuted()) {
            privateCall.cancel();
        }
        if (cardCall != null && cardCall.isExecuted()) {
            cardCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        switch (type) {
            case 1:
                // Load-more uses the current row count as the next offset: with 10 rows shown, the
                // request asks for index 10 with page size 10.
                loadValueData(2, valueAdapter.getCount());
                break;
            case 2:
                loadPrivateData(2, privateAdapter.getCount());
                break;
            case 3:
                loadCardData(2, cardAdapter.getCount());
                break;
        }
    }
}
