/*
 * Reads the analytics app key from the app's own manifest meta-data, asking the package manager
 * for this package's ApplicationInfo with meta-data included.
 */
package orange.com.orangesports_library.utils.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppInfoUtils {

    /**
     * The analytics app key: the manifest's meta-data "UMENG_APPKEY", or "" when it has none.
     */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // A meta-data value that looks like a number comes back as a number object, and
                // toString turns it back into text.
                Object value = info.metaData.get("UMENG_APPKEY");
                if (value != null) {
                    return value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the package lookup fails, when the manifest has no meta-data, or when the
        // key is absent.
        return "";
    }
}
