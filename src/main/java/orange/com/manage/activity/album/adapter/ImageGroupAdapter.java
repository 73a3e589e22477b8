/*
 * Feeds a list or grid of albums, one row per ImageGroup, and reuses the item layout when a
 * recycled view is passed in. Each row shows the album's first image as its cover and a label
 * built from the folder name and the image count.
 */
package orange.com.manage.activity.album.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import orange.com.manage.R;
import orange.com.manage.adapter.SimpleListAdapter;
import orange.com.orangesports_library.model.ImageGroup;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.ImageUtils;

/**
 * Album grid: each cell shows the album's first image, its folder name and its image count.
 */
public class ImageGroupAdapter extends SimpleListAdapter<ImageGroup> {

    public ImageGroupAdapter(Activity activity, ArrayList<ImageGroup> groups) {
        super(activity);
        setItems(groups);
    }

    /**
     * A position that is negative, or at or past getCount(), gives null instead of throwing.
     */
    public ImageGroup getGroup(int position) {
        return (position >= 0 && position < getCount()) ? items.get(position) : null;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_image_group_item, parent, false);
        }
        ImageGroup group = items.get(position);
        ArrayList<String> images = group.getImages();
        // A null image list counts as 0, and the cover then gets a null URI. For a folder named
        // Camera with 12 images, the label reads "Camera(12)".
        int count = images == null ? 0 : images.size();
        ImageUtils.displayYogaImage(count == 0 ? null : BitmapUtil.toFileUri(images.get(0)),
                (ImageView) view.findViewById(R.id.group_cover));
        ((TextView) view.findViewById(R.id.group_name)).setText(group.getDirName() + "(" + count + ")");
        return view;
    }
}
