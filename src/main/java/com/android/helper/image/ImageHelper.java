package com.android.helper.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import b.h_2;

import com.nostra13.universalimageloader.core.ImageLoader;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.BitmapUtil;

public class ImageHelper {

    public static void loadImage(final String url, final ImageView imageView) {
        b.b_2.a(new b.b_2.a_2() {
            Bitmap bitmap = BitmapCache.getInstance().get(url.hashCode());

            @Override
            public void call(Object o) {
                loadBitmap((h_2) o);
            }

            public void loadBitmap(h_2<? super Bitmap> subscriber){
                try {
                    if (bitmap == null) {
                        bitmap = ImageLoader.getInstance().loadLocalImageSyncNoZoom(BitmapUtil.toFileUri(url), BitmapUtil.maxSize);
                        if (bitmap != null) {
                            BitmapCache.getInstance().put(url.hashCode(), bitmap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (bitmap == null) {
                    bitmap = BitmapCache.getInstance().getWithFallback(url.hashCode(), R.mipmap.ic_index);
                }
                subscriber.a(bitmap);
            }

        }).b(b.g.a_2.b()).c(b.g.a_2.b()).a(b.a.b.a_2.a()).a(new b.c.b_2() {
            @Override
            public void call(Object o) {
                setBitmap((Bitmap) o);
            }

            public void setBitmap(Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }

        });
    }
}
