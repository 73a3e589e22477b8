/*
 * Loads a bitmap for a local image path off the main thread and puts it into an ImageView. On an
 * io scheduler it first looks in BitmapCache under url.hashCode(), otherwise it loads the file
 * through ImageLoader and stores the result in the cache. As a last step it falls back to the
 * cache or the R.mipmap.ic_index resource. The single result is delivered on the main thread, and
 * a null bitmap leaves the ImageView unchanged.
 */
package com.android.helper.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.nostra13.universalimageloader.core.ImageLoader;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.BitmapUtil;

public class ImageHelper {

    public static void loadImage(final String url, final ImageView imageView) {
        Observable.create(new Observable.OnSubscribe() {
            Bitmap bitmap;

            @Override
            public void call(Object o) {
                loadBitmap((Subscriber) o);
            }

            public void loadBitmap(Subscriber<? super Bitmap> subscriber){
                // Looked up here, on the io thread that runs the subscription.
                bitmap = BitmapCache.getInstance().get(url.hashCode());
                try {
                    if (bitmap == null) {
                        // The path is turned into a file URI and loaded within BitmapUtil.maxSize.
                        // A successful load is cached under the same hash key, so later calls skip
                        // the loader.
                        bitmap = ImageLoader.getInstance().loadLocalImageSyncNoZoom(BitmapUtil.toFileUri(url), BitmapUtil.maxSize);
                        if (bitmap != null) {
                            BitmapCache.getInstance().put(url.hashCode(), bitmap);
                        }
                    }
                } catch (Exception e) {
                    // Load failures are only printed, so the fallback below still runs.
                    e.printStackTrace();
                }

                if (bitmap == null) {
                    bitmap = BitmapCache.getInstance().getWithFallback(url.hashCode(), R.mipmap.ic_index);
                }
                // onNext is the only event emitted. observeOn moves its delivery to the main
                // thread, where the ImageView may be touched.
                subscriber.onNext(bitmap);
            }

        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                setBitmap((Bitmap) o);
            }

            public void setBitmap(Bitmap bitmap) {
                // A null result keeps whatever image the view already shows.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }

        });
    }
}
