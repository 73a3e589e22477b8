package com.android.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import orange.com.manage.activity.album.CropActivity;

public class IntentUtils {

    /**
     * Request code of the crop screen; its result (RESULT_OK) leaves the cropped image in
     * BitmapUtil.bitmap.
     */
    public static final int REQUEST_CROP_IMAGE = 103;

    /**
     * Opens the crop screen for the image at uri.
     */
    public static void cropImage(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.setData(uri);
        activity.startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }
}
