/*
 * Form screen for adding or editing a private-coaching product for the current user's shop.
 * initView reads the mode from extra_type (0 adds, any other value edits) and, when editing, the
 * product to prefill. initData shows the shop, starts loading the name and price lists, and copies
 * the edited product into the fields. Clicks open wheel pickers for name and unit price, a choice
 * dialog for the type, and child activities for the use count and the coach; onActivityResult
 * writes their answers back. Save checks the fields, builds the request map from the shown text
 * plus the hidden coachId and privateCat, and posts to the add or edit endpoint by mode.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.WheelSelectPopup;
import com.android.helper.loading.ChoiceDialog;

import java.util.HashMap;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.teacher.MTTestInputActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.MPrivateProductModel;
import orange.com.orangesports_library.model.ProductNameModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagerAddPrivateActivity extends BaseActivity {

    /**
     * Never shown on screen. It is set from the edited product or from the coach picker's result
     * (resultCode 5) and is sent as coach_id.
     */
    private String coachId;
    /**
     * A 1-based category string: "1" matches typeNames[0]. It is set from the edited product or by
     * pickType, and is sent as private_cat.
     */
    private String privateCat;
    @Bind(R.id.map_tv_name)
    TextView mapTvName;
    @Bind(R.id.map_tv_single_price)
    TextView mapTvSinglePrice;
    @Bind(R.id.map_tv_use_num)
    TextView mapTvUseNum;
    @Bind(R.id.map_tv_total_price)
    TextView mapTvTotalPrice;
    @Bind(R.id.map_tv_shop)
    TextView mapTvShop;
    @Bind(R.id.map_tv_type)
    TextView mapTvType;
    @Bind(R.id.map_tv_teacher)
    TextView mapTvTeacher;
    @Bind(R.id.map_btn_save)
    Button mapBtnSave;

    private Context context = null;
    /**
     * Filled asynchronously by loadProductNames and null until that response arrives. While it is
     * null, both wheel pickers show a toast instead of opening.
     */
    private ProductNameModel.DataBean productNameData = null;
    /**
     * Loaded from R.array.private_array and indexed by privateCat minus one when prefilling.
     */
    private String[] typeNames;
    // 0 = add, 1 = edit; also used as the request code for child activities
    private int type;
    /**
     * Only set in edit mode. Its presence drives the prefill in initData and the product_id sent
     * on save.
     */
    private MPrivateProductModel.DataBean productData;
    private RestApiService api;
    private Call<AppointmentResult> call;
    private Map<String, String> params;
    /**
     * Shared by the name and price pickers. The price picker's confirm listener reads the
     * selection back from this field.
     */
    private WheelSelectPopup popup = null;
    private Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_add_private;
    }

    @Override
    protected void initView() {
        context = this;
        typeNames = getResources().getStringArray(R.array.private_array);
        // When the extra is missing the default is 0, so the screen opens in add mode.
        type = getIntent().getIntExtra("extra_type", 0);
        if (type == 0)
        {
            setTitle("添加私教产品");
            mapBtnSave.setText("添加");
        }
        else
        {
            setTitle("编辑私教产品");
            mapBtnSave.setText("编辑");
            // The edited product arrives as a Parcelable. It is only read here, so add mode keeps
            // productData null.
            productData = getIntent().getParcelableExtra("extra_data");

        }

    }

    @Override
    protected void initData() {

        mapTvShop.setText(AppPreferences.getInstance().getUser().getShop_name());
        // The request runs in parallel with the prefill below, which does not depend on it.
        loadProductNames();
        if (productData != null) {

            coachId = productData.getCoach_id();
            privateCat = productData.getPrivate_cat();
            mapTvName.setText(productData.getProduct_name());
            mapTvUseNum.setText(productData.getUseful_times());
            mapTvTotalPrice.setText(productData.getProduct_price());
            // Converts the 1-based category to an array index: private_cat "2" shows typeNames[1].
            mapTvType.setText(typeNames[Integer.parseInt(productData.getPrivate_cat()) - 1]);
            mapTvTeacher.setText(productData.getCoach_name());
            // Rebuilds the unit price shown, since only the total and the count are stored. For
            // example, price "300" over useful_times "10" gives 300f / 10 = 30.0, shown as "30.0".
            // This is float division, so a count of 0 yields Infinity instead of throwing, while
            // non-numeric text makes parse throw.
            mapTvSinglePrice.setText((String.valueOf(Float.parseFloat(productData.getProduct_price()) / Integer.parseInt(productData.getUseful_times()))));
        }

    }


    /**
     * The total price and shop views are absent from the id list, so tapping them does nothing.
     */
    @OnClick({R.id.map_tv_name, R.id.map_tv_single_price, R.id.map_tv_use_num, R.id.map_tv_type, R.id.map_tv_teacher, R.id.map_btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.map_tv_name:
                pickName();
                break;
            case R.id.map_tv_single_price:
                pickPrice();
                break;
            case R.id.map_tv_use_num:
                // Opens the generic input screen with a title, numeric input type 1, the current
                // count as initial content, and result code 3. onActivityResult reads
                // input_content when resultCode 3 comes back.
                intent = new Intent(context, MTTestInputActivity.class);
                intent.putExtra("input_title", "使用节数");
                intent.putExtra("input_result_code", 3);
                intent.putExtra("input_type", 1);
                intent.putExtra("input_content", toText(mapTvUseNum.getText()));
                // The request code is the mode, and onActivityResult ignores results whose
                // requestCode differs from type.
                startActivityForResult(intent, type);
                break;
            case R.id.map_tv_type:
                pickType();
                break;
            case R.id.map_tv_teacher:
                // The coach picker's answer is handled under resultCode 5, which supplies coach_id
                // and nick_name.
                startActivityForResult(new Intent(context, ManagerSelectCoachActivity.class), type);
                break;
            case R.id.map_btn_save:
                // The fields are checked in screen order, and the first empty one shows its toast
                // and stops the save. The total price is not checked because it is derived from
                // the unit price and the count.
                if (TextUtils.isEmpty(mapTvName.getText()))
                {
                    ToastUtils.showToast("请输入产品名称");
                }
                else if (TextUtils.isEmpty(mapTvSinglePrice.getText()))
                {
                    ToastUtils.showToast("请输入课程单价");
                }
                else if(TextUtils.isEmpty(mapTvUseNum.getText()))
                {
                    ToastUtils.showToast("请输入使用节数");
                }
                else if (TextUtils.isEmpty(mapTvType.getText()))
                {
                    ToastUtils.showToast("请选择私教类型");
                }
                else if (TextUtils.isEmpty(mapTvTeacher.getText()))
                {
                    ToastUtils.showToast("请选择关联老师");
                }
                else
                {
                    params = new HashMap<>();
                    params.put("token", AppPreferences.getInstance().getToken());
                    params.put("shop_id",AppPreferences.getInstance().getUser().getShop_id());
                    params.put("product_name",toText(mapTvName.getText().toString()));
                    // The server receives the total, not the unit price. The unit price only
                    // serves to compute the total.
                    params.put("product_price", toText(mapTvTotalPrice.getText().toString()));
                    // Always category "6" for products created or edited here.
                    params.put("product_cat","6");
                    params.put("private_cat",privateCat);
                    params.put("useful_times",toText(mapTvUseNum.getText().toString()));
                    params.put("coach_id",coachId);
                    // Null in add mode. In edit mode it identifies the product to update.
                    params.put("product_id",productData==null?null:productData.getProduct_id());
                    submitProduct(params);
                }
                break;
        }
    }

    /**
     * Opens a wheel of server-provided product names, or shows a toast when the list is not loaded
     * yet or is empty.
     */
    private void pickName() {
        if (popup != null) {
            popup = null;
        }
        if (productNameData != null && !ListUtils.isEmpty(productNameData.getProduct_name())) {
            popup = new WheelSelectPopup(context, mapTvName, mapTvName, "请选择产品名称", productNameData.getProduct_name());
            popup.show();
        } else {
            ToastUtils.showToast("暂无产品名称可选择");
        }
    }

    private void pickPrice() {
        if (popup != null) {
            popup = null;
        }
        if (productNameData == null || ListUtils.isEmpty(productNameData.getPrice())) {
            ToastUtils.showToast("暂无产品价格可供选择");
        } else {
            // The custom confirm listener writes the chosen price and, if a use count is already
            // present, recomputes the total. For example, 10 sessions at "30" gives 10 * 30.0 =
            // 300.0, shown as "300.0".
            popup = new WheelSelectPopup(context, mapTvSinglePrice, mapTvSinglePrice, "请选择产品单价", productNameData.getPrice(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    mapTvSinglePrice.setText(popup.getSelectedItem());
                    if (!TextUtils.isEmpty(mapTvUseNum.getText()))
                        mapTvTotalPrice.setText(String.valueOf(Integer.parseInt(mapTvUseNum.getText().toString()) * Float.parseFloat(mapTvSinglePrice.getText().toString())));
                }
            });
            popup.show();
        }
    }

    /**
     * Shows the loading indicator until either callback fires. A response with a null body, or a
     * failure, leaves productNameData null, so the pickers keep showing their empty-list toasts.
     */
    private void loadProductNames() {
        showDefaultLoading();
        CacheApiClient.getApiService().getTeacherProductNameData(AppPreferences.getInstance().getToken()).enqueue(new Callback<ProductNameModel>() {
            @Override
            public void onResponse(Call<ProductNameModel> call, Response<ProductNameModel> response) {
                hideLoading();
                if (response.body() != null)
                    productNameData = response.body().getData();
            }

            @Override
            public void onFailure(Call<ProductNameModel> call, Throwable t) {
                hideLoading();
            }
        });
    }

    private void pickType() {
        // Both the labels and the type shown come from the same array as typeNames, so the index
        // chosen here lines up with the one used in initData.
        String[] names = getResources().getStringArray(R.array.private_array);
        String[] keys = new String[names.length];

        for (int i = 0; i < names.length; i++) {
            keys[i] = ChoiceDialog.toKey(names[i], i);
        }

        new ChoiceDialog(context, keys, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int position) {

                // The label is set for any position, but the switch only maps positions 0 to 3 to
                // categories "1" to "4". Other positions leave privateCat as it was.
                mapTvType.setText(names[position]);
                // private_cat values are 1-based
                switch (position)
                {
                    case 0:
                        privateCat = "1";
                        break;
                    case 1:
                        privateCat = "2";
                        break;
                    case 2:
                        privateCat = "3";
                        break;
                    case 3:
                        privateCat = "4";
                        break;

                }
            }
        }, getResources().getString(R.string.teacher_add_private_pop_title));
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both child screens are started with requestCode equal to type, so this check passes for
        // either of them, and the switch on resultCode picks which one answered.
        if (type == requestCode)
            switch (resultCode) {
                case 3:
                    // Recomputes the total only when both the unit price and the new count are
                    // present. parseInt requires the count to be a whole number.
                    mapTvUseNum.setText(data.getStringExtra("input_content"));
                    if (!TextUtils.isEmpty(mapTvSinglePrice.getText()) && !TextUtils.isEmpty(mapTvUseNum.getText()))
                        mapTvTotalPrice.setText(String.valueOf(Integer.parseInt(mapTvUseNum.getText().toString()) * Float.parseFloat(mapTvSinglePrice.getText().toString())));
                    break;

                case 5:
                    coachId = data.getStringExtra("coach_id");
                    mapTvTeacher.setText(data.getStringExtra("nick_name"));
                    break;
            }
    }

    /**
     * Fetches the API service lazily on first use and reuses it on later saves.
     */
    private void submitProduct(Map<String,String> map)
    {
        if (api == null) {
            api = CacheApiClient.getInstance().getApiServiceInstance();
        }

        showDefaultLoading();
        // Chooses the endpoint by mode: 0 posts an add and 1 posts an edit.
        if (type ==0)
            call = api.postManagerAddProduct(map);
        else if (type == 1)
            call = api.postManagerEditProduct(map);

        call.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                // The server's info message is shown whatever the status. Only status 0 sets
                // result code 5 and closes the screen, so the user can correct the form and save
                // again otherwise.
                if (response.isSuccess() && response.body() != null) {
                    ToastUtils.showToast(response.body().getInfo());
                    if (response.body().getStatus() == 0) {
                        setResult(5);
                        finish();
                    }
                } else {
                    // Reached on an HTTP error or an empty body, and shows a generic message for
                    // the current mode.
                    if (type == 0)
                        ToastUtils.showToast("私教产品添加失败");
                    else if (type ==1)
                        ToastUtils.showToast("私教产品编辑失败");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showNoNetworkToast();
            }
        });

    }

    /**
     * Turns null or empty text into "", so request values and child-screen extras are never null.
     */
    private String toText(CharSequence text) {
        return TextUtils.isEmpty(text) ? "" : text.toString();
    }
}
