/*
 * Collects buyer, shop and delivery details for an order of materials, posts it to the server and
 * then opens a success screen. start passes the total price text and the material list as extras,
 * and initView closes the screen when that list is empty. The shop comes back from a search screen
 * through onActivityResult, which stores shopId; the area comes from a city picker whose cities
 * are fetched on first use and whose chosen positions are kept in cityIndex and districtIndex.
 * submitOrder reads all of that state, and runs only after validateInputs finds text in every
 * field.
 */
package orange.com.manage.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog2.BottomCityPopup;
import com.android.helper.dialog2.DropDownCityPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.ygway.SearchShopListActivity;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.CrowdCityModel;
import orange.com.orangesports_library.model.MaterialListModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaterialConfirmOrderActivity extends BaseActivity {
    private Context context = this;

    /**
     * Shown exactly as passed in; it is not recomputed from materials.
     */
    private String totalPriceText;
    /**
     * Replaced in initView by the list from the intent; only entries with a positive count are
     * ordered.
     */
    private ArrayList<MaterialListModel.DataBean> materials = new ArrayList<>();

    @Bind(R.id.total_price) TextView totalPrice;
    @Bind(R.id.edit_name) EditText editName;
    @Bind(R.id.edit_mobile) EditText editMobile;
    @Bind(R.id.edit_shop_name) EditText editShopName;
    @Bind(R.id.edit_area) EditText editArea;
    @Bind(R.id.edit_address) EditText editAddress;

    /**
     * Opened with startActivityForResult, so the caller is told under code when this screen
     * finishes.
     */
    public static void start(Activity context, String totalPrice, ArrayList<MaterialListModel.DataBean> materials, int code) {
        Intent intent = new Intent(context, MaterialConfirmOrderActivity.class);
        intent.putExtra("total_price", totalPrice);
        intent.putParcelableArrayListExtra("data", materials);
        context.startActivityForResult(intent, code);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_material_confirm_layout;
    }

    @Override
    protected void initView() {
        totalPriceText = getIntent().getStringExtra("total_price");
        materials = getIntent().getParcelableArrayListExtra("data");
        // With no materials there is nothing to order, so a toast is shown and the screen closes.
        if (ListUtils.isEmpty(materials)) {
            ToastUtils.showToastRes(R.string.no_netData_toast);
            finish();
        }

        // Touching the scroll area closes the soft keyboard; returning false lets the scroll view
        // still handle the touch.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard(); return false;
            }
        });

        // The picker reports list positions, not ids; they are turned into ids only in
        // submitOrder. The field shows the city name alone, though the district position is kept
        // as well.
        areaPicker = new BottomCityPopup(context, editArea, new DropDownCityPopup.OnCitySelectedListener() {
            @Override
            public void onCitySelected(int city, int district) {
                cityIndex = city;
                districtIndex = district;
                editArea.setText(cities.get(city).getCity_name());
            }
        }).build();
    }

    private BottomCityPopup areaPicker;
    /**
     * Positions into cities and into that city's district list, set by the picker; both stay 0
     * until a choice is made.
     */
    private int cityIndex;
    private int districtIndex;
    /**
     * Null until loadCityList succeeds.
     */
    private List<CrowdCityModel.DataBean> cities;
    @Override
    protected void initData() {
        totalPrice.setText(totalPriceText);
    }

    @OnClick({R.id.edit_shop_name, R.id.mAddOrder, R.id.edit_area}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_shop_name:
                hideKeyboard();
                // The chosen shop returns through onActivityResult under shopRequestCode.
                Intent intent = SearchShopListActivity.createIntent(context, 1);
                startActivityForResult(intent, shopRequestCode);
                break;
            case R.id.mAddOrder:
                hideKeyboard();
                submitOrder();
                break;
            case R.id.edit_area:
                hideKeyboard();
                // On the first tap the cities are fetched and the picker is shown at once,
                // receiving its data when the request returns; later taps reuse the loaded list.
                if (ListUtils.isEmpty(cities)) {
                    loadCityList();
                } else {
                    areaPicker.setData(cities);
                }
                // A tap while the picker is open closes it instead.
                if (areaPicker.isShowing()) {
                    areaPicker.dismiss();
                } else {
                    areaPicker.show();
                }

                break;
        }
    }

    private void submitOrder() {
        if (validateInputs()) {
            showDefaultLoading();
            Map<String, String> map = new ArrayMap<>();

            map.put("token", AppPreferences.getInstance().getToken());
            map.put("buyer_name", editName.getText().toString());
            map.put("buyer_mobile", editMobile.getText().toString());
            map.put("shop_id", shopId);
            // Positions become ids here: city 2 and district 0 send the id of cities[2] and of
            // that city's first district.
            map.put("city_id", cities.get(cityIndex).getCity_id());
            map.put("district_id", cities.get(cityIndex).getDistrict().get(districtIndex).getDistrict_id());
            map.put("address", editAddress.getText().toString());

            // ids and quantities of the ordered materials, each joined by "|"
            StringBuilder materialId = new StringBuilder();
            StringBuilder quantity = new StringBuilder();
            // Example: counts 2, 0 and 5 for ids A, B and C give material_id "A|C" and
            // sale_quantity "2|5"; entries with a count of 0 are left out.
            for (MaterialListModel.DataBean dataBean : materials) {
                if (dataBean.getCount() > 0) {
                    materialId.append(dataBean.getMaterial_id()).append("|");
                    quantity.append(dataBean.getCount()).append("|");
                }
            }
            // Removes the separator left after the last entry.
            materialId.deleteCharAt(materialId.length() - 1);
            quantity.deleteCharAt(quantity.length() - 1);

            map.put("material_id", materialId.toString());
            map.put("sale_quantity", quantity.toString());

            CacheApiClient.getApiService().postMaterialOrder(map).enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    // An HTTP error or an empty body only hides the loading indicator.
                    if (response.isSuccess() && (response.body() != null)) {
                        // Status 0 means the order was accepted; any other status shows the
                        // server's info text and keeps the form open.
                        if (response.body().getStatus() == 0) {
                            MaterialSubmitSuccessfulActivity.start(context);
                            finish();
                        } else {
                            ToastUtils.showToast(response.body().getInfo());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AppointmentResult> call, Throwable t) {
                    hideLoading();
                    checkNetwork();
                }
            });
        }
    }

    private void loadCityList() {
        showDefaultLoading();
        CacheApiClient.getApiService().getCrowdCityModel().enqueue(new Callback<CrowdCityModel>() {
            @Override
            public void onResponse(Call<CrowdCityModel> call, Response<CrowdCityModel> response) {
                hideLoading();
                if (response.isSuccess() && (response.body() != null)) {
                    // Kept so later taps and submitOrder reuse it without fetching again.
                    cities = response.body().getData();
                    areaPicker.setData(cities);
                } else {
                    checkNetwork();
                }
            }

            @Override
            public void onFailure(Call<CrowdCityModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    private String shopId;
    @Bind(R.id.mScrollView) ScrollView mScrollView;
    private static int shopRequestCode = 104;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the shop search is handled; cancelling keeps the shop
        // chosen before.
        if ((resultCode == RESULT_OK) && (requestCode == shopRequestCode)) {
            shopId = data.getStringExtra("shop_id");
            String shopName = data.getStringExtra("shop_name");
            editShopName.setText(shopName);
        }
    }

    /**
     * Checks the five fields in order and stops at the first empty one, so at most one toast
     * shows; only the field text is checked.
     */
    boolean validateInputs() {
        boolean result = true;
        EditText[] editList = {editName, editMobile, editShopName, editArea, editAddress};
        for (EditText editText : editList) {
            if (ListUtils.isEmpty(editText.getText())) {
                ToastUtils.showToast("");
                result = false; break;
            }
        }
        return result;
    }
}
