/*
 * Lets the user change their avatar and nickname. The avatar flow runs as follows: the
 * change-profile button opens a camera-or-gallery dialog, the chosen picture goes to a crop step,
 * and onActivityResult takes the cropped bitmap from the shared static BitmapUtil.bitmap, uploads
 * it as bytes, and on success redraws the avatar and broadcasts refresh_me_fragment. The be-member
 * button sends the trimmed nickname with the stored token, and on status 0 returns RESULT_OK to
 * the caller and closes. The back key always asks for confirmation before leaving.
 */
package orange.com.manage.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.helper.IntentUtils;
import com.android.helper.loading.ChoiceDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserUpdateAvatar extends BaseActivity {

    private String nickName;
    @Bind(R.id.user_avatar)
    RoundedImageView userAvatar;
    @Bind(R.id.name_edit)
    EditText nameEdit;
    /**
     * Holds the nickname request so onDestroy can cancel it; the avatar upload call is not stored
     * here.
     */
    private Call<AppointmentResult> updateCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_upload_avatar;
    }

    @Override
    protected void initView() {
        // The avatar is drawn only when the stored user has a non-empty avatar value; otherwise
        // the layout's default image stays. uploadAvatar calls this again after a successful
        // upload.
        if(!ListUtils.isEmpty(AppPreferences.getInstance().getUser().getAvatar())){
            ImageUtils.displayAvatar(AppPreferences.getInstance().getUser().getAvatar(),userAvatar);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.be_member, R.id.change_profile_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_profile_btn:
                showAvatarSourceDialog();
                break;
            // The nickname is trimmed first, so input made only of spaces counts as empty and gets
            // the prompt toast instead of a request.
            case R.id.be_member:
                nickName = nameEdit.getText().toString().trim();
                if (ListUtils.isEmpty(nickName)) {
                    ToastUtils.showToast("请输入名字");
                } else {
                    // Clears the shared bitmap that onActivityResult reads after a crop, so an
                    // image left over from an earlier crop is not reused.
                    BitmapUtil.bitmap = null;
                    submitNickName();
                }
                break;
        }
    }

    private void submitNickName() {
        Map<String, String> map = new HashMap<>();
        map.put("nick_name", nickName);
        // The server gets the new nickname with the session token from AppPreferences; nothing
        // else about the user is sent.
        map.put("token", AppPreferences.getInstance().getToken());
        showLoading("修改中");
        updateCall = ServiceGenerator.createService(RestApiService.class).updateUserInfo(map);
        updateCall.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                hideLoading();
                // Status 0 in the body counts as success. Any other status, an HTTP error or an
                // empty body shows the same failure toast, and the screen stays open.
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        // RESULT_OK is set before finish so that the activity that started this
                        // screen receives it in its own result callback.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        hideLoading();
                        ToastUtils.showToast("修改失败");
                    }
                } else {
                    hideLoading();
                    ToastUtils.showToast("修改失败");
                }
            }

            @Override
            public void onFailure(Call<AppointmentResult> call, Throwable throwable) {
                hideLoading();
                ToastUtils.showToast("修改失败");
            }
        });
    }


    public void showAvatarSourceDialog() {
        // Each label carries a ::n suffix, and onItemSelected branches on positions 1 and 2 to
        // match those suffixes; any other position does nothing.
        String[] items = new String[]{getResources().getString(R.string.from_camera) + "::1",getResources().getString(R.string.from_local_gallery) + "::2"};
        new ChoiceDialog(this, items, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 1) {
                    takeCameraPhoto();
                } else if (position == 2) {
                    pickImageFromGallery();
                }
            }
        }, "更改头像");
    }

    /**
     * Both the camera hook and the gallery hook send the returned path to the same crop step, so
     * the two sources follow one path from here.
     */
    @Override
    protected void onCameraPhotoTaken(String path) {
        IntentUtils.cropImage(this, Uri.parse(path));
    }

    @Override
    protected void onGalleryPicked(String path) {
        IntentUtils.cropImage(this, Uri.parse(path));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IntentUtils.REQUEST_CROP_IMAGE) {
            if (resultCode == RESULT_OK) {

                // The cropped image is not read from the result intent but from the static
                // BitmapUtil.bitmap; if that is null, nothing is uploaded.
                Bitmap bitmap = BitmapUtil.bitmap;
                if (bitmap != null) {
                    // Post to server.
                    byte[] imageData = BitmapUtil.bitmapToBytes(bitmap);
                    uploadAvatar(imageData);
                    // Recycling is done after the bytes have been taken, because uploadAvatar only
                    // uses the byte array and never the bitmap itself.
                    bitmap.recycle();
                }
            }
        }else{
            // Any other request that returns RESULT_OK runs initData again.
            if(resultCode == RESULT_OK){
                initData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadAvatar(byte[] data) {
        showLoading("头像上传中...");
        // The raw bytes are sent as one body labelled multipart/form-data, together with the token
        // from AppPreferences.
        RequestBody avatarDate = RequestBody.create(MediaType.parse("multipart/form-data"), data);
        ServiceGenerator.createService(RestApiService.class).uploadeAwater(AppPreferences.getInstance().getToken(), avatarDate).enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().getStatus() == 0) {
                        ToastUtils.showToast("头像上传成功");
                        hideLoading();
                        // initView redraws from the avatar value stored in AppPreferences, and the
                        // broadcast lets other screens listening for refresh_me_fragment update as
                        // well.
                        initView();
                        sendActionBroadcast("refresh_me_fragment");
                    } else {
                        hideLoading();
                        ToastUtils.showToast("头像上传失败");
                    }
                } else {
                    // An HTTP error or an empty body only hides the loading view, with no message
                    // shown.
                    hideLoading();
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
     * The back key is always consumed and shows the discard dialog; the screen closes only if the
     * user confirms. All other keys go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showDiscardEditDialog();
                handled = true;
                break;
        }
        return handled ? handled : super.onKeyDown(keyCode, event);
    }


    private void showDiscardEditDialog() {
        com.android.helper.loading.PromptDialogFragment.showConfirm(this.getFragmentManager(), new com.android.helper.loading.PromptDialogFragment.OnPromptClickListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        }, getString(R.string.dialog_alert_title), getString(R.string.child_record_cancel_prompt));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The call is cancelled only if a nickname request has been made since the screen opened.
        if(updateCall != null){
            updateCall.cancel();
        }
    }
}
