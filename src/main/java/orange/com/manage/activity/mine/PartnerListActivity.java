/*
 * Shows the current user's partner shops in a grid that refreshes only by pulling down. initView
 * builds the footer, turns off bottom and pull load-more, and attaches the adapter. With no list
 * yet, it puts the header into its refreshing state. onHeaderRefresh then fetches the shops with
 * the saved token and the user's partner id, and replaces the adapter's items. Each row opens
 * either the store info screen or the partner center, chosen by partner type.
 */
package orange.com.manage.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.api.CacheApiClient;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.partner.PartnerCenterActivity;
import orange.com.manage.activity.partner.PartnerStoreInfoActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.PartnerShopModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PartnerListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    @Bind(R.id.single_row_grid)
    HeaderFooterGridView singleRowGrid;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    /**
     * Footer inflated in initView; both its loading and no-more states are hidden there.
     */
    private View loadingMoreView;
    private Context context = this;
    private HolderListAdapter<PartnerShopModel.DataBean> partnerAdapter;
    /**
     * Last list received from the server, replaced whole on each refresh.
     */
    private List<PartnerShopModel.DataBean> partnerList;
    private Call<PartnerShopModel> partnerListCall;

    /**
     * Opens this screen with no extras; all its data comes from AppPreferences and the server.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PartnerListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_white_layout;
    }

    @Override
    protected void initView() {
        loadingMoreView = LayoutInflater.from(context)
                .inflate(R.layout.loading_more_layout, null);
        View loadingMoreState = loadingMoreView.findViewById(R.id.loading_state);
        View nomoreState = loadingMoreView.findViewById(R.id.nomore_state);
        TextView noMoreText = (TextView) loadingMoreView.findViewById(R.id.nomore_state_text);
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_80));
        noMoreText.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        noMoreText.setText("已加载全部数据");
        // The no-more text is prepared but set GONE, and the loading state INVISIBLE, so the
        // footer shows neither while load-more stays disabled.
        nomoreState.setVisibility(View.GONE);
        loadingMoreState.setVisibility(View.INVISIBLE);
        singleRowGrid.setEnableBottomLoadMore(false);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        singleRowGrid.addFooterView(loadingMoreView);
        singleRowGrid.setLoadMoreListener(this);
        setupAdapter();
        // partnerList is not assigned before this point in a new instance, so the header-refresh
        // branch is the one taken at start.
        if (ListUtils.isEmpty(partnerList)) {
            mainPullRefreshView.setHeaderRefreshing();
        } else {
            partnerAdapter.setItems(partnerList, true);
        }
    }

    private void setupAdapter() {
        partnerAdapter = new HolderListAdapter<PartnerShopModel.DataBean>(context,
                R.layout.adapter_partner_shop_list_item_layout, partnerList) {
            @Override
            public void convert(ItemHolder holder, final PartnerShopModel.DataBean item) {
                RoundedImageView partnerAvatar = holder.getView(R.id.partner_avatar);
                ImageUtils.displayAvatar(item.getAvatar(), partnerAvatar);
                holder.setText(R.id.shop_name, item.getShop_name());
                TextView tv = holder.getView(R.id.partner_percent);
                // Type "1" hides the share percentage and opens PartnerStoreInfoActivity. Any
                // other value, null included since the literal is compared first, shows shop_stock
                // in the partner_percent_stock text and opens PartnerCenterActivity.
                if ("1".equals(item.getPartner_type())) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setText(getString(R.string.partner_percent_stock, item.getShop_stock()));
                    tv.setVisibility(View.VISIBLE);
                }
                // The listener captures this row's item, so a reused row gets a fresh listener on
                // each convert.
                holder.getView(R.id.list_item_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("1".equals(item.getPartner_type())) {
                            PartnerStoreInfoActivity.start(context,
                                    item.getShop_id(), item.getShop_name());
                        } else {
                            PartnerCenterActivity.start(context,
                                    item.getShop_id(), item.getShop_name());
                        }
                    }
                });
            }
        };
        singleRowGrid.setAdapter(partnerAdapter);
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadPartnerList();
    }

    private void loadPartnerList() {
        // Reads the saved user from AppPreferences for the partner id, so a user must have been
        // saved before this screen refreshes.
        partnerListCall = CacheApiClient.getApiService().getPartnerShopList(
                AppPreferences.getInstance().getToken(),
                AppPreferences.getInstance().getUser().getPartner_id());
        partnerListCall.enqueue(new Callback<PartnerShopModel>() {
            @Override
            public void onResponse(Call<PartnerShopModel> call, Response<PartnerShopModel> response) {
                // The refresh header is ended first on both outcomes so its spinner stops; a
                // failed or empty response leaves the current items as they are.
                mainPullRefreshView.onHeaderRefreshComplete();
                if (response.isSuccess() && response.body() != null) {
                    partnerList = response.body().getData();
                    partnerAdapter.setItems(partnerList, true);
                }
            }

            @Override
            public void onFailure(Call<PartnerShopModel> call, Throwable t) {
                mainPullRefreshView.onHeaderRefreshComplete();
                // A network failure shows the exit dialog rather than a toast.
                showExitDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any fetch still in flight is cancelled once the screen is destroyed.
        if (partnerListCall != null)
            partnerListCall.cancel();
    }
}
