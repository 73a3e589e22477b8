/*
 * Holds shared Universal Image Loader display settings. Each one names the placeholder drawables
 * shown while an image loads, when its URI is empty, and when loading fails. Callers pass a field
 * to the loader's display calls, so one built instance serves every view that uses it.
 */
package orange.com.orangesports_library.utils.image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import orange.com.orangesports_library.R;

public class ImageOptions {

    /**
     * Shop images use a separate drawable for failures; the other sets use one drawable for all
     * three states.
     */
    public static final DisplayImageOptions shopOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.basic_shop_loading)
            .showImageForEmptyUri(R.drawable.basic_shop_loading).showImageOnFail(R.drawable.basic_shop_loading_fail)
            .build();
    /**
     * Both aliases refer to the same instance as shopOptions, so all three names behave
     * identically.
     */
    public static final DisplayImageOptions shopOptionsAlias = shopOptions;
    public static final DisplayImageOptions shopOptionsFallback = shopOptions;
    public static final DisplayImageOptions userProfileOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_user_profile_loading)
            .showImageForEmptyUri(R.drawable.ic_user_profile_loading)
            .showImageOnFail(R.drawable.ic_user_profile_loading)
            .build();
    /**
     * A separately built instance with the same three drawables as shopOptions.
     */
    public static final DisplayImageOptions shopOptionsCopy = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.basic_shop_loading)
            .showImageForEmptyUri(R.drawable.basic_shop_loading)
            .showImageOnFail(R.drawable.basic_shop_loading_fail)
            .build();
    public static final DisplayImageOptions indexOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_index)
            .showImageForEmptyUri(R.drawable.ic_index).showImageOnFail(R.drawable.ic_index)
            .build();
    public static final DisplayImageOptions yogaAsanasOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.yoga_asanas_loading)
            .showImageForEmptyUri(R.drawable.yoga_asanas_loading).showImageOnFail(R.drawable.yoga_asanas_loading)
            .build();

    public static final DisplayImageOptions imageShareOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.image_share_loading)
            .showImageForEmptyUri(R.drawable.image_share_loading).showImageOnFail(R.drawable.image_share_loading)
            .build();
}
