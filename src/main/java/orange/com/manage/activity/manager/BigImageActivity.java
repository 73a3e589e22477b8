/*
 * Shows one image full-screen and lets the user replace it from the camera or the gallery.
 * initView reads the image path from EXTRA_URL and finishes at once when it is absent. Otherwise
 * it adds an ImageContainer for the image and wires the update button to a source-choice dialog;
 * tapping the image closes the screen. When BaseActivity reports a taken or picked photo, the new
 * path is returned to the caller as newPicUrl with RESULT_OK.
 */
package orange.com.manage.activity.manager;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.helper.loading.ChoiceDialog;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.view.preview.ImageContainer;

public class BigImageActivity extends BaseActivity
{
    public static String EXTRA_URL_KEY = "EXTRA_URL";

    private Button updateButton;
    private ImageContainer imageContainer;
    private RelativeLayout imageLayout;
    private String imageUrl;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_manager_big_image;
    }

    @Override
    protected void initView()
    {
        imageUrl = getIntent().getStringExtra(EXTRA_URL_KEY);
        if (imageUrl == null)
        {
            finish();
        }
        else
        {
            updateButton = (Button) findViewById(R.id.update_recipe);
            setToolbarVisible(true);
            // showImage must run before the image click listener below is set, because showImage
            // is what creates imageContainer.
            showImage();

            updateButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    showImageSourceDialog();
                }
            });

            imageContainer.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });
        }
    }

    private void showImage()
    {
        // A new container is built on every call, so callers clear imageLayout first to keep views
        // from stacking.
        imageContainer = new ImageContainer(this, BitmapUtil.toFileUri(imageUrl), null);
        imageLayout = (RelativeLayout) findViewById(R.id.image_container);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        imageLayout.addView(imageContainer, params);
    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void onCameraPhotoTaken(String picurl)
    {
        // Camera and gallery results are handled identically: the path is stored, the view is
        // refreshed, and the path is returned under newPicUrl before finishing.
        imageUrl = picurl;
        imageLayout.removeAllViews();
        showImage();

        Intent intent = new Intent();
        intent.putExtra("newPicUrl", picurl);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onGalleryPicked(String picurl)
    {
        imageUrl = picurl;
        imageLayout.removeAllViews();
        showImage();

        Intent intent = new Intent();
        intent.putExtra("newPicUrl", picurl);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void showImageSourceDialog()
    {
        // the number after "::" is the id handed back to the listener
        String[] items = new String[]{getResources().getString(R.string.from_camera) + "::" + 1,
                getResources().getString(R.string.from_local_gallery) + "::" + 2};
        new ChoiceDialog(this, items, new ChoiceDialog.OnChoiceListener()
        {

            @Override
            public void onItemSelected(int which)
            {
                // Ids 1 and 2 come from the item strings above; any other id does nothing.
                switch (which)
                {
                    case 1:
                    {
                        takeCameraPhoto();
                        break;
                    }

                    case 2:
                    {
                        pickImageFromGallery();

                        break;
                    }
                }
            }
        }, "更改收据");
    }
}
