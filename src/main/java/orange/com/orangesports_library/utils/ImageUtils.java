/*
 * Loads remote images into ImageViews through Universal Image Loader, picking a display-options
 * preset for each kind of image and setting a local placeholder drawable directly when there is no
 * URI.
 */
package orange.com.orangesports_library.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import orange.com.orangesports_library.R;
import orange.com.orangesports_library.utils.image.ImageOptions;

/**
 * 加载图片
 */

public class ImageUtils {

    /**
     * Null gets the loading drawable directly; any other string, empty included, goes to the
     * loader with the user-profile options.
     */
    public static void displayAvatar(String uri, ImageView imageView) {
        if (uri == null) {
            imageView.setImageResource(R.drawable.ic_user_profile_loading);
        } else {
            ImageLoader.getInstance().displayImage(uri, imageView, ImageOptions.userProfileOptions);
        }
    }

    /**
     * Same null handling and placeholder as displayAvatar, but loads with the shopOptionsCopy
     * preset.
     */
    public static void displayProfileImage(String uri, ImageView imageView) {
        if (uri == null) {
            imageView.setImageResource(R.drawable.ic_user_profile_loading);
        } else {
            ImageLoader.getInstance().displayImage(uri, imageView, ImageOptions.shopOptionsCopy);
        }
    }

    public static void displayShareImage(String uri, ImageView imageView) {
        // Unlike the first two methods, this also sets the placeholder when ListUtils.isEmpty
        // reports the URI as empty.
        if (uri == null || ListUtils.isEmpty(uri)) {
            imageView.setImageResource(R.drawable.image_share_loading);
        } else {
            ImageLoader.getInstance().displayImage(uri, imageView, ImageOptions.imageShareOptions);
        }
    }

    public static void displayYogaImage(String uri, ImageView imageView) {
        if (uri == null || ListUtils.isEmpty(uri)) {
            imageView.setImageResource(R.drawable.yoga_asanas_loading);
        } else {
            ImageLoader.getInstance().displayImage(uri, imageView, ImageOptions.yogaAsanasOptions);
        }
    }
}
