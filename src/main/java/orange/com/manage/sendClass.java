/*
 * Shows the fragment_mine layout and sends both camera and gallery results to image cropping. When
 * a crop returns RESULT_OK, the bitmap held in BitmapUtil.bitmap is saved to cameraFile. initView
 * and initData do nothing.
 */
package orange.com.manage;

import android.content.Intent;
import android.net.Uri;

import com.android.helper.IntentUtils;

import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.utils.BitmapUtil;

public class sendClass   extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {

    }



    @Override
    protected void onCameraPhotoTaken(String uri) {
        IntentUtils.cropImage(this, Uri.parse(uri));

    }

    @Override
    protected void onGalleryPicked(String uri) {
        IntentUtils.cropImage(this, Uri.parse(uri));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The cropped image is read from the static BitmapUtil field rather than from the result
        // Intent; super runs for every result.
        if (requestCode == IntentUtils.REQUEST_CROP_IMAGE && resultCode == RESULT_OK) {
            BitmapUtil.saveBitmapToFile(BitmapUtil.bitmap,cameraFile);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void initData() {

    }

}
