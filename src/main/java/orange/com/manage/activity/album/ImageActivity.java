/*
 * Shows one image full screen from a URL given in the intent, and closes when the image is tapped.
 * startImage is the entry point; if the EXTRA_URL extra is absent, the activity finishes
 * immediately.
 */
package orange.com.manage.activity.album;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.view.preview.ImageContainer;

public class ImageActivity extends BaseActivity {

	/**
	 * The key shared by startImage and initView.
	 */
	public static String EXTRA_URL = "EXTRA_URL";

	private String imageUrl;

	public static void startImage(Context context, String url) {
		Intent intent = new Intent(context, ImageActivity.class);
		intent.putExtra(EXTRA_URL, url);
		context.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_image;
	}

	@Override
	protected void initView() {
		imageUrl = getIntent().getStringExtra(EXTRA_URL);
		if (imageUrl == null) {
			finish();
		} else {
			setToolbarVisible(true);
			// The URL goes through BitmapUtil.toFileUri, and null is passed as the load listener,
			// so load state is not tracked here.
			ImageContainer imageContainer = new ImageContainer(this, BitmapUtil.toFileUri(imageUrl), null);
			((RelativeLayout) findViewById(R.id.image_container)).addView(imageContainer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			imageContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/**
	 * Has nothing to load; all setup happens in initView.
	 */
	@Override
	protected void initData() {

	}

}
