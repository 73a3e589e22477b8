/*
 * Base activity for the app. It locks the screen to portrait and owns one loading dialog, and it
 * offers SweetAlertDialog prompts, fullscreen and translucent window modes, and camera and gallery
 * picking with runtime permissions. The camera path runs takeCameraPhoto, then a permission
 * request with code 2 if needed, then launchCamera, then result code 101, then onCameraPhotoTaken.
 * The gallery path runs pickImageFromGallery, then code 3, then launchGallery, then result 102,
 * then onGalleryPicked. It also sends profile updates through Retrofit, clears login state on
 * logout, sets the JPush alias and hashes text with MD5. onDestroy dismisses the stored dialog and
 * the loading dialog.
 */
package orange.com.manage.activity.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.helper.loading.loadingIndicatorView.LoadingDialog;
import com.longya.alertdialoglibrary.SweetAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Map;
import java.util.Set;

import orange.com.manage.R;
import orange.com.manage.activity.album.ImageActivity;
import orange.com.manage.application.BaseApplication;
import orange.com.orangesports_library.http.RestApiService;
import orange.com.orangesports_library.http.ServiceGenerator;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.UserModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.Md5;
import orange.com.orangesports_library.utils.ToastUtils;
import orange.com.orangesports_library.utils.ZeroArrayCheck;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseMobileActivity extends AppCompatActivity {

    private LoadingDialog loadingIndicator;

    protected SweetAlertDialog dialog;

    protected File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // showLoading and hideLoading use this single instance, so they work only after onCreate.
        loadingIndicator = new LoadingDialog(this);

    }

    private String loginActivityName ="LoginActivity";

    public void showLoading(CharSequence text) {
        loadingIndicator.show(text);
    }

    public void showDefaultLoading() {
        loadingIndicator.show(getResources().getString(R.string.loading));
    }

    public void hideLoading() {
        loadingIndicator.dismiss();
    }

    protected void checkNetwork() {
        ToastUtils.showNoNetworkToast();
    }

    /**
     * The dialog is stored in the field so that onDestroy can dismiss it. When data is true,
     * confirming puts "reload"=true into the launching intent, sets result code 1 with that intent
     * and finishes. When data is false, confirming only closes the dialog.
     */
    protected void showDialog(String title, String content, String confirmTxt, final int style,final boolean data) {
        dialog = new SweetAlertDialog(this, style)
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText(confirmTxt)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if (sweetAlertDialog != null && dialog != null) {
                            dialog.dismiss();
                            if (data){
                                Intent intent = getIntent();
                                intent.putExtra("reload",true);
                                BaseMobileActivity.this.setResult(1,intent);
                                finish();
                            }
                        }
                    }
                });
        dialog.show();
    }


    /**
     * Unlike showDialog, this dialog is kept in a local variable, so onDestroy does not dismiss
     * it.
     */
    public void showTitleDialog(String content) {
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, 3)
                .setTitleText(content);
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog clickedDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        sweetAlertDialog.show();
    }

    /**
     * Confirming closes the dialog and then finishes the activity.
     */
    protected void showExitDialog() {
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, 1)
                .setTitleText("");

        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog clickedDialog) {
                sweetAlertDialog.dismiss();
                finish();
            }
        });
        sweetAlertDialog.show();

    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 设置全屏或退出全屏
     */
    protected void setFullScreen(boolean setFullScreen) {

        // Entering fullscreen sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; leaving clears both,
        // so the two calls undo each other.
        if (setFullScreen) {
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    //相机拍照
    protected void onCameraPhotoTaken(String path) {
    }

    //相册选择
    protected void onGalleryPicked(String path) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {// 调用相机拍照
                // The photo goes to cameraFile through EXTRA_OUTPUT, so its URI is built from that
                // file and not read from the result intent. Nothing is delivered if the file is
                // missing.
                if (cameraFile != null && cameraFile.exists()) {
                    try {
                        String path = Uri.fromFile(cameraFile).toString();
                        Log.i("TAG", path + "拍照完成的路径");
                        onCameraPhotoTaken(path);
                    } catch (Exception e) {
                        Log.e("", "onActivityResult PHOTO_REQUEST_CAREMA error", e);
                    }
                }

            } else if (requestCode == 102) {// 直接从相册获取
                // Gallery results carry the picked image's URI in the intent data; a null intent
                // ends handling.
                if (data == null)
                    return;
                Uri originalUri = data.getData();
                try {
                    onGalleryPicked(originalUri.toString());
                } catch (Exception e) {
                    Log.e("", "PHOTO_REQUEST_GALLERY exception", e);
                }

            }
        }
    }

    protected void takeCameraPhoto() {

        // From API 23 the camera needs runtime permissions. If they are missing, the request uses
        // code 2, and onRequestPermissionsResult opens the camera once all are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasCameraPermissions()) {

                requestCameraPermissions(2);
            } else {
                launchCamera();
            }

        } else {
            launchCamera();
        }
    }

    protected void pickImageFromGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The gallery needs the storage permissions only, not the camera.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 3);
            } else {
                launchGallery();
            }
        } else {
            launchGallery();
        }
    }


    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A new cache file replaces cameraFile on each launch, and onActivityResult reads that
        // field, so only one capture can be pending at a time.
        cameraFile = ImageLoader.getInstance().createCacheFile();

        if (cameraFile == null) {
            ToastUtils.showToastRes(R.string.sdcard_not_found);
        } else {
            // The FileProvider authority is the package name plus ".fileprovider"; it must match
            // the provider declared for the app or getUriForFile fails.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile));
            startActivityForResult(intent, 101);

        }
    }

    private void launchGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 102 routes the picked image to onGalleryPicked in onActivityResult.
        startActivityForResult(intent, 102);
    }

    public String resolveImagePath(String imagePath) {
        // Paths that BitmapUtil.isFilesPath accepts go through normalizeEmpty; any other path is
        // turned into a file URI by toFileUri.
        return BitmapUtil.isFilesPath(imagePath) ? BitmapUtil.normalizeEmpty(imagePath) : BitmapUtil.toFileUri(imagePath);
    }


    private boolean hasCameraPermissions() {
        // All three permissions (camera, write storage, read storage) must be granted; if any one
        // is missing, requestCameraPermissions asks for all of them.
        return (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestCameraPermissions(int code) {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, code);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            // PERMISSION_GRANTED is 0, so an all-zero array means every requested permission was
            // granted. If any was denied, nothing opens and no message is shown.
            if (ZeroArrayCheck.isAllZero(grantResults)) {
                launchCamera();
            }
        } else if (requestCode == 3) {
            if (ZeroArrayCheck.isAllZero(grantResults)) {
                launchGallery();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(Map<String, String> content, final boolean back) {
        // Shows the loading dialog and sends the update asynchronously. A successful response
        // whose body status is 0 counts as success: it hides loading and, only when back is true,
        // returns RESULT_OK and finishes. Any other status, an empty or failed response, or a
        // network failure hides loading and shows a toast.
        showLoading("");
        RestApiService apiService = ServiceGenerator.createService(RestApiService.class);
        Call<AppointmentResult> call = apiService.updateUserInfo(content);
        call.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                if (response.isSuccess() && response.body() != null) {
                    hideLoading();
                    if (response.body().getStatus() == 0) {
                        // 修改成功
                        if (back) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        hideLoading();
                        ToastUtils.showToast("");
                    }
                } else {
                    hideLoading();
                    ToastUtils.showToast("");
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
     * Follows the same flow as updateUserInfo but posts to the teacher-info endpoint; a status of
     * 0 means success and back decides whether to finish with RESULT_OK.
     */
    public void updateTeacherInfo(Map<String,String> map, final boolean back){
        showLoading("");
        RestApiService apiService = ServiceGenerator.createService(RestApiService.class);
        Call<AppointmentResult> call = apiService.postUpdateTeacherInfo(map);
        call.enqueue(new Callback<AppointmentResult>() {
            @Override
            public void onResponse(Call<AppointmentResult> call, Response<AppointmentResult> response) {
                if (response.isSuccess() && response.body() != null) {
                    hideLoading();
                    if (response.body().getStatus() == 0) {
                        // 修改成功
                        if (back) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        hideLoading();
                        ToastUtils.showToast("");
                    }
                } else {
                    hideLoading();
                    ToastUtils.showToast("");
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
     * 发送指定 action 的广播
     **/
    public void sendActionBroadcast(String action) {
        // The broadcast carries only the action string, with no extras and no target package.
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * 清空缓存信息
     **/
    public void logout() {
        // Clears the stored user, the login flag, the token and the group id, then stops JPush. It
        // does not close the activity or open another screen.
        AppPreferences.getInstance().clearUser();
        AppPreferences.getInstance().setLoggedIn(false);
        AppPreferences.getInstance().setToken("");
        AppPreferences.getInstance().setGroupId("");

        JPushInterface.stopPush(getApplicationContext());

    }

    /**
     * 设置极光推送别名
     **/
    public void setPushAlias(UserModel model) {
        // The call is skipped once hasAlias is set. Status 0 sets the flag, so later calls do
        // nothing. Status 6002, which the log reports as a timeout, leaves the flag unchanged, and
        // any other status clears it, so both cases try again on the next call. The alias is the
        // member id.
        if (!AppPreferences.getInstance().isHasAlias()) {
            JPushInterface.setAliasAndTags(BaseApplication.getAppContext(), model.getMember_id(), null, new TagAliasCallback() {
                @Override
                public void gotResult(int status, String alias, Set<String> tags) {
                    switch (status) {
                        case 0:
                            Log.i("TAG", "别名设置成功");
                            AppPreferences.getInstance().setHasAlias(true);
                            break;
                        case 6002:
                            Log.i("TAG", "设置别名超时");
                            ToastUtils.showToast("");
                            break;
                        default:
                            Log.i("TAG", "Failed with errorCode = " + status);
                            ToastUtils.showToast("");
                            AppPreferences.getInstance().setHasAlias(false);
                            break;

                    }
                }
            });
        }

    }

    public void openImage(String url) {
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra(ImageActivity.EXTRA_URL, url);
        startActivity(intent);
    }

    /**
     * 用户信息加密
     */
    public String hashText(String text) {
        // Takes the MD5 hex of the text, lowercases it, takes the MD5 hex of that string and
        // lowercases the result.
        String pwdMd5 = Md5.md5Hex(Md5.md5Hex(text).toLowerCase() + "");
        pwdMd5 = pwdMd5.toLowerCase();
        return pwdMd5;
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog kept by showDialog before the window is destroyed.
        if (dialog != null) {
            dialog.dismiss();
        }
        hideLoading();
        super.onDestroy();
    }

    /**
     * 检查网络
     */
    public static Boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result is false; otherwise it is the active network's
        // isAvailable.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info == null ? false : info.isAvailable();
    }

    /**
     * 透明状态栏(部分页面含有自定的toolbar时使用)
     */
    public void setTranslucentStatus() {
        // Only on API 19 and above. Both the status bar and the navigation bar become translucent,
        // so the content is drawn behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
