// Stand-in for the app's changed copy of Universal-Image-Loader (com.nostra13.universalimageloader.core.ImageLoader):
// only the members the app calls; the loading itself is done by Picasso 2.5.2.
package com.nostra13.universalimageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Keeps Universal-Image-Loader's singleton and entry names but hands display and load requests to
 * Picasso, so caching, threads and callback order follow Picasso. Results arrive through a Picasso
 * Target rather than an ImageLoadingListener, and no display option beyond the three placeholder
 * drawables is applied.
 */
public class ImageLoader {

    private static volatile ImageLoader instance;

    private Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Picasso keeps targets weakly: hold each caller's target until its load ends (main thread only). */
    private final Map<Target, Target> pending = new IdentityHashMap<>();

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    protected ImageLoader() {
    }

    /**
     * Takes a Context where Universal-Image-Loader's init takes an ImageLoaderConfiguration. As
     * there, a second init is ignored, but here it is ignored silently and the first context is
     * kept.
     */
    public synchronized void init(Context context) {
        if (this.context == null) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }
    }

    private synchronized Context context() {
        if (context == null) {
            throw new IllegalStateException("ImageLoader must be init with a context before use");
        }
        return context;
    }

    public void displayImage(String uri, ImageView imageView) {
        displayImage(uri, imageView, null);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        Picasso picasso = Picasso.with(context());
        if (TextUtils.isEmpty(uri)) {
            picasso.cancelRequest(imageView);
            if (options != null && options.imageForEmptyUri != 0) {
                imageView.setImageResource(options.imageForEmptyUri);
            } else {
                imageView.setImageDrawable(null);
            }
            return;
        }
        request(picasso, uri, options).into(imageView);
    }

    public void loadImage(String uri, Target target) {
        load(uri, null, null, target, null);
    }

    public void loadImage(String uri, ImageSize maxSize, Target target) {
        load(uri, maxSize, null, target, null);
    }

    public void loadImage(String uri, DisplayImageOptions options, Target target) {
        load(uri, null, options, target, null);
    }

    /** Loads a large image for the target; progressView (if any) is shown until the load ends. */
    public void displayBigImage(String uri, ImageSize maxSize, DisplayImageOptions options, Target target,
                                View progressView) {
        load(uri, maxSize, options, target, progressView);
    }

    /**
     * Decodes a local image (file:// or content:// URI) on the calling thread, sampled down so that it
     * fits maxSize and never scaled up. Returns null when it cannot be read.
     */
    public Bitmap loadLocalImageSyncNoZoom(String fileUri, ImageSize maxSize) {
        if (TextUtils.isEmpty(fileUri)) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(fileUri, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            if (maxSize != null && maxSize.getWidth() > 0 && maxSize.getHeight() > 0) {
                while (bounds.outWidth / sample > maxSize.getWidth() || bounds.outHeight / sample > maxSize.getHeight()) {
                    sample *= 2;
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return decode(fileUri, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** A new empty file in the external cache folder (e.g. for a camera picture); null without external storage. */
    public File createCacheFile() {
        File dir = context().getExternalCacheDir();
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        try {
            return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(String fileUri, BitmapFactory.Options options) throws IOException {
        Uri uri = Uri.parse(fileUri);
        InputStream in = uri.getScheme() == null || "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : context().getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private RequestCreator request(Picasso picasso, String uri, DisplayImageOptions options) {
        RequestCreator request = picasso.load(uri);
        if (options != null && options.imageOnLoading != 0) {
            request.placeholder(options.imageOnLoading);
        }
        if (options != null && options.imageOnFail != 0) {
            request.error(options.imageOnFail);
        }
        return request;
    }

    /** Ends in exactly one onBitmapLoaded or onBitmapFailed; a new load for the same target replaces the old one. */
    private void load(String uri, ImageSize maxSize, final DisplayImageOptions options, final Target target,
                      final View progressView) {
        final Picasso picasso = Picasso.with(context());
        Target previous = pending.remove(target);
        if (previous != null) {
            picasso.cancelRequest(previous);
        }
        // An empty URI ends in onBitmapFailed, posted to the main thread with the empty-URI
        // drawable or null. Universal-Image-Loader instead reports such a load at once as complete
        // with a null bitmap.
        if (TextUtils.isEmpty(uri)) {
            final Drawable empty = options != null && options.imageForEmptyUri != 0
                    ? context().getResources().getDrawable(options.imageForEmptyUri) : null;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.onBitmapFailed(empty);
                }
            });
            return;
        }
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        Target holder = new Target() {
            private void finish() {
                if (pending.get(target) == this) {
                    pending.remove(target);
                }
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                finish();
                target.onBitmapLoaded(bitmap, from);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                finish();
                target.onBitmapFailed(errorDrawable);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                target.onPrepareLoad(placeHolderDrawable);
            }
        };
        pending.put(target, holder);
        RequestCreator request = request(picasso, uri, options);
        if (maxSize != null) {
            request.resize(maxSize.getWidth(), maxSize.getHeight()).centerInside().onlyScaleDown();
        }
        request.into(holder);
    }
}
