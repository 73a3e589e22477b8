/*
 * Shows a form that records an income order for a shop product, either new or edited from a server
 * record, and submits it. initView reads intent extras and wires the date pickers and the menu
 * button; initData fetches an existing order when an order id was passed, and fillForm copies it
 * into the fields. The click handler opens choice dialogs that set productId, payWayCode and
 * isPlatform. On submit, submitOrder validates the form and builds requestParams; if an invoice
 * image is set it is loaded asynchronously and onBitmapLoaded hands its bytes to uploadAndSubmit,
 * which posts to the edit or add endpoint and finishes with result code 5.
 */
package orange.com.manage.activity.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.dialog.DateSelectorPopup;
import com.android.helper.loading.ChoiceDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ManagerImportOrderModel;
import orange.com.orangesports_library.model.ShopProduct;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.DateTimeUtil;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing Target lets this activity receive the loaded invoice bitmap through onBitmapLoaded
 * and onBitmapFailed.
 */
public class ManagerCreateInCome extends BaseActivity implements Target {

    @Bind(R.id.product_type)
    TextView productType;
    @Bind(R.id.product_price_edit)
    EditText productPriceEdit;
    @Bind(R.id.product_number_edit)
    EditText productNumberEdit;
    @Bind(R.id.buyer_name_edit)
    EditText buyerNameEdit;
    @Bind(R.id.buyer_phone_edit)
    EditText buyerPhoneEdit;
    @Bind(R.id.buy_time)
    TextView buyTime;
    @Bind(R.id.open_time)
    TextView openTime;
    @Bind(R.id.give_away_edit)
    EditText giveAwayEdit;
    @Bind(R.id.order_number_edit)
    EditText orderNumberEdit;
    @Bind(R.id.order_from)
    TextView order_from;
    @Bind(R.id.pay_way)
    TextView payWay;
    @Bind(R.id.uploade_way)
    TextView uploadeWay;
    @Bind(R.id.remark_tv)
    EditText remarkTv;
    @Bind(R.id.buyer_ll_name)
    LinearLayout buyerLlName;
    @Bind(R.id.buyer_line_name)
    View buyerLineName;
    @Bind(R.id.buyer_ll_phone)
    LinearLayout buyerLlPhone;
    /**
     * Each picker is tied to the text view whose text submitOrder later reads and sends as a time.
     */
    private DateSelectorPopup openTimePicker;
    private DateSelectorPopup buyTimePicker;
    private Context context = this;
    /**
     * Comes from the "order_id" extra and is replaced by the server value in fillForm.
     */
    private String orderId = null;
    /**
     * Set either by fillForm or by the product dialog; submitOrder refuses to send while it is
     * null.
     */
    private String productId = null;
    /**
     * Holds one of the codes "Alipay", "Weixin", "Pos", "Cash" or "Other" and is sent as pay_way.
     */
    private String payWayCode = null;
    private byte[] imageBytes = null;
    private String productName;
    /**
     * Defaults to "0" and is changed only by the order-source dialog; sent as is_platform.
     */
    private String isPlatform = "0";
    private RestApiService apiService;
    /**
     * Built by submitOrder before any image loading starts, because uploadAndSubmit may run later
     * from onBitmapLoaded and reads this map then.
     */
    private Map<String, String> requestParams;
    /**
     * Either a local path from camera or gallery, or the image value received from the server in
     * fillForm.
     */
    protected String invoiceImage;
    /**
     * Non-null only after the import request succeeds; uploadAndSubmit uses it to choose the edit
     * endpoint over the add endpoint.
     */
    private ManagerImportOrderModel importedOrder;
    /**
     * Kept so onDestroy can cancel a submit that is still running.
     */
    private Call<AppointmentResult> submitCall;

    public static void start(Context context, String orderId, String name) {
        Intent intent = new Intent(context, ManagerCreateInCome.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("product_name", name);
        context.startActivity(intent);
    }

    /**
     * Same extras as start, but returns the intent so the caller can launch it itself, for example
     * to receive the result code 5 set after a successful submit.
     */
    public static Intent createIntent(Context context, String orderId, String name) {
        Intent intent = new Intent(context, ManagerCreateInCome.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("product_name", name);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_create_in_come;
    }

    @Override
    protected void initView() {
        orderId = getIntent().getStringExtra("order_id");
        productName = getIntent().getStringExtra("product_name");
        // "nick" and "phone" are not put by start or createIntent; a caller that wants them must
        // add these extras itself.
        String nick = getIntent().getStringExtra("nick");
        String phone = getIntent().getStringExtra("phone");
        // The row is hidden but the edit text is still filled, so the buyer-name check in
        // submitOrder passes without the user seeing the field.
        if (!TextUtils.isEmpty(nick)) {
            buyerLlName.setVisibility(View.GONE);
            buyerNameEdit.setText(nick);
            buyerLineName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(phone)) {
            buyerLlPhone.setVisibility(View.GONE);
            buyerPhoneEdit.setText(phone);
        }

        openTimePicker = new DateSelectorPopup(context, openTime).build();
        buyTimePicker = new DateSelectorPopup(context, buyTime).build();

        // The activity's menu text acts as the submit button; the keyboard is hidden first so it
        // does not cover the loading view or toasts.
        final TextView finishButton = getMenuText();
        finishButton.setText("");
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                submitOrder();
            }
        });
    }

    @Override
    protected void initData() {
        // Without an order id the form starts empty and nothing is fetched.
        if (orderId != null) {
            requestImportInfo();
        }
    }

    private void requestImportInfo() {
        // A local service is used here, leaving the apiService field for the submit path.
        RestApiService apiService = ServiceGenerator.createService(RestApiService.class);
        Call<ManagerImportOrderModel> importOrderCall = apiService.getManagerImportInfo(AppPreferences.getInstance().getToken(), orderId);
        showDefaultLoading();
        importOrderCall.enqueue(new Callback<ManagerImportOrderModel>() {
            @Override
            public void onResponse(Call<ManagerImportOrderModel> call, Response<ManagerImportOrderModel> response) {
                hideLoading();
                // Only a successful response with a body fills the form; otherwise the loading
                // view is hidden and the fields stay as they were, with no message.
                if (response.body() != null && response.isSuccess()) {
                    importedOrder = response.body();
                    fillForm(importedOrder);
                }
            }

            @Override
            public void onFailure(Call<ManagerImportOrderModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }

    /**
     * Overwrites the form with the server record, including orderId, productId and payWayCode,
     * which the submit path later reads.
     */
    private void fillForm(ManagerImportOrderModel importedOrder) {
        ManagerImportOrderModel.DataBean data = importedOrder.getData();
        productId = data.getProduct_id();
        orderId = data.getOrder_id();
        // The product name shown comes from the launching intent, not from the server record.
        productType.setText(productName==null?"":productName);
        productPriceEdit.setText(data.getSale_price());
        productNumberEdit.setText(data.getSale_quantity());
        buyerNameEdit.setText(data.getBuyer_name());
        buyerPhoneEdit.setText(data.getBuyer_mobile());
        // The server time is in seconds and formatDate takes milliseconds: "120" becomes 120000 ms
        // before formatting. A null time shows "0"; a non-numeric one makes Long.parseLong throw.
        buyTime.setText(data.getCreate_time() == null ? "0" : DateTimeUtil.formatDate(Long.parseLong(data.getCreate_time()) * 1000));
        openTime.setText(data.getUse_time() == null ? "0" : DateTimeUtil.formatDate(Long.parseLong(data.getUse_time()) * 1000));
        giveAwayEdit.setText("" + data.getExtra_days());
        orderNumberEdit.setText(data.getOrder_number());
        // Integer.parseInt throws NumberFormatException if is_platform is present but not numeric.
        order_from.setText(data.getIs_platform() == null ? "" : Integer.parseInt(data.getIs_platform()) == 0 ? "" : "");

        payWayCode = data.getPay_way();

        // Because invoiceImage becomes non-empty here, a later submit loads this image and sends
        // its bytes as a file, even if the user picked nothing new.
        if (data.getInvoice_image() != null) {
            invoiceImage = data.getInvoice_image();
            uploadeWay.setText("");
        } else {
            uploadeWay.setText("");
        }

        remarkTv.setText(data.getRemarks());
        payWay.setText("Alipay".equals(payWayCode) ? "" :
                "Weixin".equals(payWayCode) ? "" :
                        "Pos".equals(payWayCode) ? "" :
                                "Cash".equals(payWayCode) ? "" : "");
    }

    /**
     * Routes the bound click areas; each branch also hides the keyboard so the dialog or picker is
     * not covered by it.
     */
    @OnClick({R.id.product_type_click,
            R.id.buy_time_click,
            R.id.opken_time_click,
            R.id.order_from_click,
            R.id.pay_way_click,
            R.id.uploade_image_click,
            R.id.remark_click})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.product_type_click:
                requestProductList();
                hideKeyboard();
                break;
            case R.id.buy_time_click:
                buyTimePicker.show();
                hideKeyboard();
                break;
            case R.id.opken_time_click:
                openTimePicker.show();
                hideKeyboard();
                break;
            case R.id.order_from_click:
                showOrderFromDialog();
                hideKeyboard();
                break;
            case R.id.pay_way_click:
                showPayWayDialog();
                hideKeyboard();
                break;
            case R.id.uploade_image_click:
                showImageSourceDialog();
                hideKeyboard();
                break;
        }
    }

    /**
     * The "::1" and "::2" suffixes give the items the keys 1 and 2, and the listener receives
     * those keys as position: 1 sets isPlatform to "1", 2 sets it to "0".
     */
    private void showOrderFromDialog() {
        String[] payWayNames = new String[]{
                getResources().getString(R.string.order_type_form) + "::1",
                getResources().getString(R.string.order_type_jiamen) + "::2"};
        new ChoiceDialog(this, payWayNames, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 1){
                    order_from.setText(getResources().getString(R.string.order_type_form));
                    isPlatform = "1";
                }else if (position == 2){
                    order_from.setText(getResources().getString(R.string.order_type_jiamen));
                    isPlatform = "0";
                }
            }
        }, "");
    }

    /**
     * Products are requested for the shop of the logged-in user, read from AppPreferences.
     */
    private void requestProductList() {
        showDefaultLoading();
        ServiceGenerator.createService(RestApiService.class).getShopProdut(AppPreferences.getInstance().getUser().getShop_id()).enqueue(new Callback<ShopProduct>() {
            @Override
            public void onResponse(Call<ShopProduct> call, Response<ShopProduct> response) {
                hideLoading();
                // An unsuccessful response or an empty body shows a toast and opens no dialog.
                if (!response.isSuccess() || response.body() == null) {
                    ToastUtils.showToast("");
                    return;
                }
                ShopProduct shopProduct = response.body();
                // A kind the shop does not sell may come as null; it lists nothing.
                List<ShopProduct.NumberBean> numbers = shopProduct.getNumber() == null ? new ArrayList<ShopProduct.NumberBean>() : shopProduct.getNumber();
                List<ShopProduct.TimeBean> times = shopProduct.getTime() == null ? new ArrayList<ShopProduct.TimeBean>() : shopProduct.getTime();
                showProductDialog(numbers, times);
            }
            @Override
            public void onFailure(Call<ShopProduct> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("");
            }
        });
    }

    /**
     * Lists the count-based products first, then the time-based ones, in one choice dialog keyed
     * by product id.
     */
    private void showProductDialog(final List<ShopProduct.NumberBean> numbers, final List<ShopProduct.TimeBean> times) {
        // With neither kind of product there is no dialog and the current selection stays
        // unchanged.
        if (ListUtils.isEmpty(numbers) && ListUtils.isEmpty(times)) {
            return;
        }
        // Indices 0 to numbers.size()-1 hold count products and the rest hold time products; with
        // 2 numbers and 3 times the array has 5 entries and times start at index 2.
        String[] productName = new String[numbers.size() + times.size()];
        for (int i = 0; i < numbers.size(); i++) {
            // Long.parseLong throws if a product id is not numeric, so one bad id stops the whole
            // dialog from opening.
            productName[i] = ChoiceDialog.toKey(numbers.get(i).getProduct_name(), Long.parseLong(numbers.get(i).getProduct_id()));
        }
        for (int i = 0; i < times.size(); i++) {
            productName[numbers.size() + i] = ChoiceDialog.toKey(times.get(i).getProduct_name(), Long.parseLong(times.get(i).getProduct_id()));
        }
        if (productName.length > 0) {
            new ChoiceDialog(context, productName, new ChoiceDialog.OnChoiceListener() {
                @Override
                public void onItemSelected(int position) {
                    // The listener compares position with the product ids, so the selected key is
                    // taken as the product id: choosing the item keyed 7 stores "7".
                    productId = position + "";
                    // Count products are searched before time products and the first id match
                    // fills name and price, so an id present in both lists resolves to the count
                    // product.
                    if (!ListUtils.isEmpty(numbers)) {
                        for (ShopProduct.NumberBean number : numbers) {
                            if (Integer.parseInt(number.getProduct_id()) == position) {
                                productType.setText(number.getProduct_name());
                                productPriceEdit.setText(number.getDiscount() + "");
                                return;
                            }
                        }
                    }

                    if (!ListUtils.isEmpty(times)) {
                        for (ShopProduct.TimeBean time : times) {
                            if (Integer.parseInt(time.getProduct_id()) == position) {
                                productType.setText(time.getProduct_name());
                                productPriceEdit.setText(time.getDiscount() + "");
                                return;
                            }
                        }
                    }
                }
            }, getResources().getString(R.string.product_type_title));
        }
    }

    /**
     * Each name gets its own index as key, so position can index payWayNames directly and also
     * select the code below.
     */
    private void showPayWayDialog() {
        final String[] payWayNames = getResources().getStringArray(R.array.pay_way);
        String[] strArray = new String[payWayNames.length];
        for (int i = 0; i < payWayNames.length; i++) {
            strArray[i] = ChoiceDialog.toKey(payWayNames[i], i);
        }
        new ChoiceDialog(context, strArray, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int position) {
                payWay.setText(payWayNames[position]);
                // Positions 0 to 4 map to server codes; any higher position changes the shown text
                // but keeps the previous payWayCode.
                switch (position) {
                    case 0:
                        payWayCode = "Alipay";
                        break;
                    case 1:
                        payWayCode = "Weixin";
                        break;
                    case 2:
                        payWayCode = "Pos";
                        break;
                    case 3:
                        payWayCode = "Cash";
                        break;
                    case 4:
                        payWayCode = "Other";
                        break;
                }
            }
        }, getResources().getString(R.string.pay_way_title));
    }

    /**
     * Keys 1 and 2 choose between the camera and gallery flows of BaseActivity, which report back
     * through onCameraPhotoTaken or onGalleryPicked.
     */
    public void showImageSourceDialog() {
        String[] payWayNames = new String[]{
                getResources().getString(R.string.from_camera) + "::1",
                getResources().getString(R.string.from_local_gallery) + "::2"};
        new ChoiceDialog(this, payWayNames, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 1) {
                    takeCameraPhoto();
                } else if (position == 2) {
                    pickImageFromGallery();
                }
            }
        }, "");
    }

    /**
     * Only the path is stored; the image is read and uploaded when the order is submitted.
     */
    @Override
    protected void onCameraPhotoTaken(String path) {
        invoiceImage = path;
        uploadeWay.setText("");
    }

    @Override
    protected void onGalleryPicked(String path) {
        invoiceImage = path;
        uploadeWay.setText("");
    }

    /**
     * All listed fields must be set before anything is sent; open time and remarks are not
     * checked. On failure a toast is shown and no request is made.
     */
    private void submitOrder() {
        if (productId == null ||
                payWayCode == null ||
                isPlatform == null ||
                TextUtils.isEmpty(productPriceEdit.getText().toString().trim()) ||
                TextUtils.isEmpty(productNumberEdit.getText().toString().trim()) ||
                TextUtils.isEmpty(buyerNameEdit.getText().toString().trim()) ||
                TextUtils.isEmpty(buyerPhoneEdit.getText().toString().trim()) ||
                TextUtils.isEmpty(buyTime.getText().toString().trim()) ||
                TextUtils.isEmpty(giveAwayEdit.getText().toString().trim()) ||
                TextUtils.isEmpty(orderNumberEdit.getText().toString().trim())
                ) {
            ToastUtils.showToast("");
            return;
        }
        // A new map for each submit, so values from an earlier attempt do not carry over.
        requestParams = new HashMap<>();
        requestParams.put("token", AppPreferences.getInstance().getToken());
        requestParams.put("product_id", productId);
        requestParams.put("sale_price", productPriceEdit.getText().toString().trim());
        requestParams.put("sale_quantity", productNumberEdit.getText().toString().trim());
        requestParams.put("buyer_name", buyerNameEdit.getText().toString().trim());
        requestParams.put("buyer_mobile", buyerPhoneEdit.getText().toString().trim());
        // The times are sent as the text shown in buyTime and openTime, in whatever form the
        // picker or fillForm wrote there.
        requestParams.put("create_time", buyTime.getText().toString().trim());
        requestParams.put("use_time", openTime.getText().toString().trim() == null ? "0" : openTime.getText().toString().trim());
        requestParams.put("extra_days", giveAwayEdit.getText().toString());
        requestParams.put("order_number", orderNumberEdit.getText().toString());
        requestParams.put("pay_way", payWayCode);
        requestParams.put("is_platform", isPlatform);
        requestParams.put("remarks", remarkTv.getText().toString().trim());

        // order_id is added only when ListUtils does not report orderId as empty.
        if (!ListUtils.isEmpty(orderId)) {
            requestParams.put("order_id", orderId);
        }
        // Stored in the field so uploadAndSubmit can use it when it is called later from
        // onBitmapLoaded.
        apiService = ServiceGenerator.createService(RestApiService.class);
        // With an image the submit continues asynchronously in onBitmapLoaded or stops in
        // onBitmapFailed; without one it goes straight to uploadAndSubmit with no file.
        if (!ListUtils.isEmpty(invoiceImage)) {
            ImageLoader.getInstance().loadImage(invoiceImage, BitmapUtil.maxSize, this);
        } else {
            uploadAndSubmit(null);
        }
    }

    /**
     * Sends requestParams, plus a file part when imageBytes is given, to the edit or add endpoint,
     * then finishes the activity on success.
     */
    private void uploadAndSubmit(byte[] imageBytes) {
        // Covers calls that reach this method before submitOrder has created the service.
        if (apiService == null) {
            apiService = ServiceGenerator.createService(RestApiService.class);
        }
        // The choice of endpoint depends on whether the import request succeeded, not on whether
        // an order id was passed.
        if (importedOrder != null) {//exsits order
            showLoading("");

            // With no new bytes, the server's existing invoice_image value is sent back so the
            // edit keeps the old image.
            if (imageBytes == null) {
                if (importedOrder != null && importedOrder.getData().getInvoice_image() != null) {
                    requestParams.put("invoice_image", importedOrder.getData().getInvoice_image());
                }
                submitCall = apiService.postEditInComeOrder(requestParams);
            } else {
                // The image bytes become a request body with a multipart/form-data media type for
                // the file part.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageBytes);
                submitCall = apiService.postEditInComeOrder(requestParams, requestFile);
            }
        } else {
            showLoading("");

            if (imageBytes!=null) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageBytes);
                submitCall = apiService.postAddInComeOrder(requestParams, requestFile);
            } else {
                submitCall = apiService.postAddInComeOrder(requestParams);
            }
        }
        submitCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                // A missing body or an unsuccessful status is reported through checkNetwork, and
                // the activity stays open for another attempt.
                if (response.body() == null || !response.isSuccess()) {
                    checkNetwork();
                } else {
                    // Result code 5 is set before finish so a caller that started this screen for
                    // a result sees the submit succeeded.
                    setResult(5);
                    if (importedOrder != null) {
                        ToastUtils.showToast("");
                    } else {
                        ToastUtils.showToast("");
                    }
                    finish();
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                hideLoading();
                ToastUtils.showToast("");
            }
        });
    }

    /**
     * Runs once the invoice image has loaded; its bytes are converted and the submit continues
     * from here.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        imageBytes = BitmapUtil.bitmapToBytes(bitmap);
        uploadAndSubmit(imageBytes);
    }

    /**
     * The submit stops here: no request is made and only a toast is shown.
     */
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        ToastUtils.showToastRes(R.string.load_image_failed);
        hideLoading();
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
    /**
     * Only the submit request is kept and cancelled; the import and product requests are not held
     * and keep running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (submitCall != null) {
            submitCall.cancel();
        }
    }
}
