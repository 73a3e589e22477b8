/*
 * Lists the shops returned for the current token and device location, lets the user narrow them by
 * name, and returns the tapped shop to the caller. initView wires the views and the adapter.
 * initData and each pull-down refresh call loadShops, and shopCallback stores the response in
 * shops and pushes it into the adapter. The search button filters whatever the adapter currently
 * shows, while searchWatcher restores the full shops list whenever the box becomes blank.
 * emptyStateListener swaps the placeholder and the list as the adapter's contents change.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.helper.EmptyStateListener;
import com.android.helper.ViewUtils;
import com.android.helper.api.ApiClient;
import com.android.helper.network.NetworkCallback;
import com.android.helper.network.ResponseListener;
import com.android.helper.text.ClearEditText;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.manage.application.BaseApplication;
import orange.com.orangesports_library.model.ShopPrivateClassBean;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.pulltoRefresh.HeaderFooterGridView;
import orange.com.orangesports_library.utils.pulltoRefresh.PullToRefreshView;

public class TeacherOptionsShopListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener{
    private Context context = this;
    @Bind(R.id.mClearEditText)
    ClearEditText mClearEditText;
    @Bind(R.id.mSearch)
    TextView mSearch;
    @Bind(R.id.single_row_grid)
    HeaderFooterGridView mHeaderGridView;
    @Bind(R.id.main_pull_refresh_view)
    PullToRefreshView mainPullRefreshView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_container)
    LinearLayout emptyContainer;
    /**
     * Holds what is on screen, which can be a filtered subset of shops.
     */
    private HolderListAdapter<ShopPrivateClassBean.ShopBean> shopAdapter;
    /**
     * Last full list from a successful response, kept so that clearing the search box can restore
     * it after filtering; null until the first success.
     */
    private List<ShopPrivateClassBean.ShopBean> shops;
    /**
     * Read once in initView and reused by every loadShops call, so a refresh sends the same
     * coordinates again.
     */
    private BDLocation location;
    @Bind(R.id.mAddProduct)
    Button mAddProduct;

    /**
     * The adapter calls this after setListener is done in initView; exactly one of the placeholder
     * and the pull-to-refresh list is visible at a time.
     */
    private EmptyStateListener emptyStateListener = new EmptyStateListener() {
        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            ViewUtils.setVisible(emptyContainer, isEmpty);
            ViewUtils.setVisible(mainPullRefreshView, !isEmpty);
        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_add_teacher_search_layout;
    }

    @Override
    protected void initView() {
        setTitle("课程门店");
        emptyText.setText("暂无门店");
        // The layout's add button has no role on this screen and stays hidden.
        mAddProduct.setVisibility(View.GONE);

        BaseApplication baseApplication = (BaseApplication) getApplication();
        baseApplication.requestLocation();
        location = baseApplication.getLastLocation();

        // Loading more at the bottom is off on both the grid and the refresh view; the request
        // carries no page argument, so only pull-down refresh reloads the list.
        mHeaderGridView.setEnableBottomLoadMore(false);
        mainPullRefreshView.setOnHeaderRefreshListener(this);
        mainPullRefreshView.setEnablePullLoadMoreDataStatus(false);
        mainPullRefreshView.setHeaderFooterTextColor(ContextCompat.getColor(context, R.color.black_65));
        mClearEditText.addTextChangedListener(searchWatcher);
        // Touching the list hides the keyboard; returning false leaves the event unconsumed, so
        // the grid still scrolls and rows still get clicks.
        mHeaderGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                searchShops();
            }
        });
        // The adapter starts with a null list; rows arrive later through setItems from
        // shopCallback.
        shopAdapter = new HolderListAdapter<ShopPrivateClassBean.ShopBean>(context, R.layout.item_teacher_shop, null) {
            @Override
            public void convert(ItemHolder holder, final ShopPrivateClassBean.ShopBean shop) {
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_distance= holder.getView(R.id.tv_distance);
                TextView tv_adress= holder.getView(R.id.tv_adress);
                tv_title.setText(shop.getShop_name());
                tv_adress.setText(shop.getAddress());
                // The raw length from the shop goes through ListUtils.formatDistance and is
                // wrapped in parentheses after a label.
                tv_distance.setText("(距离:"+ListUtils.formatDistance(shop.getLength())+")");
                holder.getView(R.id.click_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shop travels back under the key shop_model with RESULT_OK before the
                        // screen closes; the caller only receives it if it started this activity
                        // for a result, and putExtra accepts ShopBean only as a Serializable or
                        // Parcelable value.
                        Intent intent=new Intent();
                        intent.putExtra("shop_model",shop);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
            }
        };
        mHeaderGridView.setAdapter(shopAdapter);
        shopAdapter.setListener(emptyStateListener);
    }


    /**
     * 按名称筛选门店
     */
    private void searchShops() {
        // The query is trimmed first, so a box holding only spaces counts as blank; the input then
        // shakes and a toast appears, and no filtering takes place.
        if (ListUtils.isBlank(mClearEditText.getText().toString().trim())) {
            mClearEditText.startAnimation(ClearEditText.shakeAnimation(5));
            ToastUtils.showToast("请输入老师手机号");
        } else {
            // Filtering starts from the adapter's current items, not from shops. After a search
            // for "A" shows the names containing "A", a search for "B" keeps only the names
            // containing both letters.
            List<ShopPrivateClassBean.ShopBean> shopBeanList = shopAdapter.getItems();
            List<ShopPrivateClassBean.ShopBean> shopList = new ArrayList<>();
            // With nothing displayed there is nothing to filter, and the adapter is left
            // unchanged.
            if (ListUtils.isEmpty(shopBeanList))
                return;
            for (ShopPrivateClassBean.ShopBean shop : shopBeanList) {
                // A case-sensitive substring test against the trimmed query.
                if (shop.getShop_name().contains(mClearEditText.getText().toString().trim())){
                    shopList.add(shop);
                }
            }
            // Only the displayed items are replaced; shops is untouched, so clearing the box
            // brings back the full list even after a search with no matches.
            shopAdapter.setItems(shopList, true);
        }
    }

    @Override
    protected void initData() {
        loadShops();
    }

    /**
     * 获取门店列表
     */
    private void loadShops() {
        // shopCallback is the listener passed into this callback, and it handles both success and
        // error.
        NetworkCallback<ShopPrivateClassBean> callback = new NetworkCallback<ShopPrivateClassBean>(shopCallback, context, true);
        // Each coordinate is turned into a decimal string by concatenation, longitude before
        // latitude. When location is null, both are sent as empty strings.
        ApiClient.getInstance().getShopInfoByTeacher(callback, AppPreferences.getInstance().getToken(),
                location == null ? "" : "" + location.getLongitude(), location == null ? "" : "" + location.getLatitude());
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A refresh reruns the full load with the current token and the stored location; there is
        // no paging state to reset.
        initData();
    }

    private ResponseListener<ShopPrivateClassBean> shopCallback=new ResponseListener<ShopPrivateClassBean>() {
        @Override
        public void onSuccess(ShopPrivateClassBean data) {
            // Both callbacks end the refresh animation first, so the header stops spinning
            // whatever the outcome.
            mainPullRefreshView.onHeaderRefreshComplete();
            if (data == null) {

                ToastUtils.showToast("获取门店列表失败");

            } else {
                // shops is replaced only here. When data is null, a toast appears and both shops
                // and the displayed list stay as they were.
                shops = data.getShop();
                shopAdapter.setItems(shops, true);
            }
        }

        @Override
        public void onError(String message) {
            mainPullRefreshView.onHeaderRefreshComplete();
            ToastUtils.showToast("获取门店列表失败");
            // The list is emptied, but shops keeps the last good result, so clearing the search
            // box afterwards shows that older list again.
            shopAdapter.setItems(null, true);
        }
    };

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only a box that becomes blank does anything: it restores the full list and undoes
            // any filter, while typing text filters nothing until the search button is pressed.
            // The null check covers text events that arrive before initView has created the
            // adapter.
            if (ListUtils.isBlank(s.toString().trim()))
                if (shopAdapter != null) {
                    shopAdapter.setItems(shops, true);
                }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
