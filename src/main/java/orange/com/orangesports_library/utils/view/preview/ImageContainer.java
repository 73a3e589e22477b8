/*
 * Shows one remote image in a page-sized ImageView driven by a single Matrix. The constructor
 * starts the load with a spinner, and the Target callbacks receive either the bitmap or the error
 * drawable. fitImage resets the matrix to a centred, aspect-preserving fit with zoom 1. zoomBy and
 * panning change the matrix on top of that fit, and applyMatrix pulls the result back so the image
 * stays centred or edge to edge. Touches feed a pinch detector and a tap/scroll detector, and the
 * listener is told the URL and whether the load succeeded.
 */
package orange.com.orangesports_library.utils.view.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageSize;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * One page of the photo viewer: loads the image (with a spinner meanwhile), fits it to the page,
 * and lets the user zoom it (pinch or double tap) and move it while zoomed. A single tap is a
 * click of the container.
 */
public class ImageContainer extends FrameLayout implements Target {

    /**
     * Limits are relative to the fitted size, so 4 means four times the fit, not four times the
     * bitmap's pixels.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final String url;
    private final ImageLoadListener listener;
    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Stays null until a bitmap arrives. fitImage and applyMatrix then only reset or apply the
     * matrix without measuring.
     */
    private Bitmap bitmap;
    /** The zoom on top of the fitted size, 1 when the image just fits. */
    private float zoom = 1f;

    public ImageContainer(Context context, String url, ImageLoadListener listener) {
        super(context);
        this.url = url;
        this.listener = listener;
        imageView = new ImageView(context);
        // Only the MATRIX scale type makes setImageMatrix take effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is the change since its last event, so zoomBy multiplies
                // it into the current zoom.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once the double-tap timeout has passed without a second tap, so a
                // double tap never also clicks.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles: from any zoom above 1 it returns to the fit, otherwise it
                // zooms to 2 around the tapped point.
                if (zoom > 1f) {
                    fitImage();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoom > 1f) {
                    // The distances are previous minus current position, hence the negation to
                    // move the image with the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
        ImageLoader.getInstance().init(context);
        int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        // Asks for at most the screen's longer side in both directions, for example 1920 × 1920 on
        // a 1080 × 1920 screen.
        ImageLoader.getInstance().displayBigImage(url, new ImageSize(maxSide, maxSide), null, this, progressBar);
    }

    @Override
    public void onBitmapLoaded(Bitmap loaded, Picasso.LoadedFrom from) {
        bitmap = loaded;
        imageView.setImageBitmap(loaded);
        // The view may not be laid out yet; onSizeChanged fits the image again once it has a size.
        fitImage();
        if (listener != null) {
            listener.onImageLoaded(url, true);
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        progressBar.setVisibility(GONE);
        // CENTER shows the error drawable unscaled, since the fit matrix applies only to the
        // bitmap.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageDrawable(errorDrawable);
        if (listener != null) {
            listener.onImageLoaded(url, false);
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Shows the whole image centred in the page.
     */
    private void fitImage() {
        zoom = 1f;
        matrix.reset();
        // With no bitmap or no size, the matrix stays at identity.
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        imageView.setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the target zoom: zoom 3 with factor 2 becomes 4, and zoom 1.2 with factor 0.8
        // gives 0.96, which becomes 1 and falls back to a plain fit.
        float target = Math.max(1f, Math.min(MAX_SCALE, zoom * factor));
        if (target == 1f) {
            fitImage();
            return;
        }
        // Scales by the ratio to the new zoom, for example 2 to 3 is ×1.5, around the gesture's
        // focus point.
        matrix.postScale(target / zoom, target / zoom, focusX, focusY);
        zoom = target;
        applyMatrix();
    }

    /**
     * Keeps the zoomed image covering the page where it can.
     */
    private void applyMatrix() {
        if (bitmap != null) {
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            // If narrower than the page, the image is centred: a 1000 px page and an 800 px image
            // with left 50 get dx 50. If wider, any gap at the left or right edge is closed.
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            // Applies the same rule vertically: centred when it fits, otherwise no gap at the top
            // or bottom.
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            matrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While zoomed, a pager around the page must not take the drag.
        if (getParent() != null) {
            // Also covers two fingers at fit size, so a pinch that starts unzoomed is not taken by
            // the pager.
            getParent().requestDisallowInterceptTouchEvent(zoom > 1f || event.getPointerCount() > 1);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always claims the events so the detectors see the whole gesture, including the up that
        // confirms a tap.
        return true;
    }

    public interface ImageLoadListener {
        void onImageLoaded(String url, boolean success);
    }
}
