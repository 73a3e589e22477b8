/*
 * Edits a shop's address: the shop id and current address arrive as intent extras and fill the
 * edit field. The submit button trims the input, rejects empty text and posts token, shop id and
 * address. On status 0 it returns RESULT_OK and finishes, so the caller can reload.
 */
package orange.com.manage.activity.manager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;

import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerUpdateAddressActivity extends BaseActivity {

    private String shopId;
    private String address;
    @Bind(R.id.edit_address)
    EditText editAddress;
    @Bind(R.id.mAddProduct)
    Button mAddProduct;

    /**
     * Started for a result, so the caller's onActivityResult learns whether the address was saved.
     */
    public static void start(Activity context, String shopId, String address, int requestCode) {
        Intent intent = new Intent(context, ManagerUpdateAddressActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("address", address);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_address_layout;
    }

    @Override
    protected void initView() {
        setTitle("修改地址");
        Intent data = getIntent();
        shopId = data.getStringExtra("shop_id");
        address = data.getStringExtra("address");
        // The field starts with the address the caller passed in; a missing extra leaves it empty.
        editAddress.setText(address);
    }

    /**
     * Everything needed comes from the intent in initView, so no data is loaded here.
     */
    @Override
    protected void initData() {

    }

    @OnClick(R.id.mAddProduct)
    public void onViewClicked() {
        submitAddress();
    }

    private void submitAddress() {
        hideKeyboard();
        // Surrounding spaces are trimmed before the empty check, so text of only spaces counts as
        // empty and is never sent.
        String address = editAddress.getText().toString().trim();
        if(ListUtils.isEmpty(address)){
            ToastUtils.showToast("地址不能为空");
        }else {
            showLoading("修改中...");
            // The form parameters are built per submit from the stored token, the shop id from the
            // intent and the trimmed address.
            Map<String, String> mParams = new ArrayMap<>();
            mParams.put("token", AppPreferences.getInstance().getToken());
            mParams.put("shop_id", shopId);
            mParams.put("address", address);
            Call<AppointmentResult> call = CacheApiClient.getApiService().postUpdateShopInfo(mParams);
            call.enqueue(new Callback<AppointmentResult>() {
                @Override
                public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                    hideLoading();
                    if(response.isSuccess() && response.body() != null){
                        // Status 0 counts as success; any other status leaves the screen open and
                        // shows the server's info text.
                        if(response.body().getStatus() == 0){
                            ToastUtils.showToast(response.body().getInfo());
                            // RESULT_OK is set before finishing so the caller receives it and can
                            // refresh the shop's data.
                            setResult(RESULT_OK);
                            finish();
                        }else {
                            ToastUtils.showToast(response.body().getInfo());
                        }
                    }else {
                        // An unsuccessful HTTP response or an empty body falls back to the network
                        // check, the same path as onFailure.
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
    }
}
