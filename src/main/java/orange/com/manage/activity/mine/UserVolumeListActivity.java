/*
 * Shows the user's coupons in a paged grid. When opened through createIntent in select mode, it
 * lets the user pick one usable coupon or none and returns the choice as the result. onLoadMore
 * drives loading: it shows the footer spinner and, after a short delay, sets the offset to the
 * adapter's item count and calls initData, whose Retrofit callback passes the page to showVolumes.
 * showVolumes either fills the adapter or, on an empty or failed page, turns off bottom load-more
 * and shows the no-more footer. The selection lives in selectedIndex; the header row and card
 * clicks change it, and finish() reads it.
 */
package orange.com.manage.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.VolumeModels;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.imageview.RecyclerImageView;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserVolumeListActivity extends BaseActivity implements HeaderFooterGridView.OnLoadMoreListener {

    private Context context = this;
    private HeaderFooterGridView gridView;
    private View emptyView;
    private TextView noDataText;
    private TextView noMoreText;
    private View loadingStateView;
    private View noMoreStateView;
    private View loadMoreView;
    /**
     * True when the screen is opened to pick a coupon; it controls the header row, card clicks and
     * the result set in finish().
     */
    private boolean selectMode = false;
    /**
     * Start index of the next page, taken from the adapter's item count before each request.
     */
    private int offset = 0;
    /**
     * Page size sent with every list request.
     */
    private int pageSize = 10;
    private RestApiService apiService;
    private Call<VolumeModels> volumeListCall;
    /**
     * The page most recently returned by the server; null until the first response arrives.
     */
    private List<VolumeModels.DataBean> volumes;
    private HolderListAdapter<VolumeModels.DataBean> adapter;
    private View headerView;
    private CheckBox checkBox;
    private int selectedIndex = -1; //维护一个当前选中的position，默认值为-1
    /**
     * Makes sure the header's visibility is set only once, on the first page that has items.
     */
    private boolean firstLoad = true;
    /**
     * Set in onDestroy so that a load tick posted before destruction skips its request.
     */
    private boolean destroyed = false;

    /**
     * Opens the list in browse mode: no extras are set, so selectMode stays false.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserVolumeListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Entry point for select mode. category, productId and fee are sent as filters with the list
     * request, and the caller receives the chosen coupon from finish().
     */
    public static Intent createIntent(Context context, boolean selectMode, String category, String productId, String fee) {
        Intent intent = new Intent(context, UserVolumeListActivity.class);
        intent.putExtra("extra_is_select_volume", selectMode);
        intent.putExtra("extra_category", category);
        intent.putExtra("extra_product_id", productId);
        intent.putExtra("extra_fee", fee);
        return intent;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_volume_list_layout;
    }

    @Override
    protected void initView() {
        Intent data = getIntent();
        // Missing extras leave selectMode false and the three filters null.
        selectMode = data.getBooleanExtra("extra_is_select_volume", false);
        category = data.getStringExtra("extra_category");
        productId = data.getStringExtra("extra_product_id");
        fee = data.getStringExtra("extra_fee");
        setTitle(selectMode ? "选择优惠卷" : "我的优惠卷");
        gridView = (HeaderFooterGridView) findViewById(R.id.mHeaderGirdView);
        emptyView = findViewById(R.id.mNodataView);
        noDataText = (TextView) findViewById(R.id.noData_tv);

        loadMoreView = LayoutInflater.from(context).inflate(R.layout.loading_more_layout, null);
        noMoreText = (TextView) loadMoreView.findViewById(R.id.nomore_state_text);
        loadingStateView = loadMoreView.findViewById(R.id.loading_state);
        noMoreStateView = loadMoreView.findViewById(R.id.nomore_state);
        noMoreText.setText("没有更多优惠卷");
        noDataText.setText("没有更过优惠卷");
        headerView = LayoutInflater.from(context).inflate(R.layout.header_volume_layout, null);
        checkBox = (CheckBox) headerView.findViewById(R.id.check_box);
        // Tapping the header means choosing no coupon: the selection is cleared, the box is
        // checked, and every card is redrawn to hide its tick.
        headerView.findViewById(R.id.header_layout_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = -1; //清空选择
                checkBox.setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });
        // Hidden until the first page with items arrives, and then shown only in select mode.
        headerView.setVisibility(View.GONE);

        loadingStateView.setVisibility(View.GONE);
        noMoreStateView.setVisibility(View.GONE);
        // The footer is INVISIBLE rather than GONE, so it keeps its space in the grid; onLoadMore
        // makes it visible.
        loadMoreView.setVisibility(View.INVISIBLE);

        gridView.addHeaderView(headerView);
        gridView.addFooterView(loadMoreView);
        gridView.setEnableBottomLoadMore(true);
        gridView.setLoadMoreListener(this);
        initAdapter();

        // On a fresh start volumes is still null, so the first page is requested through
        // onLoadMore.
        if (ListUtils.isEmpty(volumes)) {
            onLoadMore();
        } else {
            showVolumes(volumes);
        }

    }

    private void initAdapter() {
        // The adapter starts from the current volumes list, and showVolumes later refills it
        // through setItems.
        adapter = new HolderListAdapter<VolumeModels.DataBean>(context, R.layout.adapter_volume_item_layout, volumes) {

            @Override
            public void convert(final ItemHolder holder, VolumeModels.DataBean info) {
                //卡片整体布局
                View cardBg = holder.getView(R.id.volume_convert);
                //卡片整体背景
                RecyclerImageView bgCard = holder.getView(R.id.volume_bg);
                //具体值
                TextView tvMoneyValue = holder.getView(R.id.volume_money);
                //元
                TextView tvMoneyType = holder.getView(R.id.volume_money_type);
                //卡片类型
                TextView cardType = holder.getView(R.id.volume_type);
                //使用条件
                TextView useRule = holder.getView(R.id.volume_use_condition);
                //有效期至...
                TextView tvDeadLine = holder.getView(R.id.volume_time_out);
                //过期或已使用标识图片
                RecyclerImageView timeOutImage = holder.getView(R.id.iconVolumeTimeOut);
                //选中图片
                RecyclerImageView selectImage = holder.getView(R.id.SelectIv);
                // A card is greyed out when time_status is 1 or use_status parses to 1. use_status
                // arrives as a string, so a non-numeric value makes parseInt throw
                // NumberFormatException.
                if (info.getTime_status() == 1 || Integer.parseInt(info.getUse_status()) == 1) {
                    bgCard.setImageResource(R.mipmap.ic_volume_time_out);
                    tvMoneyValue.setTextColor(getResources().getColor(R.color.volume_type_time_out_color));
                    tvMoneyType.setTextColor(getResources().getColor(R.color.volume_type_time_out_color));
                    useRule.setTextColor(getResources().getColor(R.color.volume_use_condition_time_out_color));
                    cardType.setTextColor(getResources().getColor(R.color.volume_type_time_out_color));
                    tvDeadLine.setTextColor(getResources().getColor(R.color.volume_use_condition_time_out_color));
                } else {
                    bgCard.setImageResource(R.mipmap.ic_volume_useful);
                    tvMoneyValue.setTextColor(getResources().getColor(R.color.title_color));
                    tvMoneyType.setTextColor(getResources().getColor(R.color.volume_type_time_out_color));
                    useRule.setTextColor(getResources().getColor(R.color.volume_use_condition_normal_color));
                    cardType.setTextColor(getResources().getColor(R.color.order_class_dialog_shop_name));
                    tvDeadLine.setTextColor(getResources().getColor(R.color.volume_use_condition_normal_color));
                }
                // Expired takes precedence: a coupon that is both expired and used shows the
                // expired badge.
                if (info.getTime_status() == 1) {
                    timeOutImage.setVisibility(View.VISIBLE);
                    timeOutImage.setImageResource(R.mipmap.icon_volume_time_out);
                } else if (Integer.parseInt(info.getUse_status()) == 1) {
                    timeOutImage.setVisibility(View.VISIBLE);
                    timeOutImage.setImageResource(R.mipmap.icon_volume_used);
                } else {
                    timeOutImage.setVisibility(View.GONE);
                }
                // A coupon of type "体验券" shows "1" with the unit "次" instead of a money amount.
                if ("体验券".equals(info.getCoupon_type())) {
                    tvMoneyValue.setText("1");
                    tvMoneyType.setText("次");
                } else {
                    // The amount is parsed as a double and printed with no decimals, so "30.00"
                    // becomes "30".
                    tvMoneyValue.setText(new DecimalFormat("#").format(Double.parseDouble(info.getMoney())));
                    tvMoneyType.setText("元");
                }
                cardType.setText(info.getCoupon_type());
                useRule.setText(info.getCoupon_name());
                // end_time is in seconds, so it is multiplied by 1000 to get Date's milliseconds
                // and then printed as yy/MM/dd.
                tvDeadLine.setText("有效期至" + new SimpleDateFormat("yy/MM/dd", Locale.CHINA).format(new Date(Long.parseLong(info.getEnd_time()) * 1000)));
                // Outside select mode, cards are not clickable and never show the tick.
                if (!selectMode) {
                    cardBg.setClickable(false);
                    selectImage.setVisibility(View.GONE);
                } else {
                    // Compares against holder.getPosition(), the same value the card click stores,
                    // so the tick follows the stored index.
                    if (selectedIndex == holder.getPosition()) {
                        selectImage.setVisibility(View.VISIBLE); //当前position代表的索引和被选中下标一致，可见
                    } else {
                        selectImage.setVisibility(View.GONE);
                    }
                    //已过期或已使用的优惠券，不可点击
                    if (info.getTime_status() == 1 || Integer.parseInt(info.getUse_status()) == 1) {
                        cardBg.setClickable(false);
                    } else {
                        cardBg.setClickable(true);
                        cardBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectedIndex = holder.getPosition(); //选中其中一项
                                checkBox.setChecked(false);
                                notifyDataSetChanged(); //全体改变，因为之前的选中状态也需刷新
                            }
                        });
                    }
                }
            }
        };
        gridView.setAdapter(adapter);
        // The empty-state listener swaps the grid for the no-data view whenever the adapter
        // reports empty.
        adapter.setListener(stateListener);
    }

    @Override
    protected void initData() {
        apiService = ServiceGenerator.createService(RestApiService.class);
        // Only select mode filters by category, product and fee; browse mode sends null for all
        // three.
        if (selectMode) {
            volumeListCall = apiService.getVolumeList(AppPreferences.getInstance().getToken(), category, productId, fee, offset, pageSize);
        } else {
            volumeListCall = apiService.getVolumeList(AppPreferences.getInstance().getToken(), null, null, null, offset, pageSize);
        }

        volumeListCall.enqueue(new Callback<VolumeModels>() {
            @Override
            public void onResponse(Call<VolumeModels> call, Response<VolumeModels> response) {
                // An HTTP error or empty body is treated like an empty page, which ends paging.
                if (response.isSuccess() && response.body() != null) {
                    volumes = response.body().getData();
                    showVolumes(volumes);
                } else {
                    showVolumes(null);
                }
            }

            @Override
            public void onFailure(Call<VolumeModels> call, Throwable t) {
                // A network failure also ends paging, so scrolling further does not retry.
                checkNetwork();
                showVolumes(null);
            }
        });
    }

    private void showVolumes(List<VolumeModels.DataBean> volumes) {

        loadingStateView.setVisibility(View.GONE);

        // An empty page, whether it comes from no results, an error or the end of the data,
        // disables bottom load-more and shows the no-more footer; the adapter keeps the items it
        // already has.
        if (ListUtils.isEmpty(volumes) || volumes == null) {
            gridView.setEnableBottomLoadMore(false);
            noMoreStateView.setVisibility(View.VISIBLE);
        } else {
            adapter.setItems(volumes, false);
            // The header's visibility is decided once, on the first page that contains items.
            if (firstLoad) {
                headerView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
                firstLoad = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // The footer switches to its loading state before the request is made.
        loadMoreView.setVisibility(View.VISIBLE);
        loadingStateView.setVisibility(View.VISIBLE);
        noMoreStateView.setVisibility(View.GONE);

        // The request runs 150 ms later; the destroyed check stops it if the activity was torn
        // down in between.
        gridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                // The offset equals the adapter's current item count, so with 10 items loaded the
                // next request starts at 10.
                offset = adapter.getCount();
                initData();

            }
        }, 150);
    }

    /**
     * Filters read from the intent in initView and sent only in select mode.
     */
    private String category;
    private String productId;
    private String fee;

    private EmptyStateListener stateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyView, isEmpty);
            ViewUtils.setVisible(gridView, !isEmpty);
        }
    };

    @Override
    public void finish() {
        // Only select mode sets a result. It is set on every finish, including the default back
        // handling, so the caller always gets RESULT_OK.
        if (selectMode) {
            Intent data = new Intent();
            // With no selection the result carries an empty volume_id and no price or money
            // extras.
            if (selectedIndex == -1) {
                data.putExtra("volume_id", "");
            } else {
                // selectedIndex is used directly as the adapter index, and volume_price is filled
                // with the coupon name.
                data.putExtra("volume_id", adapter.getItem(selectedIndex).getCoupon_id());
                data.putExtra("volume_price", adapter.getItem(selectedIndex).getCoupon_name());
                data.putExtra("volume_money", adapter.getItem(selectedIndex).getMoney());
            }
            setResult(RESULT_OK, data);
        }

        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Marks the activity as destroyed so pending load ticks skip their work, then cancels the
        // list call if it was started.
        destroyed = true;
        if (volumeListCall != null && volumeListCall.isExecuted()) volumeListCall.cancel();
        firstLoad = true;
        super.onDestroy();
    }
}
