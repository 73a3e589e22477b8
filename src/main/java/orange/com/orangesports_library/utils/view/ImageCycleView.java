/*
 * Overlays a row of dot views on a ViewPager and advances the pager with a self-reposting
 * runnable. setImageResources() copies the entries, rebuilds the adapter and dots, picks the first
 * page and starts the timer. A page listener keeps the dots on the current page. Touch, window
 * visibility and detachment remove or restart the same runnable. startImageCycle() removes any
 * pending post before adding one, so at most one is queued.
 */
package orange.com.orangesports_library.utils.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.image.ImageOptions;

/**
 * Image banner: pages through its images every three seconds, with a dot for each image, and
 * reports taps on an image. Cycling pauses while the user drags, after pushImageCycle() and while
 * the window is hidden; it resumes when the window shows again.
 */
public class ImageCycleView extends FrameLayout {

    /**
     * Milliseconds between automatic page changes, and before the first change after each restart.
     */
    private static final long CYCLE_DELAY = 3000;

    private final ViewPager pager;
    private final LinearLayout indicators;
    private final List<String> images = new ArrayList<>();
    private ImageClickListener clickListener;
    /**
     * When true, each entry goes through BitmapUtil.toFileUri before it is displayed.
     */
    private boolean localImages;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            // Wraps after the last page: with 3 images, index 2 goes to (2 + 1) % 3 = 0. With one
            // image or none nothing moves, but the runnable keeps reposting until removed.
            if (images.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size(), true);
            }
            postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageLoader.getInstance().init(context);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        indicators.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        params.bottomMargin = dp(8);
        addView(indicators, params);
        // Keeps the dots in step with every page change, whether the user or the timer made it.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    /**
     * @param imageUrls     the images, shown in this order
     * @param listener      told the position and view of a tapped image
     * @param firstPosition the image shown first
     * @param localImages   true when the entries are local file paths instead of web addresses
     */
    public void setImageResources(ArrayList<String> imageUrls, ImageClickListener listener, int firstPosition, boolean localImages) {
        // The entries are copied, so later changes to the caller's list do not reach the adapter;
        // null gives an empty banner.
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        this.clickListener = listener;
        this.localImages = localImages;
        // A fresh adapter makes the pager rebuild every page for the new entries.
        pager.setAdapter(new CycleAdapter());
        indicators.removeAllViews();
        // Dots are only made for two or more images; a single image shows none.
        for (int i = 0; images.size() > 1 && i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            indicators.addView(dot, params);
        }
        // Clamps to a valid page. With 3 images, 5 gives 2 and -1 gives 0; an empty list gives
        // min(5, -1) = -1, which is raised to 0.
        int first = Math.max(0, Math.min(firstPosition, images.size() - 1));
        pager.setCurrentItem(first, false);
        // Set directly, because the page listener is only told of changes, and the chosen page may
        // already be current, as with 0 on a fresh adapter.
        selectIndicator(first);
        startImageCycle();
    }

    /**
     * Pauses the automatic paging.
     */
    public void pushImageCycle() {
        removeCallbacks(cycle);
    }

    private void startImageCycle() {
        removeCallbacks(cycle);
        if (images.size() > 1) {
            postDelayed(cycle, CYCLE_DELAY);
        }
    }

    /**
     * Gives every dot a new oval background: opaque white for the selected position and
     * half-transparent white for the rest.
     */
    private void selectIndicator(int position) {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xffffffff : 0x80ffffff);
            indicators.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    /**
     * Pauses on touch down and restarts on lift or cancel, so after a drag the next automatic
     * change comes a full delay later.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pushImageCycle();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startImageCycle();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            startImageCycle();
        } else {
            pushImageCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        pushImageCycle();
        super.onDetachedFromWindow();
    }

    /**
     * Converts dp to pixels, rounding to the nearest: 6 dp at density 1.5 is 9.0 + 0.5, truncated
     * to 9.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface ImageClickListener {
        void onItemClick(int position, View imageView);
    }

    /**
     * Each page is a new ImageView, added on instantiate and removed on destroy; the view itself
     * is the page key, hence the identity check.
     */
    private class CycleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String image = images.get(position);
            ImageLoader.getInstance().displayImage(localImages ? BitmapUtil.toFileUri(image) : image,
                    imageView, ImageOptions.shopOptions);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Reports the position this page was built for, captured when the page was
                        // created.
                        clickListener.onItemClick(position, imageView);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
