/*
 * Edits one stored-value card of a shop. start opens the screen for a result, passing the card's
 * recharge id, shop id and shop name. initData then fetches the discount choices and the card's
 * current values in two independent requests, and fillFields writes the card into the form.
 * Tapping a class row opens one shared discount picker aimed at that row's field. Saving runs
 * validateInput and buildSubmitParams, which turns each chosen discount text back into its id,
 * then posts the form; a success status sets RESULT_OK and closes the screen.
 */
package orange.com.manage.activity.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.dialog2.DiscountPickerDialog;
import com.android.helper.api.CacheApiClient;

import java.util.List;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ManagerDiscountModel;
import orange.com.orangesports_library.model.ManagerStoreCardInfoModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ClassName : {@link ManagerEditStoreCardActivity}
 * <p>Description     : 编辑储值卡
 */

public class ManagerEditStoreCardActivity extends BaseActivity {
    private Context context = this;

    @Bind(R.id.edit_card_name)
    EditText editCardName;
    @Bind(R.id.edit_shop_name)
    EditText editShopName;
    @Bind(R.id.edit_teamClass)
    EditText editTeamClass;
    @Bind(R.id.ll_teamClass)
    LinearLayout llTeamClass;
    @Bind(R.id.edit_FreatureClass)
    EditText editFreatureClass;
    @Bind(R.id.ll_FeatureClass)
    LinearLayout llFeatureClass;
    @Bind(R.id.edit_PrivateClass)
    EditText editPrivateClass;
    @Bind(R.id.ll_PrivateClass)
    LinearLayout llPrivateClass;
    @Bind(R.id.edit_time)
    EditText edit_time;

    private String shopId;
    private String rechargeId;
    private String shopName;
    private DiscountPickerDialog discountPicker;
    /**
     * Set only by a successful loadStoreCardInfo response, and read by fillFields.
     */
    private ManagerStoreCardInfoModel.DataBean storeCardInfo;
    /**
     * These stay null until loadDiscountList succeeds; the picker rows and buildSubmitParams both
     * check them before use.
     */
    private List<ManagerDiscountModel.DataBean.DiscountBean> discountList;
    private List<ManagerDiscountModel.DataBean.FeatureDiscountBean> featureDiscountList;
    private List<ManagerDiscountModel.DataBean.PrivateDiscountBean> privateDiscountList;

    /**
     * The caller receives RESULT_OK for requestCode after a successful save. The extra keys here
     * must match the ones read in initView.
     */
    public static void start(Activity activity,String name , String id,String rechargeId,int requestCode) {

        Intent intent = new Intent(activity, ManagerEditStoreCardActivity.class);
        intent.putExtra("recharge_id", rechargeId);
        intent.putExtra("shop_name", name);
        intent.putExtra("shop_id", id);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.actvity_edit_storecard_layout;
    }

    @Override
    protected void initView() {
        rechargeId = getIntent().getStringExtra("recharge_id");
        shopName = getIntent().getStringExtra("shop_name");
        shopId = getIntent().getStringExtra("shop_id");
        // Without a recharge id the card can be neither loaded nor saved, so a not-found message
        // is shown and the screen closes.
        if (ListUtils.isEmpty(rechargeId)) {
          ToastUtils.showToastRes(R.string.bs_data_not_found);
            finish();
        }
        // A single picker instance is reused by all three class rows, and onViewClicked re-targets
        // it on each tap.
        discountPicker = new DiscountPickerDialog(context).builder();

        // Any touch on the scroll area hides the keyboard; returning false leaves the touch
        // unconsumed so scrolling still works.
        findViewById(R.id.mScrollView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Both requests are enqueued at once and may finish in either order. Filling the form
        // needs only the card info, while saving needs the discount lists.
        loadDiscountList();
        loadStoreCardInfo();
    }

    private void loadStoreCardInfo() {
        showDefaultLoading();
        CacheApiClient.getApiService().getManagerStoreCardInfo(AppPreferences.getInstance().getToken(), rechargeId).enqueue(new Callback<ManagerStoreCardInfoModel>() {
            @Override
            public void onResponse(Call<ManagerStoreCardInfoModel> call, Response<ManagerStoreCardInfoModel> response) {
                hideLoading();
                // On an unsuccessful HTTP status or an empty body, the form simply stays blank.
                if (response.isSuccess() && response.body() != null) {
                    storeCardInfo = response.body().getData();
                    fillFields();
                }
            }

            @Override
            public void onFailure(Call<ManagerStoreCardInfoModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    private void loadDiscountList() {
        showDefaultLoading();
        CacheApiClient.getApiService().getDiscountList().enqueue(new Callback<ManagerDiscountModel>() {
            @Override
            public void onResponse(Call<ManagerDiscountModel> call, Response<ManagerDiscountModel> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null) {
                    // All three lists come from the same response body and are assigned together.
                    discountList = response.body().getData().getDiscount();
                    featureDiscountList = response.body().getData().getFeature_discount();
                    privateDiscountList = response.body().getData().getPrivate_discount();
                }

            }

            @Override
            public void onFailure(Call<ManagerDiscountModel> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("");
            }
        });
    }

    /**
     * Runs only after storeCardInfo is set; the shop name comes from the intent, not the server.
     */
    private void fillFields() {

        editCardName.setText(storeCardInfo.getRecharge_title());
        editShopName.setText(shopName);
        editTeamClass.setText(storeCardInfo.getDiscount());
        editFreatureClass.setText(storeCardInfo.getFeature_discount());
        editPrivateClass.setText(storeCardInfo.getPrivate_discount());
        // String concatenation turns indate into text, so the CharSequence form of setText is
        // used.
        edit_time.setText(storeCardInfo.getIndate()+"");

    }

    /**
     * Each row first checks that its own list has loaded and shows a toast otherwise. It then
     * hands that list and its field to the shared picker before showing it.
     */
    @OnClick({R.id.ll_teamClass, R.id.ll_PrivateClass, R.id.ll_FeatureClass, R.id.edit_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_teamClass:
                if (ListUtils.isEmpty(discountList)) {
                    ToastUtils.showToast("");
                    return;
                }
                discountPicker.setDiscountList(discountList);
                discountPicker.setTargetEditText(editTeamClass);
                discountPicker.show();
                break;
            case R.id.ll_PrivateClass:
                if (ListUtils.isEmpty(privateDiscountList)) {
                    ToastUtils.showToast("");
                    return;
                }
                discountPicker.setPrivateDiscountList(privateDiscountList);
                discountPicker.setTargetEditText(editPrivateClass);
                discountPicker.show();
                break;
            case R.id.ll_FeatureClass:
                if (ListUtils.isEmpty(featureDiscountList)) {
                    ToastUtils.showToast("");
                    return;
                }
                discountPicker.setFeatureDiscountList(featureDiscountList);
                discountPicker.setTargetEditText(editFreatureClass);
                discountPicker.show();
                break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs each time the menu is prepared, so clearing first keeps Save items from
        // stacking up.
        menu.clear();
        // Item id 2 is what onOptionsItemSelected matches to start a save.
        menu.add(Menu.NONE, 2, 0, R.string.user_setting_advices_menu_sava)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == 2) {
            submitStoreCard();
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitStoreCard() {
        Map<String, String> params = buildSubmitParams();
        // A null map means validation failed or the discount lists are missing, and in that case
        // no request is made.
        if (params != null) {
            showDefaultLoading();
            CacheApiClient.getApiService().postEditManagerStoreCard(params).enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    if (response.isSuccess() && response.body() != null) {
                        // Status 0 is treated as success: the caller gets RESULT_OK and the screen
                        // closes. Any other status keeps the form open and shows the server's
                        // message.
                        if (response.body().getStatus() == 0) {
                            setResult(Activity.RESULT_OK);
                            ToastUtils.showToast(response.body().getInfo());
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

    /**
     * Returns null instead of a map whenever the form cannot be sent, so the caller only has to
     * test for null.
     */
    private Map<String, String> buildSubmitParams() {
        Map<String, String> params = null;
        if (!validateInput()) return null;
        // The discount ids come from the discount lists; until they have loaded nothing is sent.
        if (discountList == null || featureDiscountList == null || privateDiscountList == null) {
            checkNetwork();
            return null;
        }
        showDefaultLoading();
        params = new ArrayMap<>();
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("shop_id", shopId);
        params.put("recharge_id", rechargeId);
        params.put("recharge_title", editCardName.getText().toString().trim());
        params.put("indate", edit_time.getText().toString().trim());

        // Matches the field's trimmed text against each entry's discount text. For example, field
        // "8.5" with entries "8.0" id 3 and "8.5" id 7 sends discount_id 7. With no match the key
        // is left out, and with several matches the last one wins because put overwrites.
        for (ManagerDiscountModel.DataBean.DiscountBean model : discountList) {
            if(model.getDiscount().equals(editTeamClass.getText().toString().trim())){
                params.put("discount_id", model.getDiscount_id());
            }

        }
        for (ManagerDiscountModel.DataBean.FeatureDiscountBean model : featureDiscountList) {
            if(model.getDiscount().equals(editFreatureClass.getText().toString().trim())){
                params.put("feature_discount_id", model.getDiscount_id());
            }

        }
        for (ManagerDiscountModel.DataBean.PrivateDiscountBean model : privateDiscountList) {
            if(model.getDiscount().equals(editPrivateClass.getText().toString().trim())){
                params.put("private_discount_id", model.getDiscount_id());
            }

        }
        // The loading indicator shown above spans only the building of the map; submitStoreCard
        // shows it again for the request.
        hideLoading();
        return params;
    }

    /**
     * Checks the fields in the array's order and stops at the first empty one, showing that
     * field's hint as the message, so each save attempt reports one problem. The shop name field
     * is not checked.
     */
    boolean validateInput() {
        EditText[] edits = {editCardName, editFreatureClass, editPrivateClass, editTeamClass, edit_time};
        boolean valid = false;
        for (EditText editText : edits) {
            if (ListUtils.isEmpty(editText.getText())) {
                ToastUtils.showToast(editText.getHint());
                return valid;
            }
        }
        // valid is never changed, so this returns true exactly when every listed field is
        // non-empty.
        return !valid;
    }
}
