/*
 * Shows a full-screen, swipeable preview of a list of images, and subclasses supply the action
 * button, back button and URL mapping through abstract hooks. The static starters put a list of
 * PreviewModel and a start index into the intent, and onCreate reads them back. After the subclass
 * wires its buttons, initPager builds the adapter and jumps to the clamped index. The shared
 * position field is moved by the page-change listener and read by saveCurrentImage and by
 * subclasses. Each page reports load results through imageLoadListener, which marks the matching
 * model; saving proceeds only once that flag is set, and the fetched bitmap arrives in
 * onBitmapLoaded.
 */
package orange.com.manage.activity.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseMobileActivity;
import orange.com.orangesports_library.model.PreviewModel;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.ImageSaver;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.view.preview.ImageContainer;

public abstract class BasePhotoSwapActivity extends BaseMobileActivity implements Target {

	/**
	 * Replaced in onCreate by the intent's list; the adapter keeps a reference to this same list,
	 * so subclass removals take effect once initPager rebuilds the pager.
	 */
	public ArrayList<PreviewModel> images = new ArrayList<>();
	private TextView countView;
	private PhotoPagerAdapter adapter;
	protected ViewPager viewPager;
	private View actionContainer;

	/**
	 * Index of the page on screen; it comes from the intent, is clamped in initPager and is
	 * updated on every page selection.
	 */
	protected int position = 0;

	/**
	 * Both starters use the same extra keys that onCreate reads, so the activity must be launched
	 * through them or through an intent carrying the same keys.
	 */
	public static <T extends BasePhotoSwapActivity> void startPreview(
			Context context,
			Class<T> cls,
			ArrayList<PreviewModel> images,
			int position) {
		Intent intent = new Intent(context, cls);
		intent.putExtra("extra_images", images);
		intent.putExtra("default_position", position);
		context.startActivity(intent);
	}

	public static <T extends BasePhotoSwapActivity> void startPreviewForResult(
			Activity activity,
			Class<T> cls,
			ArrayList<PreviewModel> images,
			int position,
			int requestCode) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra("extra_images", images);
		intent.putExtra("default_position", position);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Wraps each URL in a model; when ListUtils reports the input as empty, the result is an empty
	 * list rather than null.
	 */
	public static ArrayList<PreviewModel> toPreviewModels(ArrayList<String> urls) {
		ArrayList<PreviewModel> result = new ArrayList<>();
		if (!ListUtils.isEmpty(urls)) {
			for (String url : urls) {
				result.add(new PreviewModel(url));
			}
		}
		return result;
	}

	/**
	 * Inverse of toPreviewModels; subclasses use it to return the remaining URLs as plain strings.
	 */
	public static ArrayList<String> toUrls(ArrayList<PreviewModel> models) {
		ArrayList<String> result = new ArrayList<>();
		if (!ListUtils.isEmpty(models)) {
			for (PreviewModel model : models) {
				result.add(model.getDataUrl());
			}
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fades in here, and finish uses the same fade pair when closing.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

		setContentView(R.layout.activity_preview_photo);

		// Must exist before any save, because onBitmapLoaded writes through it.
		bitmapSaver = new ImageSaver();
		images = getIntent().getParcelableArrayListExtra("extra_images");
		position = getIntent().getIntExtra("default_position", 0);

		// The button hooks run before viewPager is looked up, so they cannot use the pager
		// directly at this point.
		setupActionButton((Button) findViewById(R.id.photo_btn_action));
		setupBackButton((Button) findViewById(R.id.photo_btn_back));

		actionContainer = findViewById(R.id.action_container);
		countView = (TextView) findViewById(R.id.photo_text);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// Registered before initPager, so every later page change keeps position and the counter
		// in sync.
		viewPager.setOnPageChangeListener(pageChangeListener);
		initPager();
	}

	/**
	 * Called from imageLoadListener after a model's loaded flag is set, for both successful and
	 * failed loads.
	 */
	protected void onImageDataLoaded(PreviewModel model) {
		// override if need
	}

	/**
	 * Maps a model's data URL to the string each page's ImageContainer loads.
	 */
	public abstract String getImageUrl(String url);

	public abstract void setupActionButton(Button button);

	public abstract void setupBackButton(Button button);

	/**
	 * Shows a 1-based index; for example, position 2 with 5 images formats the string with 3 and
	 * 5.
	 */
	protected void updateCount(int position) {
		countView.setText(getString(R.string.preview_count, position + 1, images.size()));
	}

	/**
	 * Builds one ImageContainer per list item; a fresh instance is created on every initPager
	 * call.
	 */
	class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPage(container, position);
		}

		private ArrayList<PreviewModel> items;
		private BasePhotoSwapActivity activity;

		public PhotoPagerAdapter(ArrayList<PreviewModel> items, BasePhotoSwapActivity activity) {
			this.items = items;
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * Tapping any page toggles the action bar together with full-screen mode.
		 */
		public View createPage(ViewGroup container, int position) {
			String url = items.get(position).getDataUrl();
			ImageContainer imageContainer = new ImageContainer(container.getContext(),
					activity.getImageUrl(url), imageLoadListener);
			container.addView(imageContainer, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			imageContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If the bar is visible, it is hidden and full screen turns on; otherwise the
					// bar is shown and full screen turns off.
					if (actionContainer.getVisibility() == View.VISIBLE) {
						setFullScreen(true);
						actionContainer.setVisibility(View.GONE);
					} else {
						setFullScreen(false);
						actionContainer.setVisibility(View.VISIBLE);
					}
				}
			});
			return imageContainer;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object currentView) {
			// Removes the view that instantiateItem added, which isViewFromObject identifies by
			// reference.
			if (currentView != null) {
				container.removeView((View) currentView);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}
	}

	private ImageSaver bitmapSaver ;

	/**
	 * Acts only on the visible page, and only after its image has reported a successful load;
	 * otherwise it shows a toast. The bitmap arrives later in onBitmapLoaded.
	 */
	protected void saveCurrentImage() {
		if (!images.get(position).isDataLoaded()){
			Toast.makeText(this, R.string.toast_image_not_loaded, Toast.LENGTH_LONG).show();
		}else {
			PreviewModel model = images.get(position);
			if (model.isDataLoaded()) {
				String url = model.getDataUrl();
				// This activity is passed as the load callback.
				ImageLoader.getInstance().loadImage(BitmapUtil.normalizeEmpty(url), this);
			}
		}
	}


	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the shared position current so saves and subclass deletions act on the visible
			// page.
			BasePhotoSwapActivity.this.position = position;
			refreshCount();
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	private ImageContainer.ImageLoadListener imageLoadListener = new ImageContainer.ImageLoadListener() {
		@Override
		public void onImageLoaded(String url, boolean success) {
			// Matches by substring, so any loaded URL that contains a model's data URL counts;
			// only the first matching model is updated.
			for (PreviewModel model : images) {
				if (url != null && url.contains(model.getDataUrl())) {
					model.setDataLoaded(success);
					onImageDataLoaded(model);
					break;
				}
			}
		}
	};

	/**
	 * Runs from onCreate and again after the list changes; it clamps position to the last index,
	 * for example position 4 with 3 images becomes 2.
	 */
	protected void initPager() {
		if (position >= images.size()){
			position = images.size() - 1;
		}
		// Builds a new adapter instead of notifying the old one, so every page is recreated from
		// the current list.
		adapter = new PhotoPagerAdapter(images, this);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(position);
		refreshCount();
	}

	private void refreshCount() {
		updateCount(position);
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		// Writes the bitmap through ImageSaver using the application context.
		if(bitmap != null){
			bitmapSaver.saveBitmap(bitmap, getApplicationContext());
		}
	}

	@Override
	public void onBitmapFailed(Drawable errorDrawable) {

	}

	@Override
	public void onPrepareLoad(Drawable placeHolderDrawable) {

	}

	/**
	 * Fades out to match the transition used in onCreate.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

}
