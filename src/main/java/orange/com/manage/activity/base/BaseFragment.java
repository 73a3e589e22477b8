/*
 * Base fragment with a loading dialog, a keyboard helper, an image viewer launcher and camera
 * capture. openCamera writes the photo to a new cache file through a FileProvider URI and starts
 * the camera with request code 101. onActivityResult then passes that file's URI to
 * onImageCaptured, or passes a result URI for code 102 to onImagePicked. Both hooks do nothing
 * unless a subclass overrides them.
 */
package orange.com.manage.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.android.helper.loading.loadingIndicatorView.LoadingDialog;
import com.longya.alertdialoglibrary.SweetAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import orange.com.manage.R;
import orange.com.manage.activity.album.ImageActivity;
import orange.com.orangesports_library.utils.ToastUtils;

public class BaseFragment extends Fragment {


    protected SweetAlertDialog dialog;

    private LoadingDialog loadingIndicator;

    private File cameraFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created here, so showLoading and showDefaultLoading must not be called
        // before onCreate.
        loadingIndicator = new LoadingDialog(getActivity());
    }

    public void showLoading(CharSequence text) {
        loadingIndicator.show(text);
    }

    public void showDefaultLoading() {
        loadingIndicator.show(getResources().getString(R.string.loading));
    }

    public void hideLoading() {
        // The null check lets hideLoading run even when onCreate never created the dialog.
        if (loadingIndicator != null) {
            loadingIndicator.dismiss();
        }

    }

    public void checkNetwork() {
        ToastUtils.showNoNetworkToast();
    }

    protected void onImageCaptured(String path) {
    }

    protected void onImagePicked(String path) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // For the camera the result intent is not read. The photo was written to cameraFile
            // through EXTRA_OUTPUT, so that file's URI is passed on, and only if the file exists.
            if (requestCode == 101) {// 调用相机拍照
                if ((cameraFile != null) && cameraFile.exists()) {
                    try {
                        String path = Uri.fromFile(cameraFile).toString();
                        onImageCaptured(path);
                    } catch (Exception e) {
                        Log.e("TAG", "onActivityResult PHOTO_REQUEST_CAREMA error", e);
                    }
                }
            } else if (requestCode == 102) {// 直接从相册获取
                // For request code 102 the picked image's URI comes from the result intent; with a
                // null intent nothing is delivered.
                if (data == null)
                    return;
                Uri originalUri = data.getData();
                try {
                    onImagePicked(originalUri.toString());
                } catch (Exception e) {
                    Log.e("TAG", "PHOTO_REQUEST_GALLERY exception", e);
                }

            }
        }

    }

    protected void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each call replaces cameraFile, so only the most recent capture can be delivered. When no
        // cache file can be created, a toast is shown and the camera is not opened.
        cameraFile = ImageLoader.getInstance().createCacheFile();

        if (cameraFile == null) {
            ToastUtils.showToastRes(R.string.sdcard_not_found);
        } else {
            // The authority is the package name plus ".fileprovider", and it must match the
            // FileProvider declared for the app.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", cameraFile));
            startActivityForResult(intent, 101);
        }
    }

    public void openImage(String url) {
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putExtra(ImageActivity.EXTRA_URL, url);
        startActivity(intent);
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens unless some view in the host activity has focus.
        if (imm != null && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the loading dialog when the view goes away, so it does not stay on screen
        // after the page is gone.
        hideLoading();
    }
}
