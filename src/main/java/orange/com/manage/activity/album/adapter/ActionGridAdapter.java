/*
 * Binds the ActionDataModel items given to setData to grid cells inflated from one layout; each
 * cell shows either its image or the add icon, depending on the item type. Paths that
 * BitmapUtil.isFilesPath accepts go to ImageUtils through normalizeEmpty, and all others through
 * toFileUri. Taps go to the one OnActionClickListener given at construction, and are dropped when
 * it is null.
 */
package orange.com.manage.activity.album.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import orange.com.manage.R;
import orange.com.manage.adapter.SimpleListAdapter;
import orange.com.orangesports_library.model.ActionDataModel;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.ImageUtils;

/**
 * Photo grid: DATA items show their image, the ACTION_ADD item shows the add tile. A tap reports
 * the position and the item.
 */
public class ActionGridAdapter extends SimpleListAdapter<ActionDataModel> {

    private OnActionClickListener actionListener;

    public ActionGridAdapter(Context context, OnActionClickListener listener) {
        super(context);
        this.actionListener = listener;
    }

    public void setData(ArrayList<ActionDataModel> data) {
        setItems(data);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_asanas_action_item, parent, false);
            // Hidden only when the cell is inflated; nothing here shows it again, so recycled
            // cells keep it hidden.
            view.findViewById(R.id.asanas_tag).setVisibility(View.GONE);
        }
        ImageView image = (ImageView) view.findViewById(R.id.list_item_iv);
        ImageView actionImage = (ImageView) view.findViewById(R.id.list_item_action);

        final ActionDataModel item = items.get(position);
        // Any type other than DATA is drawn as the add tile.
        if (item.getType() == ActionDataModel.Type.DATA) {
            // Both views are set on every bind, because a recycled cell may last have shown the
            // other type.
            image.setVisibility(View.VISIBLE);
            actionImage.setVisibility(View.GONE);
            String path = item.getImagePath();
            ImageUtils.displayYogaImage(BitmapUtil.isFilesPath(path) ? BitmapUtil.normalizeEmpty(path) : BitmapUtil.toFileUri(path), image);
        } else {
            image.setVisibility(View.GONE);
            actionImage.setVisibility(View.VISIBLE);
            actionImage.setImageResource(R.mipmap.icon_add_asanaspic_unfocused);
        }
        // Set on every bind, so a recycled cell reports its current position and item, not the
        // ones it was built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onActionClick(position, item);
                }
            }
        });
        return view;
    }

    public interface OnActionClickListener {
        void onActionClick(int position, ActionDataModel item);
    }
}
