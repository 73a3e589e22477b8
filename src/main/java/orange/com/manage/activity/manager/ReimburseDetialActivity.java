/*
 * Form for creating or editing one expense record with a name, a price, a yes/no type and an
 * optional receipt image. An ExpendModel.DataBean passed as the "expendModel" extra puts the
 * screen in edit mode and prefills the form; without it a new record is added. submit checks the
 * text fields and then either sends straight away or first loads the receipt image. That bitmap
 * arrives in onBitmapLoaded, where it is turned into bytes for the upload. addExpend and
 * updateExpend both post through the cached RestApiService and close the screen with RESULT_OK
 * when the server answers status 0.
 */
package orange.com.manage.activity.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.ChoiceDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import orange.com.manage.R;
import orange.com.manage.activity.album.ImageActivity;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.ExpendModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements Picasso's Target so the activity can receive the receipt bitmap loaded in submit.
 */
public class ReimburseDetialActivity extends BaseActivity implements Target {


    /**
     * The generated ViewBinder assigns these fields, which is why they are package-visible instead
     * of private.
     */
    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.edit_price)
    EditText editPrice;
    @Bind(R.id.receipt_image)
    ImageView receiptImage;

    @Bind(R.id.radio_yes)
    RadioButton radio_yes;
    @Bind(R.id.radio_no)
    RadioButton radio_no;

    /**
     * Null means add mode; otherwise this is the record being edited, and its id and stored
     * invoice image are sent with updates.
     */
    private ExpendModel.DataBean expend;


    /**
     * Path or URL of the current receipt. When it is non-null, a tap previews it and submit
     * uploads it.
     */
    protected String receiptUrl = null;
    private byte[] receiptBytes = null;


    /**
     * Request code that identifies the preview result in onActivityResult.
     */
    private int requestCodeImage = 105;

    private RestApiService apiService;

    /**
     * submit captures these values and addExpend and updateExpend read them, so those two methods
     * must run only after submit.
     */
    private String expendName, expendPrice;
    private Call<AppointmentResult> addExpendCall;
    private Call<AppointmentResult> updateExpendCall;
    private Map<String, String> extraParams;


    @Override
    public int getLayoutId() {
        return R.layout.activity_reimburse_detial;
    }

    @Override
    protected void initView() {
        expend = getIntent().getParcelableExtra("expendModel");
        // Limits the price field to decimal numbers on the keyboard.
        editPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        fillForm();

    }

    private void fillForm() {
        if (expend != null) {
            editName.setText(expend.getExpend_name());
            editPrice.setText(expend.getPrice());
            // An existing invoice image is shown and kept as receiptUrl, so saving an edit sends
            // that image again as well.
            if (!ListUtils.isEmpty(expend.getInvoice_image())) {
                ImageLoader.getInstance().displayImage(expend.getInvoice_image(), receiptImage);
                receiptUrl = expend.getInvoice_image();
            }
            if (!ListUtils.isEmpty(expend.getExpend_type())) {
                // expend_type "1" checks yes and any other number checks no; the value must be
                // numeric for parseInt.
                if (Integer.parseInt(expend.getExpend_type()) == 1) {
                    radio_yes.setChecked(true);
                } else {
                    radio_no.setChecked(true);
                }
            }
        } else {
            // New records default to yes.
            radio_yes.setChecked(true);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.mAddProduct, R.id.receipt_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mAddProduct:
                submit();
                break;
            case R.id.receipt_image:
                // With a receipt, a tap opens the preview; without one, the tap offers camera or
                // gallery.
                if (receiptUrl != null) {
                    previewReceipt();
                } else {
                    showImageSourceDialog();
                }
                break;
            default:
                break;
        }

    }

    private void submit() {

        expendName = editName.getText().toString().trim();
        expendPrice = editPrice.getText().toString().trim();

        // Both fields are required, and the check runs on trimmed text, so whitespace alone counts
        // as empty.
        if (ListUtils.isEmpty(expendPrice) || ListUtils.isEmpty(expendName)) {
            ToastUtils.showToast("");
        } else {
            hideKeyboard();
            showDefaultLoading();
            if (receiptUrl != null) {
                // Loading continues asynchronously with this activity as the callback;
                // onBitmapLoaded or onBitmapFailed then completes the submit.
                ImageLoader.getInstance().loadImage(resolveImagePath(receiptUrl), BitmapUtil.maxSize, this);
            } else {
                // Without a receipt the request is sent at once with no image bytes.
                if (expend == null) {
                    addExpend(extraParams, null);
                } else {
                    updateExpend(null);
                }
            }
        }
    }

    private void updateExpend(byte[] bytes) {

        // The service is fetched once, on first use, and reused by later calls.
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        if (bytes != null) {
            // The receipt bytes go as a multipart/form-data body next to the text fields; the type
            // is "1" when yes is checked and "0" otherwise.
            RequestBody receiptBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                    bytes);
            updateExpendCall = apiService.postUpdateExpend(AppPreferences.getInstance().getToken(),
                    AppPreferences.getInstance().getUser().getShop_id(), expend.getExpend_id(), expendName, expend.getInvoice_image(), expendPrice, radio_yes.isChecked() ? "1" : "0", receiptBody == null ? null : receiptBody);

        } else {
            updateExpendCall = apiService.postUpdateExpend(AppPreferences.getInstance().getToken(),
                    AppPreferences.getInstance().getUser().getShop_id(), expend.getExpend_id(), expendName, expend.getInvoice_image(), expendPrice, radio_yes.isChecked() ? "1" : "0");
        }

        showLoading("");
        updateExpendCall.enqueue(new retrofit2.Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && null != response.body()) {
                    // Status 0 means success: the caller gets RESULT_OK and the screen closes,
                    // while any other status shows the server's info text.
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToast("");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        hideLoading();
                        ToastUtils.showToast(response.body().getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable throwable) {
                hideLoading();
                checkNetwork();

            }
        });

    }

    /**
     * Mirrors updateExpend for a new record: no expense id or stored image is sent, only the name,
     * price, type and optional receipt bytes.
     */
    private void addExpend(Map<String, String> extraParams, byte[] bytes) {

        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }

        if (bytes == null) {
            addExpendCall = apiService.postAddExpend(AppPreferences.getInstance().getToken(),
                    AppPreferences.getInstance().getUser().getShop_id(), expendName, expendPrice, radio_yes.isChecked() ? "1" : "0");
        } else {
            RequestBody addProductBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                    bytes);
            addExpendCall = apiService.postAddExpend(AppPreferences.getInstance().getToken(),
                    AppPreferences.getInstance().getUser().getShop_id(), expendName, expendPrice, radio_yes.isChecked() ? "1" : "0", addProductBody);
        }

        showLoading("");

        addExpendCall.enqueue(new retrofit2.Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && null != response.body()) {
                    // Only status 0 produces feedback; other statuses just hide the loading
                    // indicator.
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToast("");
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable throwable) {
                hideLoading();
                checkNetwork();

            }
        });//成功添加；返回创建

    }


    public void showImageSourceDialog() {

        // Each entry carries a number after "::" that matches the positions 1 and 2 tested in the
        // listener.
        String[] choiceTypes = new String[]{getResources()
                .getString(R.string.from_camera) + "::1",
                getResources().getString(R.string.from_local_gallery)
                        + "::2"};

        new ChoiceDialog(this, choiceTypes, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 1) { // Take a photo

                    takeCameraPhoto();
                } else if (position == 2) { // Pick from gallery
                    pickImageFromGallery();
                }
            }
        }, "");
    }

    @Override
    protected void onCameraPhotoTaken(String imageFilePath) {
        showReceipt(imageFilePath);
    }

    @Override
    protected void onGalleryPicked(String resultImagePath) {
        showReceipt(resultImagePath);
    }

    /**
     * Stores the new receipt path and displays it; nothing is uploaded until submit.
     */
    protected void showReceipt(String url) {
        this.receiptUrl = url;
        ImageLoader.getInstance().displayImage(resolveImagePath(receiptUrl), receiptImage);
    }

    private void previewReceipt() {
        Intent intent = new Intent(this, BigImageActivity.class);
        intent.putExtra(ImageActivity.EXTRA_URL, receiptUrl);
        startActivityForResult(intent, requestCodeImage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == requestCodeImage) {
            if (resultCode == RESULT_OK) {
                receiptUrl = data.getStringExtra("newPicUrl");
                showReceipt(receiptUrl);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the loading indicator and cancels any pending add request when the screen goes
        // away.
        super.onDestroy();
        hideLoading();
        if (addExpendCall != null) {
            addExpendCall.cancel();
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        receiptBytes = BitmapUtil.bitmapToBytes(bitmap);


        if (expend == null) {
            addExpend(extraParams, receiptBytes);
        } else {
            updateExpend(receiptBytes);
        }

    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        ToastUtils.showToastRes(R.string.load_image_failed);
        hideLoading();
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
