/*
 * Fills the hooks of BasePhotoSwapActivity. The action button is labelled save and calls
 * saveCurrentImage, the back button closes the screen, and each image URL the base class asks for
 * is returned through BitmapUtil.normalizeEmpty.
 */
package orange.com.manage.activity.album;

import android.view.View;
import android.widget.Button;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.BitmapUtil;

/**
 * Preview of network images that lets the user save the current one to the phone.
 */
public class SaveLocalPhotoSwapActivity extends BasePhotoSwapActivity {

	@Override
	public void setupActionButton(Button button) {
		button.setText(R.string.classes2_save);
		// Both buttons are made visible here.
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveCurrentImage();
			}
		});
	}

	@Override
	public void setupBackButton(Button button) {
		button.setText(R.string.preview_back);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public String getImageUrl(String url) {
		return BitmapUtil.normalizeEmpty(url);
	}
}
