/*
 * Shows a partner shareholder one shop: a header with the partner's avatar, name, stake and shop
 * address, above a paged grid of monthly fee records. initView reads the shop id and name from the
 * launching intent, puts a header and a loading footer into the grid and attaches the fee adapter.
 * initData starts the partner-info request and the first fee page. A pull-down refresh resets
 * pageOffset to 0 and reloads the first page. Scrolling to the bottom requests the next page,
 * starting from the current row count. Both paths end in showFeeList, which closes whichever
 * progress indicator was opened.
 */
package orange.com.manage.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.offline.ShopDetailMessageActivity;
import orange.com.manage.activity.partner.PartnerFinanceDetailMessageActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.PartnerFeeMessageModel;
import orange.com.orangesports_library.model.PartnerInfoModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.android.helper.api.CacheApiClient;

/**
 * 合伙人股东查看门店的分红信息
 */
public class StockholdersActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    /**
     * One row per month; its row count becomes the offset of the next page request.
     */
    private HolderListAdapter<PartnerFeeMessageModel.DataBean> feeAdapter;
    private RoundedImageView managerPic;
    /**
     * These views live in the inflated header layout rather than the activity layout, so they are
     * looked up by hand instead of through the view binder.
     */
    private TextView managerName, percentManager, actionShopDetail, shopAddress;
    /**
     * Grid footer whose visibility also acts as a busy flag: INVISIBLE means no load-more request
     * is running, VISIBLE means one is pending.
     */
    private View loadingMoreView;
    private String shopId;
    /**
     * Row offset sent with each fee request; pages are fixed at 10 rows, so after two full pages
     * the next request asks for offset 20.
     */
    private int pageOffset = 0;
    private Context context = this;
    /**
     * Stays null until the partner-info request succeeds; the shop-detail click reads it at click
     * time.
     */
    private PartnerInfoModel.DataBean partnerInfo;

    /**
     * The shop_id and shop_name extras are read back under the same keys in initView.
     */
    public static void start(Context context, String shop_id, String shop_name) {
        Intent starter = new Intent(context, StockholdersActivity.class);
        starter.putExtra("shop_id", shop_id);
        starter.putExtra("shop_name", shop_name);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_gridview_white_layout;
    }

    @Override
    protected void initView() {
        shopId = getIntent().getStringExtra("shop_id");
        final String shopName = getIntent().getStringExtra("shop_name");
        setTitle(shopName);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        // Pull-up loading on the refresh container is switched off because paging is driven by the
        // grid's own bottom-load listener and footer.
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        loadingMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        // INVISIBLE rather than GONE, because onLoadMore only starts a request when the footer is
        // exactly INVISIBLE; a GONE footer would stop paging altogether.
        loadingMoreView.setVisibility(View.INVISIBLE);
        View headerView = LayoutInflater.from(context).inflate(R.layout.header_stock_holder_layout, null);
        managerPic = (RoundedImageView) headerView.findViewById(R.id.manager_pic);
        managerName = (TextView) headerView.findViewById(R.id.manager_name);
        percentManager = (TextView) headerView.findViewById(R.id.percent_manager);
        actionShopDetail = (TextView) headerView.findViewById(R.id.action_shop_detail);
        shopAddress = (TextView) headerView.findViewById(R.id.shop_address);
        mHeaderGridView.addHeaderView(headerView);
        mHeaderGridView.addFooterView(loadingMoreView);
        mHeaderGridView.setEnableBottomLoadMore(true);
        mHeaderGridView.setLoadMoreListener(this);
        TextView loadingMoreText = (TextView) loadingMoreView.findViewById(R.id.loading_text);
        loadingMoreText.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));
        actionShopDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the partner info has not arrived or failed, a null avatar is passed on.
                ShopDetailMessageActivity.start(context, shopId, shopName, partnerInfo == null ? null : partnerInfo.getAvatar());
            }
        });
        initFeeAdapter();
    }

    private void initFeeAdapter() {
        // Starts with no items; rows arrive only through setItems in showFeeList.
        feeAdapter = new HolderListAdapter<PartnerFeeMessageModel.DataBean>(context, R.layout.adapter_partner_profit_item_layout, null) {
            @Override
            public void convert(ItemHolder holder, final PartnerFeeMessageModel.DataBean item) {
                TextView dateShow = holder.getView(R.id.date_time);
                View comeMoneyLayout = holder.getView(R.id.come_money_layout);
                TextView comeMoneyText = holder.getView(R.id.come_money_text);
                TextView comeMoneyPriceText = holder.getView(R.id.come_money_price_text);
                View confirmLayout = holder.getView(R.id.confirm_income_layout);
                TextView confirmText = holder.getView(R.id.confirm_income_text);
                TextView confirmPriceText = holder.getView(R.id.confirm_income_price_text);
                View expendLayout = holder.getView(R.id.expend_layout);
                TextView expendDesText = holder.getView(R.id.experience_class_name);
                TextView expendPriceText = holder.getView(R.id.expend_price_text);
                dateShow.setText(item.getMonth());
                // Each fee is turned into a string by concatenation and inserted into the same
                // total_price format.
                comeMoneyPriceText.setText(getString(R.string.total_price, item.getAccount_fee() + ""));
                confirmPriceText.setText(getString(R.string.total_price, item.getActual_fee() + ""));
                expendPriceText.setText(getString(R.string.total_price, item.getExpend_fee() + ""));
                comeMoneyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All three click targets pass the same shop and month; only the final
                        // index differs (0 for the account figure, 1 for the confirmed figure, 2
                        // for expenses).
                        PartnerFinanceDetailMessageActivity.start(context, shopId, item.getMonth(), 0);
                    }
                });
                confirmLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PartnerFinanceDetailMessageActivity.start(context, shopId, item.getMonth(), 1);
                    }
                });
                expendLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PartnerFinanceDetailMessageActivity.start(context, shopId, item.getMonth(), 2);
                    }
                });
            }
        };
        mHeaderGridView.setAdapter(feeAdapter);
    }

    @Override
    protected void initData() {
        // Both requests run in parallel and each response calls hideLoading, so whichever
        // answers first hides the loading view.
        showDefaultLoading();
        loadPartnerInfo();
        loadFeeList(true);
    }

    private void loadFeeList(final boolean refresh) {
        // Offset and page size are sent as strings; the refresh flag is carried into showFeeList
        // so the right indicator is closed there.
        CacheApiClient.getApiService().getPartnerListData(AppPreferences.getInstance().getToken(), shopId, pageOffset + "", "10").enqueue(new Callback<PartnerFeeMessageModel>() {
            @Override
            public void onResponse(Call<PartnerFeeMessageModel> call, Response<PartnerFeeMessageModel> response) {
                hideLoading();
                // A non-success response or an empty body is handled like a network failure, by
                // passing null to showFeeList.
                if (response.isSuccess() && response.body() != null) {
                    showFeeList(response.body().getData(), refresh);
                } else {
                    showFeeList(null, refresh);
                }
            }

            @Override
            public void onFailure(Call<PartnerFeeMessageModel> call, Throwable t) {
                hideLoading();
                showFeeList(null, refresh);
            }
        });
    }

    private void loadPartnerInfo() {
        String partnerId = AppPreferences.getInstance().getUser().getPartner_id();
        CacheApiClient.getApiService().getPartnerInfo(AppPreferences.getInstance().getToken(), partnerId, shopId).enqueue(new Callback<PartnerInfoModel>() {
            @Override
            public void onResponse(Call<PartnerInfoModel> call, Response<PartnerInfoModel> response) {
                hideLoading();
                // On a non-success response the header stays blank and partnerInfo stays null,
                // with no message; only onFailure calls checkNetwork.
                if (response.isSuccess() && response.body() != null) {
                    partnerInfo = response.body().getData();
                    showPartnerInfo(partnerInfo);
                }
            }

            @Override
            public void onFailure(Call<PartnerInfoModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    private void showPartnerInfo(PartnerInfoModel.DataBean info) {
        ImageUtils.displayAvatar(info.getAvatar(), managerPic);
        // String.format and getString with arguments both fill the resource's placeholders; the
        // two forms are interchangeable here.
        managerName.setText(String.format(getString(R.string.partner_name_format), info.getPartner_name()));
        percentManager.setText(String.format(getString(R.string.partner_stork_format), info.getShop_stock()));
        shopAddress.setText(getString(R.string.partner_address_shop, info.getShop_address()));
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarting at offset 0 and re-enabling bottom loading undoes an earlier empty page,
        // which had switched bottom loading off in showFeeList.
        pageOffset = 0;
        mHeaderGridView.setEnableBottomLoadMore(true);
        loadFeeList(true);
    }

    @Override
    public void onLoadMore() {
        // Runs only when no page request is in flight and at least one row is shown, so an empty
        // list never triggers an appending request.
        if (loadingMoreView.getVisibility() == View.INVISIBLE && feeAdapter.getCount() > 0) {
            loadingMoreView.setVisibility(View.VISIBLE);
            // The request runs 150 ms later, and pageOffset is read at that moment rather than
            // when scrolling stopped.
            mHeaderGridView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With 10 rows on screen this asks for offset 10, the eleventh record onward.
                    pageOffset = feeAdapter.getCount();
                    loadFeeList(false);
                }
            }, 150);
        }
    }

    private void showFeeList(List<PartnerFeeMessageModel.DataBean> dataBeen, boolean refresh) {
        // A refresh closes the pull-down header; a page load hides the footer, which lets
        // onLoadMore fire again.
        if (refresh) mainPullRefreshView.onHeaderRefreshComplete();
        else
            loadingMoreView.setVisibility(View.INVISIBLE);
        if (dataBeen == null) {
            // On failure the rows already shown are left untouched.
            checkNetwork();
        } else {
            if (dataBeen.size() == 0) {
                // An empty page turns off bottom loading until the next pull-down refresh turns it
                // back on.
                mHeaderGridView.setEnableBottomLoadMore(false);
            }
            // The refresh flag tells the adapter whether these rows come from a first page or a
            // following page.
            feeAdapter.setItems(dataBeen, refresh);
        }
    }

}
