/*
 * Scans the device's external image store for JPEG and PNG files and groups their paths by the
 * name of the folder each file sits in. The group list is set as the ResultTask result in the
 * constructor. The listener therefore receives the filled list, with success true, once the scan
 * ends without error.
 */
package orange.com.orangesports_library.utils.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.util.ArrayList;

import orange.com.orangesports_library.model.ImageGroup;

public class ImageScanTask extends ResultTask<Void> {

    private Context context = null;

    private ArrayList<ImageGroup> imageGroups = new ArrayList<ImageGroup>();

    public ImageScanTask(Context context, ResultListener listener) {
        this.context = context;
        this.result = imageGroups;
        setListener(listener);
    }

    /**
     * 装载图片目录
     */
    @Override
    protected Boolean doInBackground(Void... params) {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        String IMAGE_TYPE = "image/jpeg";
        String IMAGE_TYPE1 = "image/png";
        // 只查询jpeg和png图片
        Cursor mCursor = null;
        try {
            StringBuilder where = new StringBuilder();
            where.append(Media.MIME_TYPE).append("=?");
            where.append(" or ").append(Media.MIME_TYPE).append("=?");

            // Rows arrive in ascending DATE_TAKEN order, since the sort clause names no direction.
            mCursor = mContentResolver.query(mImageUri, null, where
                    .toString(), new String[]{IMAGE_TYPE, IMAGE_TYPE1},
                    Media.DATE_TAKEN);
            ImageGroup imageGroup = null;
            File file = null;
            String path = null;
            String dirName = null;
            int index = -1;
// 从找到的图片中，取出路径和所属文件夹路径，在根据所属文件夹路径分组图片
            while (mCursor.moveToNext()) {
                path = mCursor.getString(mCursor
                        .getColumnIndex(Media.DATA));
                file = new File(path);
                // A file with no parent directory is grouped under its own name.
                if (file.getParentFile() != null) {
                    dirName = file.getParentFile().getName();
                } else {
                    dirName = file.getName();
                }
                imageGroup = new ImageGroup();
                imageGroup.setDirName(dirName);
                // index check
                index = imageGroups.indexOf(imageGroup);
                if (index >= 0) {
                    imageGroup = imageGroups.get(index);
                    imageGroup.addImage(path);
                } else {
                    imageGroup.addImage(path);
                    // 最新的添加到最前
                    imageGroups.add(0, imageGroup);
                }
            }

        } catch (Exception e) {
            // Any error, including a null cursor from the query, reports false; groups collected
            // before the error stay in the list.
            return false;
        } finally {
            if (mCursor != null) {
                if (!mCursor.isClosed()) {
                    mCursor.close();
                }
            }
        }

        return true;
    }

}
