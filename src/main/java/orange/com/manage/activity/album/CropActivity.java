/*
 * Loads the image at the intent's data URI, shows it in a fixed-ratio crop view, and hands the
 * crop back to the caller. Loading is asynchronous: onBitmapLoaded builds the crop view, and until
 * then the complete button only shows a toast. The cropped bitmap travels through the static
 * BitmapUtil.bitmap field rather than the result intent, so the caller reads it after RESULT_OK.
 * If the load cannot start or the bitmap fails to load, the activity ends with RESULT_CANCELED.
 */
package orange.com.manage.activity.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseMobileActivity;
import orange.com.orangesports_library.utils.BitmapUtil;

public class CropActivity extends BaseMobileActivity implements Target {

	private RelativeLayout container;
	private CropImageView cropView;
	/**
	 * The default ratio is 320:320, a square; positive image_width and image_height extras
	 * override it.
	 */
	private int targetWidth = 320;
	private int targetHeight = 320;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		ImageLoader.getInstance().init(this);
		container = (RelativeLayout) findViewById(R.id.container_layout);
		// A missing data URI makes uri.toString throw here; the catch turns that into a cancelled
		// result.
		try {
			Uri uri = getIntent().getData();
			ImageLoader.getInstance().loadImage(BitmapUtil.toFileUri(uri.toString()), this);
		}catch (Exception e){
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});
		findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnCroppedImage();
			}
		});
	}

	/**
	 * The container is cleared first, so a repeated load still leaves a single crop view.
	 */
	private void showCropView(final Bitmap bitmap) {
		cropView = new CropImageView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
				(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		cropView.setLayoutParams(params);
		container.removeAllViews();
		container.addView(cropView);
		cropView.setImageBitmap(bitmap);
		cropView.setFixedAspectRatio(true);
		// A missing or non-positive extra keeps its default; for example, width 640 with height
		// 480 gives 4:3, while width 640 alone gives 640:320, which is 2:1.
		int imageWidth = getIntent().getIntExtra("image_width", -1);
		if (imageWidth > 0) targetWidth = imageWidth;
		int imageHeight = getIntent().getIntExtra("image_height", -1);
		if (imageHeight > 0) targetHeight = imageHeight;
		cropView.setAspectRatio(targetWidth, targetHeight);
		// guidelines shown on touch
		cropView.setGuidelines(1);
	}

	private void returnCroppedImage() {
		if (cropView != null) {
			// The crop is handed over through a static field, which the caller must read after
			// RESULT_OK.
			BitmapUtil.bitmap = cropView.getCroppedImage();
			setResult(Activity.RESULT_OK);
			finish();
		} else {
			// cropView stays null until the bitmap has arrived, so completing before then only
			// shows this toast.
			Toast.makeText(this, R.string.image_loading, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBitmapFailed(Drawable errorDrawable) {
		// A load failure shows a short toast and ends the activity as cancelled.
		Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		showCropView(bitmap);
	}

	@Override
	public void onPrepareLoad(Drawable placeHolderDrawable) {

	}
}
