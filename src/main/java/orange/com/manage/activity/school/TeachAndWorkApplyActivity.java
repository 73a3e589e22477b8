/*
 * Runs the sign-up form for a term. The term id and price text come from the launching Intent. The
 * user types a name and mobile, picks a pay way from a chooser and may attach a receipt photo from
 * the camera or gallery. On submit the inputs are checked; with no receipt the order is posted at
 * once through submitOrder. With a receipt, onBitmapLoaded encodes the bitmap and uploadReceipt
 * sends it, and only an upload answered with status 0 goes on to submitOrder with the returned
 * URL. An accepted order sets RESULT_OK and closes the screen.
 */
package orange.com.manage.activity.school;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.ChoiceDialog;
import com.android.helper.loading.PromptDialogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.UploadImageResultModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeachAndWorkApplyActivity extends BaseActivity implements Target{
    @Bind(R.id.total_price)
    TextView totalPrice;
    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.edit_mobile)
    EditText editMobile;
    @Bind(R.id.edit_pay_way)
    EditText editPayWay;
    @Bind(R.id.receipt_image)
    ImageView receiptImage;
    @Bind(R.id.mScrollView)
    ScrollView mScrollView;
    @Bind(R.id.mAddOrder)
    Button mAddOrder;

    private Context context = this;

    private String termId;
    private String totalPriceText;
    /**
     * Local path of the chosen receipt, set by setReceiptUrl. An empty value means no receipt and
     * makes submit skip the upload.
     */
    protected String receiptUrl;
    /**
     * Holds the most recent encoded receipt bitmap; each onBitmapLoaded overwrites it.
     */
    private byte[] receiptBytes = null;
    /**
     * Only the latest upload request is kept, and that is the one onDestroy cancels.
     */
    private Call<UploadImageResultModel> uploadCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teach_apply_layout;
    }
    @Override
    protected void initView() {
        setTitle("报名");
        // Both extras are read without defaults, so either is null when the launcher leaves it
        // out.
        termId = getIntent().getStringExtra("term_id");
        totalPriceText = getIntent().getStringExtra("total_price");
        // A missing term id shows a prompt whose confirm button finishes the screen. The method
        // goes on below in the meantime, so the views are still set up behind the dialog.
        if (ListUtils.isEmpty(termId)) {
            PromptDialogFragment.showWithOkListener(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            }, "提示" , "数据传入有误请重新操作");
        }
        totalPrice.setText(totalPriceText);
        // Touching the scroll area hides the keyboard. Returning false leaves the event
        // unconsumed, so scrolling still works.
        findViewById(R.id.mScrollView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
    }

    /**
     * Nothing is loaded here; the screen's data comes from the Intent read in initView.
     */
    @Override
    protected void initData() {

    }
    @OnClick({R.id.mAddOrder, R.id.receipt_image, R.id.edit_pay_way})
    public void onViewClicked(View view) {
        // The pay-way case skips hideKeyboard here because choosePayWay hides the keyboard itself.
        switch (view.getId()) {
            case R.id.mAddOrder:
                hideKeyboard();
                submit();
                break;
            case R.id.receipt_image:
                hideKeyboard();
                showReceiptSourceDialog();
                break;
            case R.id.edit_pay_way:
                choosePayWay();
                break;
        }
    }

    private void submit() {
        // Checks run in order: empty fields first, then the mobile format, then the receipt
        // branch, so a bad input stops before any request is sent.
        if (validateInputs()) {
            if (!ListUtils.isMobile(editMobile.getText().toString())) {
                PromptDialogFragment.showSimple(getFragmentManager(), "电话格式有误");
            } else {
                if (!ListUtils.isEmpty(receiptUrl)) {
                    // the loaded bitmap is uploaded in onBitmapLoaded before the order is sent
                    ImageLoader.getInstance().loadImage(receiptUrl, BitmapUtil.maxSize, this);
                } else {
                    submitOrder(null);
                }
            }
        }
    }

    private void uploadReceipt(byte[] receiptBytes) {
        showDefaultLoading();
        // The whole encoded image is sent as a single multipart/form-data body.
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), receiptBytes);
        uploadCall = ServiceGenerator.createService(RestApiService.class).uploadMultipartDataToServer(AppPreferences.getInstance().getToken(), imageBody);
        uploadCall.enqueue(new Callback<UploadImageResultModel>() {
            @Override
            public void onResponse(Call<UploadImageResultModel> call, Response<UploadImageResultModel> response) {
                hideLoading();
                // There are three outcomes. Status 0 passes the server's URL to submitOrder.
                // Another status shows the server's info text. An unsuccessful response or a null
                // body shows a fixed upload-failed toast.
                if (response.isSuccess() && response.body() != null) {
                    if(response.body().getStatus() == 0){
                        // This local shadows the receiptUrl field, so the field keeps the local
                        // path while the order carries the uploaded URL.
                        String receiptUrl = response.body().getUrl();
                        submitOrder(receiptUrl);
                    } else {
                        ToastUtils.showToast(response.body().getInfo());
                    }
                } else {
                    ToastUtils.showToast("图片上传失败，请售后在操作");
                }
            }

            @Override
            public void onFailure(Call<UploadImageResultModel> call, Throwable t) {
                hideLoading();
                checkNetwork();
            }
        });
    }
    public void showReceiptSourceDialog() {
        hideKeyboard();
        // The '::1' and '::2' suffixes pair each label with a value, matching the 1 and 2 the
        // listener tests below.
        String[] choices = {getResources().getString(R.string.from_camera) + "::1",
                getResources().getString(R.string.from_local_gallery) + "::2"};
        new ChoiceDialog(this, choices, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int which) {
                if (which == 1) {
                    takeCameraPhoto();
                } else if (which == 2) {
                    pickImageFromGallery();
                }
            }
        }, null);
    }
    /**
     * Code of the chosen pay way. It stays null until a choice is made and is sent unchanged by
     * submitOrder.
     */
    private String payWay;
    private void choosePayWay() {
        hideKeyboard();
        final String[] payWay2 = getResources().getStringArray(R.array.pay_way_2);
        String[] choices = new String[payWay2.length];
        // Each label is keyed with its array index, so which below is an index into payWay2.
        for(int i = 0 ; i < payWay2.length; i++){
            choices[i] = ChoiceDialog.toKey(payWay2[i],i);
        }
        new ChoiceDialog(context, choices, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int which) {
                editPayWay.setText(payWay2[which]);
                // Positions 0 to 7 map to fixed codes sent to the server, so the order of
                // R.array.pay_way_2 must match this switch. An index beyond 7 sets the field text
                // but leaves payWay unchanged.
                switch (which) {
                    case 0:
                        payWay = "Alipay";
                        break;
                    case 1:
                        payWay = "Weixin";
                        break;
                    case 2:
                        payWay = "Pos";
                        break;
                    case 3:
                        payWay = "Cash";
                        break;
                    case 4:
                        payWay = "transfer";
                        break;
                    case 5:
                        payWay = "Shop";
                        break;
                    case 6:
                        payWay = "Meituan";
                        break;
                    case 7:
                        payWay = "Other";
                        break;
                }
            }
        }, getResources().getString(R.string.pay_way_title));
    }
    /**
     * Camera and gallery both end in setReceiptUrl, so the last photo picked replaces any earlier
     * one.
     */
    @Override
    protected void onCameraPhotoTaken(String filePath) {
        setReceiptUrl(filePath);
    }
    @Override
    protected void onGalleryPicked(String photoPath) {
        setReceiptUrl(photoPath);
    }
    /**
     * Stores the path and previews it in receiptImage; nothing is uploaded until submit.
     */
    protected void setReceiptUrl(String url) {
        this.receiptUrl = url;
        ImageLoader.getInstance().displayImage(receiptUrl, receiptImage);
    }


    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The bytes are kept in receiptBytes and uploaded straight away; the upload callback
        // decides whether the order is sent.
        receiptBytes = BitmapUtil.bitmapToBytes(bitmap);
        uploadReceipt(receiptBytes);
    }
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // A failed load only shows a toast and hides the dialog; no order is sent.
        ToastUtils.showToastRes(R.string.load_image_failed);
        hideLoading();
    }
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
    private void submitOrder(String receiptUrl) {
        showDefaultLoading();
        // The form fields go to postUploadTerm as an ArrayMap. Name and mobile are trimmed before
        // they are added.
        Map<String, String> params = new ArrayMap<>();
        params.put("token", AppPreferences.getInstance().getToken());
        params.put("name", editName.getText().toString().trim());
        params.put("mobile", editMobile.getText().toString().trim());
        params.put("pay_way", payWay);
        // A null or empty receipt URL is sent as an empty invoice value rather than left out.
        String receiptUrl1 = ListUtils.isEmpty(receiptUrl) ? "": receiptUrl;
        params.put("invoice", receiptUrl1);
        params.put("term_id",termId);
        CacheApiClient.getApiService().postUploadTerm(params).enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                if (response.isSuccess() && response.body() != null){
                    // Status 0 means the order was accepted: the server's message is shown,
                    // RESULT_OK tells the caller, and the screen closes. Any other status only
                    // shows the message and leaves the form open for another try.
                    if (response.body().getStatus() == 0){
                        ToastUtils.showToast(response.body().getInfo());
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        ToastUtils.showToast(response.body().getInfo());
                    }

                }else {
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
    /**
     * Checks name, mobile and pay way in that order and stops at the first empty one, whose hint
     * begins the toast. Each field therefore needs a hint, because getHint().toString() is called
     * on it.
     */
    boolean validateInputs() {
        EditText[] editTexts = new EditText[]{editName, editMobile,editPayWay};
        for (EditText editText : editTexts) {
            if (ListUtils.isEmpty(editText.getText())) {
                ToastUtils.showToast(editText.getHint().toString() + "完整信息");
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a receipt upload that is still running when the screen is destroyed; a call that
        // was already cancelled is left alone.
        if (uploadCall != null && !uploadCall.isCanceled()) {
            uploadCall.cancel();
        }
    }
}
