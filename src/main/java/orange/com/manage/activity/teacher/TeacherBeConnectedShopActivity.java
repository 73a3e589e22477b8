/*
 * Lets a teacher pick one or more shops to link to and returns them to the caller. initData
 * requests the current location and loads nearby shops for the site into a grid. The Search button
 * filters that loaded list by shop name locally, and clearing the search box restores the full
 * list. Tapping a row toggles its checked flag and adds the shop to, or removes it from,
 * checkedList. The Save menu item appears only once shops have loaded and returns checkedList as
 * the activity result, while onDestroy stops location updates and cancels the request.
 */
package orange.com.manage.activity.teacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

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
import orange.com.orangesports_library.model.ShopListModel;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 教师端关联店铺
 */
public class TeacherBeConnectedShopActivity extends BaseActivity {
    /**
     * Opens the picker for a result; when Save succeeds, the caller receives RESULT_OK with the
     * chosen shops under the extra key "check_list".
     */
    public static void start(Activity act,int requestCode){
        Intent intent = new Intent(act,TeacherBeConnectedShopActivity.class);
        act.startActivityForResult(intent,requestCode);
    }

    @Bind(R.id.shop_listView)
    GridView shopListView;

    @Bind(R.id.search_layout)
    LinearLayout search_layout;

    @Bind(R.id.mClearEditText)
    ClearEditText mClearEditText;

    @Bind(R.id.mSearch)
    TextView mSearch;

    /**
     * Updated with the trimmed text on every edit of the search box, and read by search as the
     * substring to match.
     */
    private String keyword;//关键字
    private BaseApplication baseApplication;
    private RestApiService restApiService;
    private Call<ShopListModel> shopListCall;

    /**
     * Full list from the last successful response; it is null until then, which hides Save and
     * makes search do nothing.
     */
    private List<ShopListModel.DataBean> shopList;
    private HolderListAdapter<ShopListModel.DataBean> shopAdapter;
    /**
     * Sent as the type parameter of the shop-list request; nothing here changes it, so it is
     * always 0.
     */
    private int selectedType = 0;
    private Context context = this;
    /**
     * Reused on each search: cleared and refilled, then handed to the adapter.
     */
    private ArrayList<ShopListModel.DataBean> filteredList = new ArrayList<>();//过滤列表
    /**
     * Holds the same DataBean objects as the shown lists, so a shop stays checked when the grid
     * switches between the filtered and full views.
     */
    private ArrayList<ShopListModel.DataBean> checkedList = new ArrayList<>(); // 已选列表

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_shop_list_layout;
    }

    @Override
    protected void initView() {
        setTitle("选择关联店铺");

        baseApplication = (BaseApplication) getApplication();
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyword = s.toString().trim();
                // Filtering only happens on the Search button; this branch only undoes it, putting
                // the full list back once the box is blank, for example after the last character
                // is deleted.
                if (ListUtils.isBlank(s.toString().trim()) && !ListUtils.isEmpty(shopList)) {
                    shopAdapter.setItems(shopList, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Returning false lets the grid still scroll and receive clicks after the keyboard is
        // hidden.
        shopListView.setOnTouchListener(new View.OnTouchListener() {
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
                search();
            }
        });

        initShopAdapter();
    }

    private void initShopAdapter() {
        // Starts with no data; rows come from setItems once the shop list arrives.
        shopAdapter = new HolderListAdapter<ShopListModel.DataBean>(context,R.layout.adapter_search_shop_item,null) {
            @Override
            public void convert(ItemHolder holder, final ShopListModel.DataBean o) {
                TextView shop_name = holder.getView(R.id.shop_name);//店铺名称
                TextView shop_address = holder.getView(R.id.shop_address);//店铺地址
                TextView shop_length = holder.getView(R.id.shop_length);//店铺距离
                View item_layout = holder.getView(R.id.item_layout);
                shop_name.setText(o.getShop_name());
                shop_address.setText(o.getAddress());
                shop_length.setText("(" + ListUtils.formatDistance(o.getLength()) + ")");
                // Checked rows use the title color for all three texts and a shaded background, so
                // the selection shows once notifyDataSetChanged redraws.
                shop_name.setTextColor(ContextCompat.getColor(context, o.isChecked() ? R.color.title_color : R.color.color_222222));
                shop_address.setTextColor(ContextCompat.getColor(context, o.isChecked() ? R.color.title_color : R.color.color_666666));
                shop_length.setTextColor(ContextCompat.getColor(context, o.isChecked() ? R.color.title_color : R.color.color_666666));
                item_layout.setBackgroundColor(ContextCompat.getColor(context, o.isChecked() ? R.color.black_15 : R.color.white));
                holder.getView(R.id.convert_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checked flag on the bean is the source of truth, and checkedList is
                        // kept in step with it; the contains checks keep a shop from being added
                        // twice or removed when it is absent.
                        o.setChecked(!o.isChecked());
                        if (o.isChecked()) {
                            if (!checkedList.contains(o)) {
                                checkedList.add(o);
                            }
                        } else {
                            if (checkedList.contains(o)) {
                                checkedList.remove(o);
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };

        shopListView.setAdapter(shopAdapter);
    }

    @Override
    protected void initData() {
        showDefaultLoading();
        baseApplication.requestLocation();
        BDLocation location = baseApplication.getLastLocation();
        restApiService = CacheApiClient.getInstance().getApiServiceInstance();
        // Site id, longitude, latitude and type are all sent as strings; the location is whatever
        // getLastLocation returns right after requestLocation is called.
        shopListCall = restApiService.getShopList(MainActivity.siteId + "", location.getLongitude() + "", location.getLatitude() + "", selectedType + "", "1000");
        shopListCall.enqueue(new Callback<ShopListModel>() {
            @Override
            public void onResponse(Call<ShopListModel> call, Response<ShopListModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // Asks for the menu to be rebuilt so onPrepareOptionsMenu can add Save now
                    // that shops are present.
                    invalidateOptionsMenu();
                    shopList = response.body().getData();
                    shopAdapter.setItems(shopList, true);
                }
            }

            @Override
            public void onFailure(Call<ShopListModel> call, Throwable t) {
                hideLoading();
                // With no data set, the grid stays empty and no Save item is added.
                checkNetwork();
            }
        });
    }

    private void search() {
        // A blank box shakes the field and shows a toast instead of filtering.
        if (ListUtils.isBlank(mClearEditText.getText().toString().trim())) {
            mClearEditText.startAnimation(ClearEditText.shakeAnimation(5));
            ToastUtils.showToast("请输入关键字");
            return;
        }

        if (!ListUtils.isEmpty(shopList)) {
            if (!ListUtils.isEmpty(filteredList)) {
                filteredList.clear();
            }
            showDefaultLoading();
            for (ShopListModel.DataBean shopInfo : shopList) {
                // Case-sensitive substring match on the shop name: the keyword "Park" matches
                // "Central Park Gym" but not "park yard".
                if (shopInfo.getShop_name().contains(keyword)) {
                    if (!filteredList.contains(shopInfo)) {
                        filteredList.add(shopInfo);
                    }
                }
            }
            hideLoading();
            shopAdapter.setItems(filteredList, true);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        // menu.clear above removes the old items first, so repeated rebuilds never add Save twice.
        if (!ListUtils.isEmpty(shopList)) {
            menu.add(Menu.NONE, 2, Menu.NONE, "保存").setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Id 2 is the Save item added in onPrepareOptionsMenu.
            case 2:
                if (ListUtils.isEmpty(checkedList)) {
                    ToastUtils.showToast("请选择要关联的店铺");
                } else {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("check_list", checkedList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (baseApplication != null) {
            baseApplication.stopLocation();
        }
        // Cancels the shop request if it was started, so it does not continue after the screen is
        // gone.
        if (shopListCall != null && shopListCall.isExecuted()) {
            shopListCall.cancel();
        }
        super.onDestroy();
    }
}
