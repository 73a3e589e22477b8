/*
 * Shows the signed-in user's profile from the server and starts an edit for whichever row is
 * tapped. initData fetches the user with the stored token, saves a non-null result to
 * AppPreferences and runs initView again to fill the rows. Text rows open an editor activity for a
 * result. The sex row picks a value in a dialog and passes it to updateUserInfo. The avatar row
 * goes from camera or gallery to crop and then upload. A RESULT_OK from an editor, or a successful
 * upload, reloads the user and sets this activity's own result to RESULT_OK.
 */
package orange.com.manage.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import orange.com.orangesports_library.model.UserBody;
import orange.com.orangesports_library.model.UserModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the signed-in user's profile and lets each row be edited. Request codes are 101 nickname,
 * 102 real name, 105 phone and 104 ID card; 103 is the avatar crop.
 */
public class UserProfileActivity extends BaseActivity {

    @Bind(R.id.user_profile_picture)
    RoundedImageView userProfilePicture;
    @Bind(R.id.layout_profile_pic)
    LinearLayout layoutProfilePic;
    @Bind(R.id.profile_name)
    TextView profileName;
    @Bind(R.id.layout_profile_name)
    LinearLayout layoutProfileName;
    @Bind(R.id.profile_sex)
    TextView profileSex;
    @Bind(R.id.layout_profile_sex)
    LinearLayout layoutProfileSex;
    @Bind(R.id.profile_real_name)
    TextView profileRealName;
    @Bind(R.id.layout_profile_real_name)
    LinearLayout layoutProfileRealName;
    @Bind(R.id.profile_telephone)
    TextView profileTelephone;
    @Bind(R.id.layout_profile_telephone)
    LinearLayout layoutProfileTelephone;
    @Bind(R.id.profile_id_card)
    TextView profileIdCard;
    @Bind(R.id.layout_profile_id_card)
    LinearLayout layoutProfileIdCard;

    /**
     * Used as the Intent origin in onClick and openEditor.
     */
    private Context context = this;
    private Call<UserBody> userInfoCall;
    /**
     * Rebuilt empty on each initView call, so entries that selectSex puts in it last only until
     * the user is next reloaded.
     */
    private Map<String, String> params;
    /**
     * Null until a getUserInfo response carries data; initView fills the rows only once this is
     * set.
     */
    private UserModel user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_profile;
    }

    @Override
    protected void initView() {
        // Runs before the null check, so params exists even on a call where user is still null,
        // and selectSex can put into it.
        params = new HashMap();

        if (user != null) {
            //头像
            ImageUtils.displayAvatar(user.getAvatar(), userProfilePicture);
            //昵称
            profileName.setText(user.getNick_name());
            //姓名
            profileRealName.setText(user.getName());
            //性别
            String genderStr;
            // Gender arrives as a numeric string. "0" maps to 未选择, "1" to 男, and "2" or any other
            // number falls to the default. A value that is not a whole number makes parseInt throw
            // NumberFormatException.
            int sex = Integer.parseInt(user.getGender());
            switch (sex) {
                case 0:
                    genderStr = "未选择";
                    break;
                case 1:
                    genderStr = "男";
                    break;
                default:
                    genderStr = "女";
                    break;
            }
            profileSex.setText(genderStr);
            //手机号
            profileTelephone.setText(user.getMobile());
            //身份证
            profileIdCard.setText(user.getPaper());
        }
    }

    @Override
    protected void initData() {

        showDefaultLoading();
        // Keeping the call in userInfoCall lets onDestroy cancel it while it is in flight.
        userInfoCall = ServiceGenerator.createService(RestApiService.class).getUserInfo(AppPreferences.getInstance().getToken());
        userInfoCall.enqueue(new Callback<UserBody>() {
            @Override
            public void onResponse(Call<UserBody> call, Response<UserBody> response) {

                hideLoading();
                // An unsuccessful status or an empty body only hides the loader and leaves the
                // rows as they were.
                if (response.isSuccess() && response.body() != null) {
                    user = response.body().getData();
                    if (user != null) {
                        // Saving before initView keeps the stored copy in step with what the rows
                        // are about to show.
                        AppPreferences.getInstance().saveUser(user);
                        // Running initView again fills every row and also replaces params with a
                        // new empty map.
                        initView();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserBody> call, Throwable t) {

                // Any failure reaches here, including a call that onDestroy cancelled.
                hideLoading();
                showExitDialog();
            }
        });
    }

    @OnClick({R.id.layout_profile_pic, R.id.layout_profile_name, R.id.layout_profile_sex, R.id.layout_profile_real_name,
            R.id.layout_profile_telephone, R.id.layout_profile_id_card})
    public void onClick(View view) {

        // Each case matches one of the six ids in the @OnClick list. Editor rows pass their title
        // string and a request code that onActivityResult later receives.
        switch (view.getId()) {
            case R.id.layout_profile_pic:
                showAvatarSourceDialog();
                break;

            case R.id.layout_profile_name:
                openEditor(getResources().getString(R.string.user_profile_name), 101);
                break;

            case R.id.layout_profile_sex:
                selectSex();
                break;

            case R.id.layout_profile_real_name:
                openEditor(getResources().getString(R.string.user_profile_real_name), 102);
                break;

            case R.id.layout_profile_telephone:
                // The phone row opens its own activity instead of the generic text editor.
                Intent intent = new Intent(context, UserUpdatePhoneActivity.class);
                // Uses the same toolbar_name extra key that openEditor uses.
                intent.putExtra("toolbar_name", getResources().getString(R.string.user_profile_telephone));
                startActivityForResult(intent, 105);
                break;

            case R.id.layout_profile_id_card:
                openEditor(getResources().getString(R.string.user_profile_id_card), 104);
                break;
        }
    }

    private void openEditor(String toolbarName, int requestCode) {

        // onActivityResult does not tell editor request codes apart, so any RESULT_OK from an
        // editor leads to the same reload.
        Intent intent = new Intent(context, UserEditTextActivity.class);
        intent.putExtra("toolbar_name", toolbarName);
        startActivityForResult(intent, requestCode);
    }

    public void showAvatarSourceDialog() {

        // The ::1 and ::2 suffixes match the selectId values 1 and 2 tested in the listener. Any
        // other id does nothing.
        String[] items = {getResources().getString(R.string.from_camera) + "::1",
                getResources().getString(R.string.from_local_gallery) + "::2"};

        new ChoiceDialog(this, items, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int selectId) {
                if (selectId == 1) {
                    takeCameraPhoto();
                } else if (selectId == 2) {
                    pickImageFromGallery();
                }
            }
        }, "更改头像");
    }

    /***
     * 选择性别
     ***/
    private void selectSex() {
        String[] items = {getResources().getString(R.string.sex_man) + "::1",
                getResources().getString(R.string.sex_women) + "::2"};

        // The token goes into the shared params map before the dialog opens, so the update sent on
        // a choice carries both token and gender.
        params.put("token", AppPreferences.getInstance().getToken());
        new ChoiceDialog(this, items, new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onItemSelected(int selectId) {

                // selectId is sent as a string, "1" for the first item and "2" for the second,
                // which initView later maps back to 男 and 女.
                params.put("gender", selectId + "");
                updateUserInfo(params, false);
                // The label is set straight from the choice, not from a reloaded user, and no
                // RESULT_OK is set for this change.
                profileSex.setText(selectId == 1 ? "男" : "女");
            }
        }, getResources().getString(R.string.title_select));
    }

    @Override
    protected void onCameraPhotoTaken(String filePath) {

        // Both picture sources lead to the same crop step, whose result comes back with
        // IntentUtils.REQUEST_CROP_IMAGE.
        IntentUtils.cropImage(this, Uri.parse(filePath));
    }

    @Override
    protected void onGalleryPicked(String pickImagePath) {

        IntentUtils.cropImage(this, Uri.parse(pickImagePath));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == IntentUtils.REQUEST_CROP_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The cropped image arrives through the static BitmapUtil.bitmap, not through the
                // result Intent. It is cleared before the upload so a later crop result cannot
                // pick it up again, and it is recycled only after bitmapToBytes has read it.
                Bitmap bitmap = BitmapUtil.bitmap;
                if (bitmap != null) {
                    BitmapUtil.bitmap = null;
                    uploadAvatar(BitmapUtil.bitmapToBytes(bitmap));
                    bitmap.recycle();
                }
            }
        } else {

            // Every other request code with RESULT_OK, from an editor or not, fetches the user
            // again and sets RESULT_OK so the caller learns the profile changed.
            if (resultCode == RESULT_OK) {
                
                initData();
                setResult(RESULT_OK);
            }
        }
        // super runs last, after this activity has handled the same result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 更新用户头像
     *
     * @param data
     */
    private void uploadAvatar(byte[] data) {

        showLoading("头像上传中...");
        // The whole byte array becomes the request body, labelled multipart/form-data, and the
        // token is sent with it.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), data);
        ServiceGenerator.createService(RestApiService.class).uploadeAwater(AppPreferences.getInstance().getToken(), requestBody)
                .enqueue(new Callback<AppointmentResult>() {
                    @Override
                    public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                        if (response.isSuccess() && response.body() != null) {
                            // Status 0 in the body means the upload was accepted, and only then is
                            // the user reloaded so the new avatar shows.
                            if (response.body().getStatus() == 0) {
                                ToastUtils.showToast("头像上传成功");
                                hideLoading();
                                initData();
                                setResult(RESULT_OK);
                            } else {
                                hideLoading();
                                ToastUtils.showToast("头像上传失败");
                            }

                        } else {
                            // An HTTP error or an empty body hides the loader without a toast.
                            hideLoading();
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
    protected void onDestroy() {
        super.onDestroy();
        // The user-info call is the only request held in a field, so it is the one cancelled here.
        if (userInfoCall != null) {
            userInfoCall.cancel();
        }
        hideLoading();
    }
}
