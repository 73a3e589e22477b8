/*
 * Saves a bitmap as a JPEG with a timestamp in its name in a public external-storage folder, shows
 * a toast for the outcome and asks the media scanner to index the new file so galleries can list
 * it. saveBitmap sets the context field first because ensureSaveDirectory reads it for its failure
 * toast.
 */
package orange.com.orangesports_library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import orange.com.orangesports_library.R;

public class ImageSaver {
    private Context context;
    private final static File saveDirectory = Environment.getExternalStoragePublicDirectory("橘子运动");

    public void saveBitmap(Bitmap bitmap, Context context) {
        this.context = context;
        if (ensureSaveDirectory() == false) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        // The name embeds the current milliseconds, so saves made in different milliseconds do not
        // overwrite each other.
        File file = new File(saveDirectory, "orangeSports" + System.currentTimeMillis() + ".jpg");
        boolean success = BitmapUtil.saveBitmapToFile(bitmap, file);
        if (success) {
            Toast.makeText(context, R.string.image_save_local_tip, Toast.LENGTH_SHORT).show();
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // do nothing
                }
            });
        } else {
            Toast.makeText(context, R.string.sdcard_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean ensureSaveDirectory() {
        boolean ok = false;
        // A plain file that holds the folder's name is deleted and replaced by a directory; mkdir
        // creates only the last path level.
        if (saveDirectory.exists()) {
            if (!saveDirectory.isDirectory()) {
                saveDirectory.delete();
                ok = saveDirectory.mkdir();
            } else {
                ok = true;
            }
        } else {
            ok = saveDirectory.mkdir();
        }
        if (!ok) {
            Toast.makeText(context, R.string.sdcard_not_found, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }
}
