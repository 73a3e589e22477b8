/*
 * Shows per-shop, per-date amounts (total, recharge, private card, group card) in a paged grid
 * that the user pulls down to reload or pulls up to extend. initView wires the pull listeners and
 * the adapter, and initData starts the first load. Every load goes through loadData, whose type
 * argument (0 first load, 1 pull-down, 2 pull-up) decides which indicator finishRefresh stops and
 * whether rows are replaced or appended. The server returns date groups that each hold shops, and
 * appendData flattens them into the single shop list the adapter shows. pageIndex is the offset
 * shared by all calls.
 */
package orange.com.manage.activity.city_partner;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.api.CacheApiClient;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.CPAchievementDataModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 业绩数据
 */
public class CPAchievementDataActivity extends BaseActivity implements
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {


    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;

    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;

    @Bind(R.id.nodata_container)
    LinearLayout nodataContainer;

    /**
     * Offset sent as the page parameter; it counts date groups received, not shop rows. Example: a
     * first response with 5 groups leaves it at 5, so the next pull-up asks from 5. initData and
     * onHeaderRefresh reset it to 0.
     */
    private int pageIndex;
    /**
     * Created with no list; rows reach it only through setItems in loadData and appendData.
     */
    private HolderListAdapter<CPAchievementDataModel.DataBean.ShopBean> adapter;
    /**
     * Flattened shop rows currently shown: a new list on a fresh load or an empty result, extended
     * on a pull-up.
     */
    private List<CPAchievementDataModel.DataBean.ShopBean> items;
    /**
     * Latest call, overwritten by each loadData and kept so onDestroy can cancel it.
     */
    private Call<CPAchievementDataModel> request;
    private RestApiService apiService;
    private Context context;
    /**
     * Holds the shop that appendData's loop is handling.
     */
    private CPAchievementDataModel.DataBean.ShopBean shop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cpachievement_data;
    }

    @Override
    protected void initView() {
        setTitle("业绩数据");

        context = this;

        mHeaderGridView.setEnableBottomLoadMore(true);

        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setOnFooterRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(true);
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.color_666666));

        // Exists before any response, so a pull-up result can be appended even if no fresh load
        // has filled it yet.
        items = new ArrayList<>();
        setupAdapter();
    }

    private void setupAdapter() {
        // Fills one shop row. The three amount fields use the daily_money format, and each opens
        // CPCourseCostActivity with extra_type 1 (recharge), 2 (private card) or 3 (group card),
        // plus the shop id and the group date that appendData stored in date.
        adapter = new HolderListAdapter<CPAchievementDataModel.DataBean.ShopBean>(context, R.layout.item_cpachievement_data, null) {
            @Override
            public void convert(ItemHolder holder, final CPAchievementDataModel.DataBean.ShopBean item) {
                TextView tvShop = holder.getView(R.id.item_tv_shop);
                TextView tvDate = holder.getView(R.id.item_tv_date);
                TextView tvTotal = holder.getView(R.id.item_tv_total);
                TextView tvValue = holder.getView(R.id.item_tv_value);
                TextView tvPrivate = holder.getView(R.id.item_tv_private);
                TextView tvCard = holder.getView(R.id.item_tv_card);

                tvShop.setText(item.getShop_name());
                // appendData overwrites date_time with the group date only on the first shop of
                // each group; the other shops show their own date_time value.
                tvDate.setText(item.getDate_time());
                tvTotal.setText(String.format(getString(R.string.daily_money), item.getTotal_amount()));
                tvValue.setText(String.format(getString(R.string.daily_money), item.getRecharge()));
                tvPrivate.setText(String.format(getString(R.string.daily_money), item.getPrivate_card()));
                tvCard.setText(String.format(getString(R.string.daily_money), item.getGroup_card()));

                tvValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CPCourseCostActivity.class);
                        intent.putExtra("extra_type", 1);
                        intent.putExtra("extra_shop_id", item.getShop_id());
                        intent.putExtra("extra_date_time", item.getDate());
                        startActivity(intent);
                    }
                });

                tvPrivate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CPCourseCostActivity.class);
                        intent.putExtra("extra_type", 2);
                        intent.putExtra("extra_shop_id", item.getShop_id());
                        intent.putExtra("extra_date_time", item.getDate());
                        startActivity(intent);
                    }
                });
                tvCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CPCourseCostActivity.class);
                        intent.putExtra("extra_type", 3);
                        intent.putExtra("extra_shop_id", item.getShop_id());
                        intent.putExtra("extra_date_time", item.getDate());
                        startActivity(intent);
                    }
                });

            }
        };
        mHeaderGridView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        pageIndex = 0;
        loadData(0);
    }

    /**
     * type 0 shows the loading dialog, while 1 and 2 rely on the pull view's own indicator. The
     * request asks for 5 date groups starting at pageIndex, using the saved token. The API service
     * is fetched on first use and then reused.
     */
    private void loadData(final int type) {
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        if (type == 0) {
            showDefaultLoading();
        }
        request = apiService.getAchievementData(AppPreferences.getInstance().getToken(),
                pageIndex + "", 5 + "");
        request.enqueue(new Callback<CPAchievementDataModel>() {
            @Override
            public void onResponse(Call<CPAchievementDataModel> call, Response<CPAchievementDataModel> response) {
                // Stops the indicator for this type before any result handling, so it ends on data
                // and on no data alike.
                finishRefresh(type);
                // A failed status, a missing body or data, or an empty list all count as no data.
                if (response.isSuccess() &&
                        response.body() != null &&
                        response.body().getData() != null &&
                        response.body().getData().size() > 0) {

                    setDataVisible(true);
                    //返回的是model集合--》获取到model的data---》获取到每一个model的data的shop集合---》设置顶层的data的date_time到shop的date_time上，方便日期有无显隐
                    List<CPAchievementDataModel.DataBean> items = response.body().getData();
                    appendData(items, type);
                } else {
                    //是刷新操作，清空数据
                    if (type == 0 || type == 1) {
                        // Only fresh loads clear the rows and show the no-data view; a pull-up
                        // that finds nothing leaves the current rows and visibility unchanged.
                        CPAchievementDataActivity.this.items = new ArrayList<>();
                        adapter.setItems(CPAchievementDataActivity.this.items,true);
                        setDataVisible(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<CPAchievementDataModel> call, Throwable t) {
                finishRefresh(type);
                //网络异常，刷新操作时清空数据
                if (type == 0 || type == 1) {
                    CPAchievementDataActivity.this.items = new ArrayList<>();
                    adapter.setItems(CPAchievementDataActivity.this.items,true);
                    setDataVisible(false);
                }
                // Shown for every type, including a failed pull-up that keeps its rows.
                ToastUtils.showNoNetworkToast();
            }
        });

    }

    //刷新数据
    private void appendData(List<CPAchievementDataModel.DataBean> items, int type) {
        // Example: pageIndex 5 plus 3 new groups gives 8 for the next pull-up.
        pageIndex += items.size();

        //获取shop数据集,将日期赋值给每一个shop，只有第一个shop显示日期
        if (type == 0 || type == 1) {
            // Fresh loads (type 0 or 1) drop the earlier rows; pull-ups keep them and append
            // below.
            this.items = new ArrayList<>();
        }

        for (CPAchievementDataModel.DataBean data : items) {
            // A group with shops A and B yields A with the group date in date_time and B with its
            // own date_time. Both get the group date in date, which the click handlers pass on.
            for (int i = 0; i < data.getShop().size(); i++) {
                shop = data.getShop().get(i);
                if (i == 0) {
                    shop.setDate_time(data.getDate_time());
                }
                shop.setDate(data.getDate_time());
                this.items.add(shop);
            }

        }

        // Hands the adapter the whole accumulated list each time, not only the new rows.
        adapter.setItems(this.items,true);
    }

    /**
     * Type 0 hides the dialog from loadData, 1 ends the header animation and 2 ends the footer;
     * any other value does nothing.
     */
    private void finishRefresh(int type) {
        if (type == 0) {
            hideLoading();
        } else if (type == 1) {
            mainPullRefreshView.onHeaderRefreshComplete();
        } else if (type == 2) {
            mainPullRefreshView.onFooterRefreshComplete();
        }
    }

    /**
     * After each call exactly one of the pull view and the no-data container is visible.
     */
    private void setDataVisible(boolean isDataVisiable) {
        if (isDataVisiable) {
            mainPullRefreshView.setVisibility(View.VISIBLE);
            nodataContainer.setVisibility(View.GONE);
        } else {
            mainPullRefreshView.setVisibility(View.GONE);
            nodataContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting before loadData makes the pull-down request start from the first group.
        pageIndex = 0;
        loadData(1);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Keeps pageIndex, so the request continues after the groups already received.
        loadData(2);
    }

    @Override
    protected void onDestroy() {
        // Cancels the latest call only when it has been executed, so its callback does not update
        // the views of a destroyed activity.
        if (request != null && request.isExecuted()) {
            request.cancel();
        }
        super.onDestroy();
    }

}
