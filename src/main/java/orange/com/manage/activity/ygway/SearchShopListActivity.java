/*
 * A shop picker that loads the shops of the current site near the device's last known location and
 * lists each name and address in a grid. The search button filters the shown shops by name.
 * Clearing the search box restores the full list kept in shops. Tapping a shop either returns its
 * id and name as the activity result (intent type 1) or posts the change through updateShop and
 * closes on success. initData uses app and shopAdapter, which are both set in initView, so
 * initView has to run first.
 */
package orange.com.manage.activity.ygway;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.text.ClearEditText;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.manage.activity.MainActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.adapter.HolderListAdapter;
import orange.com.manage.adapter.ItemHolder;
import orange.com.manage.application.BaseApplication;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ShopListModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * 更改店铺
 * updateShop接口
 */
public class SearchShopListActivity extends BaseActivity {
    @Bind(R.id.mClearEditText)
    ClearEditText mClearEditText;
    @Bind(R.id.mSearch)
    TextView mSearch;
    @Bind(R.id.shop_listView)
    GridView shopListView;
    /**
     * Built with no items; the shop-list callback fills it.
     */
    private HolderListAdapter<ShopListModel.DataBean> shopAdapter;
    private       Context                                 context = this;
    private       BaseApplication                         app;
    /**
     * 1 means "return the chosen shop to the caller"; any other value, including the default 0,
     * changes the user's shop on the server.
     */
    private int                                           intentType;
    private Call<ShopListModel> shopListCall;
    /**
     * Stays 0 here, so one request with a page size of 1000 fetches the whole list.
     */
    private int                 page = 0;
    /**
     * The unfiltered list from the last successful load. It stays null until that load arrives and
     * is the list an empty search box restores.
     */
    private List<ShopListModel.DataBean> shops;
    /**
     * Shared by initData and updateShop, so updateShop reuses it when it is already set.
     */
    private RestApiService    apiService;
    private Call<AppointmentResult> updateCall;

    /**
     * The type is stored under "intent_type" and read back in initView.
     */
    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, SearchShopListActivity.class);
        intent.putExtra("intent_type", type);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_shop_list_layout;
    }

    @Override
    protected void initView() {
        setTitle("更改店铺");
        // A caller that passes no extra gets 0, which selects the server-update path.
        intentType = getIntent().getIntExtra("intent_type", 0);
        app = (BaseApplication) super.getApplication();
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty or whitespace-only box acts here, by restoring the full list;
                // typing text does not filter until the search button is pressed.
                if (ListUtils.isEmpty(s.toString().trim())) {
                    if (shopAdapter != null) {
                        shopAdapter.setItems(shops, true);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // The list callback in initData calls setItems on shopAdapter without a null check,
        // so the adapter is built here.
        initShopAdapter();
    }

    /**
     * 初始化店铺列表适配器
     */
    private void initShopAdapter() {
        // The grid view itself is the row click target, so each bind replaces the listener with
        // one for that row's shop.
        shopAdapter = new HolderListAdapter<ShopListModel.DataBean>(context, R.layout.adapter_search_shop_item, null) {

            @Override
            public void convert(ItemHolder holder, final ShopListModel.DataBean item) {
                holder.setText(R.id.shop_name, item.getShop_name());
                holder.setText(R.id.shop_address, item.getAddress());
                holder.getView(R.id.convert_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard();
                        // In selection mode, the shop id and name go back to the caller, and
                        // nothing is sent to the server.
                        if (intentType == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("shop_id", item.getShop_id());
                            intent.putExtra("shop_name", item.getShop_name());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {// 更改店铺
                            updateShop(item);
                        }
                    }
                });
            }
        };
        shopListView.setAdapter(shopAdapter);
    }

    //更新店铺
    private void updateShop(final ShopListModel.DataBean shopDateModel) {
        // Reuses the service if initData has already fetched it.
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        // Sends the saved token with the chosen shop's id.
        updateCall = apiService.postUpdateShop(AppPreferences.getInstance().getToken(), shopDateModel.getShop_id());
        updateCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                // A non-successful HTTP response or an empty body shows no message and keeps the
                // screen open.
                if (response.isSuccess() && response.body() != null) {
                    // Status 0 counts as success: the result is RESULT_OK with no data and the
                    // screen closes. Any other status shows the server's info and stays.
                    if (response.body().getStatus() == 0) {
                        setResult(RESULT_OK);
                        ToastUtils.showToast(response.body().getInfo());
                        finish();

                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }
                }

            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                ToastUtils.showToast("店铺更改失败,网络不好");
            }
        });
    }

    @Override
    protected void initData() {
        // The coordinates sent are whatever getLastLocation returns right after the request.
        app.requestLocation();
        BDLocation location = app.getLastLocation();
        apiService = CacheApiClient.getInstance().getApiServiceInstance();
        // All query values go as strings; page 0 with size 1000 asks for a single large page.
        shopListCall = apiService.getShopList(MainActivity.siteId + "",
                location.getLongitude() + "", location.getLatitude() + "",
                page + "", 1000 + "");
        shopListCall.enqueue(new Callback<ShopListModel>() {
            @Override
            public void onResponse(Call<ShopListModel> call, Response<ShopListModel> response) {
                if (response.isSuccess() && response.body() != null) {
                    // The full list is kept so that emptying the search box can restore it after a
                    // filter.
                    shops = response.body().getData();
                    shopAdapter.setItems(shops, true);
                }
            }

            @Override
            public void onFailure(Call<ShopListModel> call, Throwable t) {
                checkNetwork();
            }
        });
    }

    @OnClick(R.id.mSearch)
    public void onClick() {
        searchShop();
    }

    /**
     * The search text is trimmed; an empty query shakes the box and shows a prompt. Otherwise the
     * shops currently in the adapter are filtered with a case-sensitive contains. For example,
     * "Yoga" keeps "Yoga Center" but not "yoga hall". Because the current items are filtered, a
     * second search narrows the previous result.
     */
    private void searchShop() {
        hideKeyboard();
        if (ListUtils.isEmpty(mClearEditText.getText().toString().trim())) {
            mClearEditText.startAnimation(ClearEditText.shakeAnimation(5));
            ToastUtils.showToast("请输入要搜索的店铺名称");
        } else {
            List<ShopListModel.DataBean> items = shopAdapter.getItems();
            List<ShopListModel.DataBean> searchList = new ArrayList<>();
            // With no items loaded, the adapter is left as it is.
            if (!ListUtils.isEmpty(items)) {
                for (ShopListModel.DataBean dataBean : items) {
                    if (dataBean.getShop_name().contains(mClearEditText.getText().toString().trim())) {
                        searchList.add(dataBean);
                    }
                }
                shopAdapter.setItems(searchList, true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the location updates started by requestLocation in initData.
        if (app != null) {
            app.stopLocation();
        }
        super.onDestroy();
    }
}
