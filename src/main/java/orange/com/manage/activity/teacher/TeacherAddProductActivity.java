/*
 * Screen for creating a private-coaching product, or for editing one passed in under
 * "product_key"; both cases share one save path. initView reads the product and installs watchers
 * that keep the total price equal to unit price times use count. initData starts an asynchronous
 * load of selectable names and prices and, when editing, fills the form from the product. Clicks
 * open wheel or choice pickers, or the shop selection screen, whose result under request 109
 * replaces selectedShops. The Save menu item validates the form, builds a parameter map and posts
 * it to the add or edit endpoint, then finishes with RESULT_OK when the server reports status 0.
 */
package orange.com.manage.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.dialog.WheelSelectPopup;
import com.android.helper.loading.ChoiceDialog;
import com.android.helper.loading.PromptDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.PrivateProductModel;
import orange.com.orangesports_library.model.ProductNameModel;
import orange.com.orangesports_library.model.ShopListModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherAddProductActivity extends BaseActivity {

    /**
     * The add or edit request in flight, kept so onDestroy can cancel it; it is null until the
     * first save.
     */
    private Call<AppointmentResult> pendingCall;

    @Bind(R.id.name_edit)
    TextView nameEdit;
    @Bind(R.id.single_price_edit)
    TextView single_price_edit;
    @Bind(R.id.use_number_edit)
    EditText useNumberEdit;
    @Bind(R.id.total_price_edit)
    EditText total_price_edit;
    @Bind(R.id.select_shop_layout)
    TextView selectShopLayout;
    @Bind(R.id.shop_name_buffer)
    TextView shop_name_buffer;
    @Bind(R.id.private_cat)
    TextView private_cat;
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;

    private Context activityContext = this;
    /**
     * Shops the product is offered in. It is filled from the edited product or replaced whole by
     * the selection screen's result, and it must be non-empty before saving.
     */
    private ArrayList<ShopListModel.DataBean> selectedShops = null;
    /**
     * Non-null only in edit mode. Whether it is set decides the title, the form prefill, the
     * endpoint and whether product_id is sent.
     */
    private PrivateProductModel.DataBean editingProduct= null;
    /**
     * Category code sent to the server, "1" to "4". It stays empty if no category is set, and
     * submitProduct sends it without checking it.
     */
    private String privateCat = "";
    /**
     * The last picker built by the name or price handlers; each click replaces it with a new one.
     */
    private WheelSelectPopup pickerDialog = null;
    /**
     * Arrives asynchronously from loadProductNameData; until it does, the name and price pickers
     * only show a toast.
     */
    private ProductNameModel.DataBean productNameData = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_add_product;
    }

    @Override
    protected void initView() {

        editingProduct = getIntent().getParcelableExtra("product_key");//获取编辑的产品

        //单价变化时按使用次数重新计算总价
        single_price_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Recomputes only when both fields hold text; clearing either field leaves the
                // last total in place.
                if(ListUtils.isEmpty(useNumberEdit.getText().toString()) || ListUtils.isEmpty(editable.toString())){
                    return;
                }
                // Both fields must hold parseable numbers here. The total is written by
                // concatenating a double, so a unit price of 50 and a use count of 4 give "200.0".
                double singleP = Double.parseDouble(editable.toString());
                double useN = Double.parseDouble(useNumberEdit.getText().toString());

                total_price_edit.setText(""+singleP*useN);
            }
        });


        //使用次数变化时按单价重新计算总价
        useNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Mirrors the unit price watcher, so editing either field keeps the total equal to
                // unit price times uses.
                if(ListUtils.isEmpty(single_price_edit.getText().toString()) || ListUtils.isEmpty(editable.toString())){
                    return;
                }
                double singleP = Double.parseDouble(single_price_edit.getText().toString());
                double useN = Double.parseDouble(editable.toString());

                total_price_edit.setText(""+singleP*useN);
            }
        });

        // Returns false so the touch still reaches the scroll view and scrolling keeps working;
        // the keyboard is hidden on every touch event, moves included.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The load runs alongside fillEditForm, and the prefill does not depend on its result.
        loadProductNameData();

        if(editingProduct == null){
            setTitle("添加私教产品");
        }else{
            //需要回显、并改变title
            setTitle("编辑私教产品");
            fillEditForm();
        }
    }

    /**
     * 网络请求获取可选的产品名称和单价
     */
    private void loadProductNameData() {

        // Both callbacks hide the indicator. A null body or a failure leaves productNameData
        // unchanged, so the pickers keep showing their empty-list toast.
        showDefaultLoading();
        CacheApiClient.getApiService().getTeacherProductNameData(AppPreferences.getInstance().getToken()).enqueue(new Callback<ProductNameModel>() {
            @Override
            public void onResponse(Call<ProductNameModel> call, Response<ProductNameModel> response) {
                hideLoading();
                if (response.body() != null) {
                    productNameData = response.body().getData();
                }
            }

            @Override
            public void onFailure(Call<ProductNameModel> call, Throwable t) {
                hideLoading();
            }
        });

    }

    /**
     * 根据编辑项回显
     */
    private void fillEditForm() {
        // The product's total price comes from discount, and the unit price shown is derived from
        // it below.
        String priceStr = editingProduct.getDiscount();
        String useStr = editingProduct.getUseful_times();
        String privateStr = editingProduct.getPrivate_cat();
        // privateStr must hold an integer string here, or parsing throws before any field is
        // filled.
        int cat = Integer.parseInt(privateStr);


        nameEdit.setText(editingProduct.getProduct_name());
        total_price_edit.setText(priceStr);
        // Setting the use count fires its watcher, but the unit price is still empty at this
        // point, so the total just set is kept.
        useNumberEdit.setText(useStr);
        selectShopLayout.setText("重新选择");
        privateCat = privateStr;

        // Codes 1 to 4 pick the matching label in the same order showPrivateCatPicker assigns
        // them; any other code leaves the label empty while privateCat keeps the raw value.
        private_cat.setText((cat==1)?getString(R.string.perfect_sculpt):(cat == 2)?getString(R.string.treat_yoga):
                (cat == 3)?getString(R.string.expectant_yoga):(cat == 4)?getString(R.string.feature_class):"");
        if(!ListUtils.isEmpty(priceStr)&& !ListUtils.isEmpty(useStr)){
            double price = Double.parseDouble(priceStr);
            double useNum = Double.parseDouble(useStr);
            // Derives the unit price from the total, so 200 over 4 uses gives "50.0". Setting it
            // fires the unit price watcher, which rewrites the total as 50.0 times 4, "200.0".
            // This step is skipped when either value is empty.
            single_price_edit.setText(""+price/useNum);
        }

        //编辑状态编辑回显
        if("0".equals(editingProduct.getEdit_status())){
            //已卖出的产品只能更改店铺
            nameEdit.setEnabled(false);
            total_price_edit.setEnabled(false);
            useNumberEdit.setEnabled(false);
            single_price_edit.setEnabled(false);

            showTitleDialog("该产品已卖出、只能更改店铺");
        }else{
            nameEdit.setEnabled(true);
            single_price_edit.setEnabled(true);
            total_price_edit.setEnabled(true);
            useNumberEdit.setEnabled(true);

        }

        //店铺信息回显
        if(selectedShops == null)
            selectedShops = new ArrayList<>();

        // Copies each shop into a ShopListModel.DataBean so the list has the same element type the
        // selection screen returns, and submitProduct can read shop ids from either source.
        StringBuilder stringBuilder = new StringBuilder();
        if(!ListUtils.isEmpty(editingProduct.getShop())){
            for (PrivateProductModel.DataBean.ShopBean shop:editingProduct.getShop()) {
                ShopListModel.DataBean shopModel = new ShopListModel.DataBean();
                shopModel.setShop_name(shop.getShop_name());
                shopModel.setShop_id(shop.getShop_id());
                stringBuilder.append(shop.getShop_name());
                stringBuilder.append("  ,  ");

                selectedShops.add(shopModel);
            }
            // Removes only the comma of the final "  ,  " separator, so shops A and B become "A  ,
            // B" followed by four spaces.
            stringBuilder.deleteCharAt(stringBuilder.length() - 3);
            shop_name_buffer.setText(stringBuilder.toString());
        }
    }

    @OnClick({R.id.name_edit, R.id.select_shop_layout, R.id.single_price_edit, R.id.private_cat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.name_edit:

                showProductNamePicker();
                break;
            case R.id.single_price_edit: //产品单价

                showPricePicker();

                break;
            case R.id.select_shop_layout:

                // Request code 109 is the one onActivityResult checks before taking the selected
                // shop list.
                TeacherBeConnectedShopActivity.start(TeacherAddProductActivity.this, 109);
                break;
            case R.id.private_cat:

                showPrivateCatPicker();
                break;
        }
    }

    /**
     * 显示产品名称选择框
     */
    private void showProductNamePicker(){
        if (pickerDialog != null) {
            pickerDialog = null;
        }

        // Also covers a click made before the load has answered or after it failed.
        if(productNameData == null || ListUtils.isEmpty(productNameData.getProduct_name())){
            ToastUtils.showToast("暂无产品名称可选择");
            return;
        }

        pickerDialog = new WheelSelectPopup(activityContext, nameEdit,
                nameEdit, "请选择产品名称", productNameData.getProduct_name());
        pickerDialog.show();
    }

    /**
     * 显示产品单价选择框
     */
    private void showPricePicker(){
        if (pickerDialog != null) {
            pickerDialog = null;
        }

        if(productNameData == null || ListUtils.isEmpty(productNameData.getPrice())){
            ToastUtils.showToast("暂无产品价格可供选择");
            return;
        }

        pickerDialog = new WheelSelectPopup(activityContext, single_price_edit,
                single_price_edit, "请选择产品单价", productNameData.getPrice());
        pickerDialog.show();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Clearing first keeps repeated calls from stacking duplicate Save items.
        menu.clear();

        menu.add(Menu.NONE, 0x02, 0, "保存").setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 0x02 is the id that onPrepareOptionsMenu gives the Save item.
        if (item.getItemId() == 0x02) {

            submitProduct();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 显示私教课程分类选择框
     */
    private void showPrivateCatPicker() {

        final String[] strings = (getResources().getStringArray(R.array.private_array));

        String[] items = new String[strings.length];
        for (int i = 0, j = strings.length; i < j; ++i) {
            // The listener uses id as an index into strings, so id is the position of the chosen
            // label.
            items[i] = ChoiceDialog.toKey(strings[i], i);
        }

        new ChoiceDialog(activityContext, items, new ChoiceDialog.OnChoiceListener() {

            @Override
            public void onItemSelected(int id) {
                private_cat.setText(strings[id]);

                // Positions 0 to 3 become codes "1" to "4", matching what fillEditForm decodes;
                // any other position updates the label but keeps the previous code.
                switch (id){
                    case 0://完美塑型
                        privateCat = "1";
                        break;
                    case 1://治疗瑜伽
                        privateCat = "2";
                        break;
                    case 2://孕产瑜伽
                        privateCat = "3";
                        break;
                    case 3://特色课程
                        privateCat = "4";
                        break;
                }
            }
        }, getResources().getString(R.string.teacher_add_private_pop_title));
    }

    /**
     * 提交保存服务端
     */
    private void submitProduct() {

        String productName = nameEdit.getText().toString();
        String usePrice = total_price_edit.getText().toString();
        String useNum = useNumberEdit.getText().toString();

        // Unit price and category are not checked here; the total is what gets sent, under the key
        // discount.
        if(ListUtils.isEmpty(productName) || ListUtils.isEmpty(usePrice)
                || ListUtils.isEmpty(useNum) || ListUtils.isEmpty(selectedShops)){

            PromptDialogFragment.showSimple(getFragmentManager(), "请完善产品信息再提交");
            return;
        }
        //添加  编辑产品一起处理

        showDefaultLoading();
        Map<String,String> map = new HashMap<>();
        map.put("token", AppPreferences.getInstance().getToken());
        map.put("product_name",productName);
        map.put("discount",usePrice);
        map.put("useful_times",useNum);
        map.put("private_cat",privateCat);
        if(editingProduct != null)
            //编辑产品
            map.put("product_id",editingProduct.getProduct_id());

        // Joins the shop ids with "|", so ids 3 and 7 give "3|7". The trailing bar is then
        // removed, and the check above guarantees the list is not empty.
        StringBuilder str = new StringBuilder();
        for (ShopListModel.DataBean model:selectedShops) {
            str.append(model.getShop_id()).append("|");
        }
        str.deleteCharAt(str.length()-1);
        map.put("shop",str.toString());

        RestApiService service = CacheApiClient.getInstance().getApiServiceInstance();

        if(editingProduct != null){
            //编辑产品接口
            pendingCall = service.postEditPrivateProduct(map);
        }else{
            //添加产品接口
            pendingCall = service.postAddPrivateProduct(map);
        }


        pendingCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                // Status 0 means the product was saved: the caller gets RESULT_OK and the screen
                // closes. Other statuses show the server's message, and an unsuccessful HTTP
                // response or an empty body only hides the loading indicator.
                if(response.isSuccess() && response.body() != null){
                    if(response.body().getStatus() == 0){//成功
                        //保存成功
                        ToastUtils.showToast(response.body().getInfo());
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        PromptDialogFragment.showSimple(getFragmentManager(),
                                response.body().getInfo());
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result from the shop screen is handled, so cancelling that screen keeps
        // the current selection.
        if(requestCode == 109 && resultCode == RESULT_OK){
            // Replaces the whole selection, including shops prefilled from the edited product. An
            // empty list is stored, but the old label text stays on screen.
            selectedShops = data.getParcelableArrayListExtra("check_list");

            if(!ListUtils.isEmpty(selectedShops)){

                selectShopLayout.setText("重新选择");

                StringBuilder stringBuilder = new StringBuilder();
                for (ShopListModel.DataBean shop:selectedShops) {
                    stringBuilder.append(shop.getShop_name());
                    stringBuilder.append("  ,  ");
                }
                // Same trailing-separator trim as the prefill: only the last comma is removed.
                stringBuilder.deleteCharAt(stringBuilder.length() - 3);

                shop_name_buffer.setText(stringBuilder.toString());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cancels a save request that has already been enqueued, so it is not left running for a
        // destroyed screen.
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
        super.onDestroy();
    }
}
