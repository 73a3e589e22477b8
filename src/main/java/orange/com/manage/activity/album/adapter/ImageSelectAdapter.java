/*
 * Shows each image path of one album with a check box and keeps the chosen paths in a list that
 * may be shared with the caller. Each bind installs a click handler. The handler toggles the path
 * in that list, applies the limit, re-checks the box and reports the new count to
 * SelectionListener.
 */
package orange.com.manage.activity.album.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.util.ArrayList;

import orange.com.manage.R;
import orange.com.manage.adapter.SimpleListAdapter;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ToastUtils;

/**
 * Images of one album with a check mark each. A tap selects or unselects the image; with a limit
 * (maxImages other than Integer.MIN_VALUE) no more than maxImages can be selected.
 */
public class ImageSelectAdapter extends SimpleListAdapter<String> {

    /**
     * When the caller passes a list, this is that same list. Changes made here are seen through
     * the caller's reference and through getSelectedImages.
     */
    private ArrayList<String> selectedImages;
    private SelectionListener selectionListener;
    private int maxImages;

    public ImageSelectAdapter(Activity activity, ArrayList<String> images, ArrayList<String> selectedImages,
                              SelectionListener selectionListener, int maxImages) {
        super(activity);
        this.selectedImages = selectedImages != null ? selectedImages : new ArrayList<String>();
        this.selectionListener = selectionListener;
        this.maxImages = maxImages;
        setItems(images);
    }

    public ArrayList<String> getSelectedImages() {
        return selectedImages;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_image_select_item, parent, false);
        }
        final String path = items.get(position);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.select_check);
        ImageUtils.displayYogaImage(BitmapUtil.toFileUri(path), (ImageView) view.findViewById(R.id.select_image));
        checkBox.setChecked(selectedImages.contains(path));
        // Row views are recycled, so the listener is set again on every bind. It captures this
        // row's path and check box.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedImages.contains(path)) {
                    selectedImages.remove(path);
                } else if (maxImages != Integer.MIN_VALUE && selectedImages.size() >= maxImages) {
                    ToastUtils.showToast(context.getString(R.string.select_image_max, maxImages));
                    return;
                } else {
                    selectedImages.add(path);
                }
                checkBox.setChecked(selectedImages.contains(path));
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(selectedImages.size());
                }
            }
        });
        return view;
    }

    public interface SelectionListener {
        void onSelectionChanged(int selectedCount);
    }
}
