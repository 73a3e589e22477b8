/*
 * Lets the user take or pick a photo, crop it, and upload it with an asana id and name supplied by
 * the caller, then returns RESULT_OK once the server accepts it. The cropped image arrives through
 * the static BitmapUtil.bitmap and is held in the bitmap field. That field decides three things:
 * whether tapping the image opens the source choice directly or first offers to replace it,
 * whether save can upload, and whether leaving asks for confirmation. addAsanaCall tracks the
 * upload in flight, so a second save press is ignored and onDestroy can cancel the request.
 */
package orange.com.manage.activity.ygway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.IntentUtils;
import com.android.helper.api.CacheApiClient;
import com.android.helper.loading.ChoiceDialog;
import com.android.helper.loading.PromptDialogFragment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.view.ExpandGridView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加瑜伽体式界面
 */
public class AddYogaAsanasActivity extends BaseActivity {
    @Bind(R.id.girdView_tag)
    ExpandGridView girdViewTag;
    @Bind(R.id.action_image)
    ImageView actionImage;
    @Bind(R.id.record_scrollview)
    ScrollView recordScrollview;

    /**
     * Null until a crop result arrives; it is recycled and set back to null after a successful
     * upload or a confirmed discard.
     */
    private Bitmap bitmap = null;
    private RestApiService apiService;
    private String asanaId;
    private String asanaName;
    private Context context = this;

    /**
     * Set when an upload is enqueued and cleared in both callbacks, so a non-null, executed call
     * means an upload is still running.
     */
    private Call<AppointmentResult> addAsanaCall;

    /**
     * Started for result with request code 115; the caller gets RESULT_OK only from a successful
     * upload, and the extra keys match those read in initView.
     */
    public static void start(Activity context, String asana_id, String asana_name) {
        Intent intent = new Intent(context, AddYogaAsanasActivity.class);
        intent.putExtra("asana_id", asana_id);
        intent.putExtra("asana_name", asana_name);
        context.startActivityForResult(intent, 115);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_asanas_add_layout;
    }


    @Override
    protected void initView() {
        // Either extra may be null; uploadAsana refuses to send in that case instead of failing
        // here.
        asanaId = getIntent().getStringExtra("asana_id");
        asanaName = getIntent().getStringExtra("asana_name");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.action_image, R.id.action_sava})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_image:
                // With no image yet the source choice opens at once; with an image the user is
                // first asked whether to replace it.
                if (bitmap == null) {
                    showImageSourceDialog();
                } else {
                    String[] items = new String[]{"更换图片::1", "取消::2"};
                    new ChoiceDialog(context, items, new ChoiceDialog.OnChoiceListener() {
                        @Override
                        public void onItemSelected(int position) {
                            // Only position 1 reopens the source dialog; any other choice leaves
                            // the current image in place.
                            if (position == 1) {
                                showImageSourceDialog();
                            }
                        }
                    }, null);

                }
                break;
            case R.id.action_sava:
                // A save press is dropped while an upload is running; because the callbacks clear
                // addAsanaCall, the user can retry after a failure.
                if (!(addAsanaCall != null && addAsanaCall.isExecuted())) {
                    uploadAsana();
                }
                break;
        }
    }

    private void uploadAsana() {

        // Both checks run before showLoading, so these early returns need no hideLoading.
        if (bitmap == null) {
            ToastUtils.showToast("请添加您要添加的体式图片");
            return;
        }
        if (asanaId == null || asanaName == null) {
            ToastUtils.showToast("标签还没有添加");
            return;
        }
        // The API service is fetched on the first upload and reused for later ones.
        if (apiService == null) {
            apiService = CacheApiClient.getInstance().getApiServiceInstance();
        }
        showLoading("上传中...");
        byte[] imgBytes = BitmapUtil.bitmapToBytes(bitmap);

        // The whole bitmap is sent as one request body, next to a map holding the stored token,
        // the asana id and the asana name.
        RequestBody requestPhoto = RequestBody.create(MediaType.parse("multipart/form-data"), imgBytes);

        Map<String, String> contentParams = new HashMap<>();
        contentParams.put("token", AppPreferences.getInstance().getToken());
        contentParams.put("asana_id", asanaId);
        contentParams.put("asana_name", asanaName);


        // Stored before enqueue so the save guard and onDestroy can see the running call.
        addAsanaCall = apiService.postAddAsana(contentParams, requestPhoto);

        addAsanaCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                // Cleared before anything else so any outcome allows another save press.
                addAsanaCall = null;
                if (response.isSuccess() && response.body() != null) {
                    // Status 0 means success; any other status gives "upload failed" and keeps the
                    // image, so pressing save again resends the same picture.
                    if (response.body().getStatus() == 0) {
                        hideLoading();
                        ToastUtils.showToast("上传成功");
                        // The drawable is removed before recycle so the ImageView never draws a
                        // recycled bitmap.
                        actionImage.setImageDrawable(null);
                        bitmap.recycle();
                        bitmap = null;
                        // The result goes back to the caller's request 115 before the screen
                        // closes.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        hideLoading();
                        ToastUtils.showToast("上传失败");
                    }
                } else {
                    hideLoading();
                    ToastUtils.showToast("体式上传失败，服务器异常");
                }

                }


            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable t) {
                addAsanaCall = null;
                hideLoading();
                ToastUtils.showToast("体式上传失败，服务器异常");
            }
        });
    }

    /**
     * Position 1 starts the base activity's camera flow and position 2 its gallery flow; each
     * reports back through onCameraPhotoTaken or onGalleryPicked.
     */
    public void showImageSourceDialog() {
        String[] items = new String[]{getString(R.string.from_camera) + "::1", getString(R.string.from_local_gallery) + "::2"};
        new ChoiceDialog(context, items, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 1) {
                    takeCameraPhoto();
                } else if (position == 2) {
                    pickImageFromGallery();
                }
            }
        }, null);
    }

    @Override
    protected void onCameraPhotoTaken(String filePath) {
        // Camera and gallery images both go through the crop step, whose result comes back in
        // onActivityResult as REQUEST_CROP_IMAGE.
        IntentUtils.cropImage(this, Uri.parse(filePath));
    }

    @Override
    protected void onGalleryPicked(String path) {
        IntentUtils.cropImage(this, Uri.parse(path));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IntentUtils.REQUEST_CROP_IMAGE && resultCode == Activity.RESULT_OK) {
            // The crop step passes the image through the static BitmapUtil.bitmap rather than the
            // Intent; the static is cleared once taken so a later screen does not pick it up
            // again.
            bitmap = BitmapUtil.bitmap;
            if (bitmap != null) {
                actionImage.setImageBitmap(bitmap);
                BitmapUtil.bitmap = null;
            }
        }
        // Super runs for every result, including the crop one, so the base activity still sees the
        // camera and gallery request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackClick() {
        // The toolbar back button follows the same discard rules as the hardware back key.
        confirmDiscard();
    }

    private void confirmDiscard() {
        // With no image the screen closes at once; with one, the user must confirm, and the bitmap
        // is recycled before closing.
        if (bitmap == null) {
            finish();
        } else {
            PromptDialogFragment.showConfirm(getFragmentManager(), new PromptDialogFragment.OnPromptClickListener() {
                @Override
                public void onConfirm() {
                    actionImage.setImageDrawable(null);
                    bitmap.recycle();
                    bitmap = null;
                    finish();
                }
            }, getString(R.string.dialog_alert_title), "确定放弃上传体式吗？");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The back key is always consumed here so it cannot close the screen without the discard
        // check; other keys go to super.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            confirmDiscard();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    @Override
    protected void onDestroy() {
        // A running upload is cancelled so its callbacks do not touch views of a destroyed
        // activity.
        if (addAsanaCall != null && addAsanaCall.isExecuted()) {
            addAsanaCall.cancel();
        }
        super.onDestroy();
    }
}
