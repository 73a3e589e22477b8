/*
 * Static helpers for bitmaps and image paths: encoding a Bitmap as JPEG at quality 80 in memory or
 * on disk, reading a file's image dimensions without decoding its pixels, turning bare paths into
 * file URIs, and converting dp to pixels. The methods share no mutable state and can be called in
 * any order.
 */
package orange.com.orangesports_library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageSize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    public static Bitmap bitmap;

    public final static ImageSize maxSize = new ImageSize(1280, 1280);
    public final static ImageSize thumbSize = new ImageSize(1280, 1280);

    /**
     * Compresses at JPEG quality 80 into memory; a null bitmap throws.
     */
    public static final byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return baos.toByteArray();
    }

    public static boolean isFilesPath(String path) {
        if (path == null) {
            return false;
        }
        return path.startsWith("/files/");
    }

    /**
     * Null or empty input becomes null; every other string, with or without a file, http or
     * content scheme, comes back as given.
     */
    public static String normalizeEmpty(String file) {
        if (file == null || file.equals("")) {
            return null;
        }
        if (file.startsWith("file://") || file.startsWith("http://") || file.startsWith("content://")) {
            return file;
        }
        return file;
    }

    public static String toFileUri(String file) {
        if (file == null || file.equals("")) {
            return null;
        }
        if (file.startsWith("file://") || file.startsWith("http://") || file.startsWith("content://")) {
            return file;
        } else if (file.startsWith("/")) {
            return "file://" + file;
        } else {
            return "file:///" + file;
        }
    }

    /**
     * Returns false for a null bitmap or file, or when creating, opening or compressing fails;
     * failures are logged, not thrown. The parent directory must already exist, and the finally
     * block closes the stream even if compress throws.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, File filePath) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 80;
        boolean success = false;
        if (bitmap != null && filePath != null) {
            try {
                if (!filePath.exists()) {
                    filePath.createNewFile();
                }
                FileOutputStream out = new FileOutputStream(filePath);
                boolean compressed;
                try {
                    compressed = bitmap.compress(format, quality, out);
                } finally {
                    out.close();
                }
                success = compressed;
            } catch (Exception e) {
                Log.e("UI", "error while saveBitmapToFile", e);
            }
        }
        return success;
    }

    public static BitmapFactory.Options getImageOptions(String path) throws FileNotFoundException, IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding only the bounds fills outWidth, outHeight and outMimeType without allocating
        // pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    public final static File yogaDirectory = Environment.getExternalStoragePublicDirectory("orange_yoga");

    public static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10.3 dp at density 2.0
        // gives 20.6 + 0.5 = 21.1, so 21.
        return (int) (dpValue * scale + 0.5f);
    }
}
