/*
 * Shows one shop's membership cards in a pull-to-refresh grid with paged loading, and lets a
 * manager delete, edit or add cards. The shop id and name come from the launching intent. initView
 * builds the footer, adapter and listeners, and every load goes through loadCards, whose callback
 * hands the page to showCards. The first load, header refreshes, successful deletes and OK results
 * from child screens all request from offset 0 with the refresh flag set. Load-more sets offset to
 * the adapter's item count and passes the flag as false. The adapter's empty-state listener swaps
 * the grid for the empty container.
 */
package orange.com.manage.activity.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.ChoiceDialog;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ManagerCardsModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerSetCardsListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Alias of the activity itself, used for inflating, colours, the choice dialog and the
     * adapter.
     */
    private Context context = this;
    private String shopId;
    private String shopName;
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    @Bind(R.id.mAddProduct)
    Button mAddProduct;
    /**
     * Index of the first card to request, sent as a string with each list call. It is reset to 0
     * before every refreshing load and set to the adapter's count before load-more: with 10 cards
     * shown, the next request asks for offset 10, count 10.
     */
    private int offset = 0;
    /**
     * Row inside the footer that shows progress during load-more; showCards hides it again when
     * the page arrives.
     */
    private View loadingStateView;
    /**
     * Footer row shown once a page comes back empty, telling the user the whole list is loaded.
     */
    private View nomoreStateView;
    private View footerView;
    private HolderListAdapter<ManagerCardsModel.DataBean> adapter;

    /**
     * Writes the shop id and name under the same extra keys that initView reads back.
     */
    public static void start(Context context, String shopId, String shopName) {
        Intent intent = new Intent(context, ManagerSetCardsListActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_header_footer_refresh_button_layout;
    }

    @Override
    protected void initView() {
        shopId = getIntent().getStringExtra("shop_id");
        shopName = getIntent().getStringExtra("shop_name");
        // Without a shop id the list request has nothing to ask for, so the screen shows a toast
        // and finishes.
        if (ListUtils.isEmpty(shopId)) {
            ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
        }

        footerView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        loadingStateView = footerView.findViewById(R.id.loading_state);
        nomoreStateView = footerView.findViewById(R.id.nomore_state);
        TextView nomoreStateText = (TextView) footerView.findViewById(R.id.nomore_state_text);
        TextView loadingText = (TextView) footerView.findViewById(R.id.loading_text);
        nomoreStateText.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        loadingText.setTextColor(ContextCompat.getColor(context, R.color.black_80));
        // The footer starts INVISIBLE, so it keeps its space in the grid but shows nothing, with
        // both state rows GONE; onLoadMore makes it visible.
        loadingStateView.setVisibility(View.GONE);
        nomoreStateView.setVisibility(View.GONE);
        footerView.setVisibility(View.INVISIBLE);
        nomoreStateText.setText("已加载全部");
        emptyText.setText("暂无卡项");
        mAddProduct.setText("添加门店会员卡");
        mHeaderGridView.addFooterView(footerView);

        // More pages are triggered by the grid reaching its bottom, not by pulling up on the
        // refresh view, whose pull-up loading is turned off here.
        mHeaderGridView.setEnableBottomLoadMore(true);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mHeaderGridView.setLoadMoreListener(this);
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));
        // The adapter starts with no items; rows are filled by convert as pages arrive through
        // showCards.
        adapter = new HolderListAdapter<ManagerCardsModel.DataBean>(context, R.layout.adapter_manager_setcard_list_item, null) {
            @Override
            public void convert(ItemHolder holder, final ManagerCardsModel.DataBean item) {
                holder.setText(R.id.card_type, item.getProduct_type());
                holder.setText(R.id.shop_card, item.getProduct_name());
                holder.setText(R.id.introduce_text, item.getRemark());
                // Price and shop name are formatted through string resources, so the resource
                // formats decide the visible text.
                holder.setText(R.id.price_text, ManagerSetCardsListActivity.this.getString(R.string.partner_in_come_format, item.getProduct_price()));
                holder.setText(R.id.shop_name, ManagerSetCardsListActivity.this.getString(R.string.manager_use_shop, item.getShop_name()));
                // Tapping a card's row opens a two-choice dialog bound to that row's item.
                holder.getView(R.id.click_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String[] items = new String[]{"删除::1", "编辑::2"};
                        new ChoiceDialog(context, items, new ChoiceDialog.OnChoiceListener() {
                            @Override
                            public void onItemSelected(int position) {
                                // Position 1 deletes the card; any other position opens the
                                // editor.
                                if (position == 1) {
                                    deleteCard(item);
                                } else {
                                    editCard(item);
                                }
                            }
                        }, null);
                    }
                });
            }
        };

        mHeaderGridView.setAdapter(adapter);
        adapter.setListener(emptyStateListener);
    }


    //该判断用于判断适配器是否有数据
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            // An empty adapter shows the empty container and hides the pull view; a non-empty
            // adapter reverses both.
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };

    /**
     * Picks the editor by comparing the product type with fixed literals. One literal opens the
     * store-card editor, which takes the shop name before the shop id. A second opens the
     * time-card editor with true, and every other type opens the same editor with false. All use
     * request code 109, so an OK result reloads the list through onActivityResult.
     */
    private void editCard(ManagerCardsModel.DataBean item) {
        if ("储值卡".equals(item.getProduct_type())) {
            ManagerEditStoreCardActivity.start(this, shopName, shopId, item.getProduct_id(), 109);
        } else if ("时间卡".equals(item.getProduct_type())) {
            ManagerEditTImeCardActivity.start(this, shopId, shopName, item.getProduct_id(), 109, true);
        } else {
            ManagerEditTImeCardActivity.start(this, shopId, shopName, item.getProduct_id(), 109, false);
        }
    }

    private void deleteCard(ManagerCardsModel.DataBean item) {
        Call<AppointmentResult> call;
        // The same type literal used in editCard selects the recharge delete endpoint; every other
        // type uses the time-card delete endpoint.
        if ("储值卡".equals(item.getProduct_type())) {
            call = CacheApiClient.getApiService().deleteRechargeDel(AppPreferences.getInstance().getToken(), shopId, item.getProduct_id());
        } else {
            call = CacheApiClient.getApiService().deleteTimeCardDel(AppPreferences.getInstance().getToken(), shopId, item.getProduct_id());
        }
        // The loading dialog shown here is hidden by whichever callback runs, success or failure.
        showLoading("删除中");
        call.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Status 0 is treated as success. The server's info text is shown either way,
                    // but only success resets offset and reloads the first page.
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToast(response.body().getInfo());
                        offset = 0;
                        loadCards(true);
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }
                } else {
                    // An unsuccessful HTTP response or an empty body is handled the same way as a
                    // network failure.
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    @Override
    protected void initData() {
        // The default loading indicator is dismissed by hideLoading in loadCards' callbacks.
        // Offset is not reset here, so callers other than the first load set it to 0 beforehand.
        showDefaultLoading();
        loadCards(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Header refresh starts again from the first card and passes true, which makes showCards
        // complete the header animation.
        offset = 0;
        loadCards(true);
    }

    @Override
    public void onLoadMore() {
        // The footer is shown with its loading row before the request so the user sees progress;
        // the no-more row is hidden in case a previous page set it.
        footerView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        nomoreStateView.setVisibility(View.GONE);
        // The fetch runs 80 ms after the load-more event, posted on the grid.
        mHeaderGridView.postDelayed(new Runnable() {//加载更多
            @Override
            public void run() {
                // Offset is read when the delayed task runs, so it reflects the items the adapter
                // holds at that moment.
                offset = adapter.getCount();
                loadCards(false);
            }
        }, 80);
    }

    private void loadCards(final boolean isPullRefresh) {
        // The page size is fixed at 10, and offset and size are sent as strings with the stored
        // token and the shop id.
        Call<ManagerCardsModel> call = CacheApiClient.getApiService().getManagerCardsListData(AppPreferences.getInstance().getToken(), shopId, offset + "", "10");
        call.enqueue(new Callback<ManagerCardsModel>() {
            @Override
            public void onResponse(Call<ManagerCardsModel> call, Response<ManagerCardsModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // The refresh flag captured at call time travels through the callback, so
                    // showCards knows which state to finish.
                    showCards(response.body().getData(), isPullRefresh);
                } else {
                    // A failed HTTP status or empty body is passed on as null data, which
                    // showCards treats as an empty page.
                    showCards(null, isPullRefresh);
                }
            }

            @Override
            public void onFailure(Call<ManagerCardsModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
                // Even on network failure showCards still runs, so the header animation or the
                // footer loading row is cleared.
                showCards(null, isPullRefresh);
            }
        });
    }

    private void showCards(List<ManagerCardsModel.DataBean> data, boolean isPullRefresh) {
        // A refreshing load ends the header animation and turns load-more back on, because a
        // previous empty page may have disabled it.
        if (isPullRefresh) {//下拉刷新
            mainPullRefreshView.onHeaderRefreshComplete();
            mHeaderGridView.setEnableBottomLoadMore(true);
        } else {//加载更多
            // Load-more only needs its footer progress row hidden; the footer itself stays
            // visible.
            loadingStateView.setVisibility(View.GONE);
        }
        // An empty or null page ends paging: load-more is disabled and the no-more row shown. For
        // example, if a second page returns an empty list, the first page's items stay and the
        // footer reads as fully loaded.
        if (ListUtils.isEmpty(data)) {
            // Only a refresh that got a real empty list passes it to the adapter. A null from a
            // failed call leaves the current items in place.
            if (isPullRefresh && data != null) {
                adapter.setItems(data, true);
            }
            mHeaderGridView.setEnableBottomLoadMore(false);
            nomoreStateView.setVisibility(View.VISIBLE);
            loadingStateView.setVisibility(View.GONE);
        } else {
            // A page with items is handed over with the refresh flag, true for first-page loads
            // and false for load-more.
            adapter.setItems(data, isPullRefresh);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from a started screen, such as the editor with code 109 or the add screen,
        // reloads from the first card with the loading indicator.
        if (resultCode == Activity.RESULT_OK) {//刷新
            offset = 0;
            initData();
        }
    }

    @OnClick(R.id.mAddProduct)
    public void onViewClicked() {
        // Opens the add-card screen for this shop with request code 1, whose OK result refreshes
        // the list through onActivityResult.
        ManagerAddCardTabActivity.start(this, shopId, shopName, 1);
    }
}
