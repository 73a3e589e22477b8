/*
 * Keeps bitmaps as JPEG files named by an integer id in one directory on external storage and
 * reads them back by that id. One shared instance is created lazily through the holder class on
 * the first getInstance() call, and its constructor creates the directory if it is missing. put
 * writes a file and get decodes it or returns null. getWithFallback decodes a drawable resource
 * when no cached file can be decoded.
 */
package com.android.helper.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

import orange.com.manage.application.BaseApplication;

/**
 * For image cache.
 */

public class BitmapCache {

    private File dir;
    /**
     * mkdir creates only this last directory level, so the external storage root must already
     * exist.
     */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/orange_yoga_images";

    private BitmapCache () {
        this.dir = new File(IMAGE_DIR);
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    public static BitmapCache getInstance() {
        return BitmapCache.InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        /**
         * The JVM initialises the holder class once, on first access, so every caller gets the
         * same instance.
         */
        private static final BitmapCache INSTANCE = new BitmapCache();
    }

    public final void put(int imgId, Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            // Ids can be negative; for example, an id of -42 writes "-42.jpg". An existing file of
            // that name is overwritten.
            fos = new FileOutputStream(new File(dir, String.valueOf(imgId) + ".jpg"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // Write failures are only printed, and the caller gets no signal.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final Bitmap getWithFallback(int imgId, int drawableResId) {
        Bitmap bitmap = null;
        // dir.list returns null when the directory cannot be listed, and the check treats that
        // like a miss. The filter accepts only the exact name, so at most one file matches.
        String[] files = dir.list(new BitmapCache.JpgNameFilter(imgId));
        if (files != null && files.length != 0) {
            bitmap = BitmapFactory.decodeFile(IMAGE_DIR + "/" + files[0]);
        }
        if (bitmap == null) {
            // Also reached when the file exists but BitmapFactory cannot decode it.
            bitmap = BitmapFactory.decodeResource(BaseApplication.getAppContext().getResources(), drawableResId);
        }
        return bitmap;
    }

    public final Bitmap get(int imgId) {
        Bitmap bitmap = null;
        String[] files = dir.list(new BitmapCache.JpgNameFilter(imgId));
        if (files != null && files.length != 0) {
            bitmap = BitmapFactory.decodeFile(IMAGE_DIR + "/" + files[0]);
        }
        return bitmap;
    }

    private final class JpgNameFilter implements FilenameFilter {
        private int jpgId;

        public JpgNameFilter(int imgId) {
            this.jpgId = imgId;
        }

        @Override
        public boolean accept(File dir, String name) {
            // Matches the full name only, so "12.jpg" does not match an id of 1 or 123.
            return name.equals(jpgId + ".jpg");
        }
    }
}
