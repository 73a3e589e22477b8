/*
 * Extends the preview so the user can delete photos, and returns the URLs that remain. A delete
 * removes the current entry and rebuilds the pager, or finishes when the last photo goes; the
 * confirm button also finishes. The result code becomes RESULT_OK once anything has been deleted
 * and is RESULT_CANCELED otherwise, with the URL list attached either way.
 */
package orange.com.manage.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.BitmapUtil;

public class DeletablePhotoSwapActivity extends BasePhotoSwapActivity {

	/**
	 * Set to RESULT_OK on the first deletion and never reset.
	 */
	private int resultCode = RESULT_CANCELED;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setupActionButton(Button button) {
		button.setBackgroundResource(R.drawable.bt_delete);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resultCode = RESULT_OK;
				// When the last image is removed, the activity finishes at once with an empty list
				// instead of rebuilding an empty pager.
				if (images.size() == 1) {
					images.remove(position);
					finishWithResult();
				} else {
					images.remove(position);
					// initPager clamps position, so deleting the final page moves to the new last
					// page.
					initPager();
				}
			}
		});
	}

	@Override
	public void setupBackButton(Button button) {
		button.setBackgroundResource(R.drawable.bt_sure);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult();
			}
		});
	}

	@Override
	public String getImageUrl(String url) {
		// Paths that BitmapUtil.isFilesPath recognizes are normalized, and all other URLs are
		// converted to file URIs.
		return BitmapUtil.isFilesPath(url) ? BitmapUtil.normalizeEmpty(url) : BitmapUtil.toFileUri(url);
	}

	private void finishWithResult() {
		Intent data = new Intent();
		// The same result key is used by ImageBrowseActivity and PhotoGroupActivity for their
		// lists.
		data.putExtra("common.def.unique.key", toUrls(images));
		setResult(resultCode, data);
		finish();
	}

}
