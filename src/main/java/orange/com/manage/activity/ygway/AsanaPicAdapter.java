/*
 * Binds ActionAllAsanasDateModel rows to cells with a picture, a caption and a delete button.
 * Position 0 and ACTION_ADD rows show the asana name and never show delete. Other rows show their
 * add time, and they show delete only when the model is deletable. DATA rows load their picture
 * through resolveImageUrl, and other types show the add icon. Taps on the cell and on the delete
 * button both go to the AsanaPicActionListener with the position, the model and the adapter's
 * backing item list.
 */
package orange.com.manage.activity.ygway;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.roundedimage.ResizaSquareRoundedImageView;

import java.util.List;

import orange.com.manage.R;
import orange.com.manage.adapter.SimpleListAdapter;
import orange.com.orangesports_library.model.ActionAllAsanasDateModel;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.screen.ScreenUtils;

public class AsanaPicAdapter extends SimpleListAdapter<ActionAllAsanasDateModel> {
    /**
     * Half the screen width in pixels, used as the picture's max width and height; on a
     * 720-pixel-wide screen it is 360.
     */
    private int imageSize;
    /**
     * Must be non-null, because both click handlers call it without a check.
     */
    private AsanaPicActionListener listener;

    public AsanaPicAdapter(Context context, AsanaPicActionListener listener) {
        super(context);
        this.listener = listener;
        imageSize = ScreenUtils.getScreenSize(context).x / 2;
    }


    public class AsanaPicHolder {
        public ResizaSquareRoundedImageView image;
        public ImageView      deleteButton;
        public TextView       description;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        AsanaPicHolder holder;
        // Inflation, view lookups and size limits happen only for new views; a recycled view gives
        // back its holder from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_asanas_pic_item_layout, parent, false);
            holder = new AsanaPicHolder();
            holder.image = (ResizaSquareRoundedImageView) view.findViewById(R.id.list_item_iv);
            holder.deleteButton = (ImageView) view.findViewById(R.id.list_item_delete);
            holder.description = (TextView) view.findViewById(R.id.description);


            holder.image.setMaxWidth(imageSize);
            holder.image.setMaxHeight(imageSize);
            view.setTag(holder);
        } else {
            holder = (AsanaPicHolder) view.getTag();
        }

        final ActionAllAsanasDateModel item = items.get(position);
        // The model is put on the delete button so that its click handler reads the row's item
        // from the view tag.
        holder.deleteButton.setTag(item);
        // Position 0 always shows the name, even when its type is DATA. For example, a DATA row at
        // position 2 shows getAdd_time() instead.
        if (position == 0 || item.getActionType() == ActionAllAsanasDateModel.Type.ACTION_ADD) {
            holder.description.setText(item.getAsana_name());
        } else {
            holder.description.setText(item.getAdd_time());
        }
        // The button is visible only when isDeleteable() is true and the row is neither position 0
        // nor ACTION_ADD. Every branch sets the visibility, so a recycled view never keeps a stale
        // button.
        if (item.isDeleteable()) {
            if (position == 0 || item.getActionType() == ActionAllAsanasDateModel.Type.ACTION_ADD) {
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        // Only DATA rows load a remote or file picture; ACTION_ADD and any other type get the add
        // icon resource.
        if (item.getActionType() == ActionAllAsanasDateModel.Type.DATA) {
            ImageUtils.displayYogaImage(resolveImageUrl(item.getAsana_image()),
                    holder.image);
        } else if (item.getActionType() == ActionAllAsanasDateModel.Type.ACTION_ADD) {
            holder.image.setImageResource(R.mipmap.icon_add_asanaspic_unfocused);
        } else {
            holder.image.setImageResource(R.mipmap.icon_add_asanaspic_unfocused);
        }
        // The handler is replaced on each bind, so it always reports this bind's position and
        // item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAsanaClick(position, item, items);
            }
        });
        // The deleted model is read from the button's tag, which is set earlier in this same bind.
        // The position and the full items list are passed so the listener knows which entry to act
        // on.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionAllAsanasDateModel deletedItem = (ActionAllAsanasDateModel) v.getTag();
                listener.onAsanaDelete(position, deletedItem, items);
            }
        });

        return view;
    }

    public String resolveImageUrl(String src) {
        return BitmapUtil.isFilesPath(src) ? BitmapUtil.normalizeEmpty(src) : BitmapUtil.toFileUri(src);
    }

    /**
     * Row and delete callbacks; both receive the adapter's own items list along with the tapped
     * position and model.
     */
    public interface AsanaPicActionListener {
        void onAsanaClick(int position, ActionAllAsanasDateModel item, List<ActionAllAsanasDateModel> models);

        void onAsanaDelete(int position, ActionAllAsanasDateModel item, List<ActionAllAsanasDateModel> models);
    }


}
