/*
 * Binds ActionAsanasDateModel rows to cells that show a name tag and either a loaded picture (DATA
 * rows) or a fixed add icon (every other type). Cells are recycled through an ActionAsanasHolder
 * kept in the view's tag. Each tap is handed to the ActionAsanasListener given at construction,
 * with the row's position and model. Image sources go through resolveImageUrl before ImageUtils
 * loads them.
 */
package orange.com.manage.activity.ygway;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.roundedimage.ResizaSquareRoundedImageView;

import orange.com.manage.R;
import orange.com.manage.adapter.SimpleListAdapter;
import orange.com.orangesports_library.model.ActionAsanasDateModel;
import orange.com.orangesports_library.utils.BitmapUtil;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.screen.ScreenUtils;

public class ActionAsanasAdapter extends SimpleListAdapter<ActionAsanasDateModel> {
    /**
     * Half the screen width in pixels, used as both the max width and the max height of the
     * picture; on a 1080-pixel-wide screen it is 540.
     */
    private int imageSize;

    public ActionAsanasAdapter(Context context, ActionAsanasListener listener) {
        super(context);
        this.listener = listener;
        imageSize = ScreenUtils.getScreenSize(context).x / 2;
    }

    public class ActionAsanasHolder {
        public ResizaSquareRoundedImageView image;
        public ResizaSquareRoundedImageView actionImage;
        public TextView tagText;
    }

    /**
     * Must be non-null, because every cell click calls it without a check.
     */
    private ActionAsanasListener listener;

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ActionAsanasHolder holder;
        // A recycled view already carries its holder in its tag, so inflating, the findViewById
        // lookups and the size limits run only for new views.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_asanas_action_item, parent, false);
            holder = new ActionAsanasHolder();
            holder.image = (ResizaSquareRoundedImageView) view.findViewById(R.id.list_item_iv);
            holder.actionImage = (ResizaSquareRoundedImageView) view.findViewById(R.id.list_item_action);
            holder.tagText = (TextView) view.findViewById(R.id.asanas_tag);
            holder.image.setMaxWidth(imageSize);
            holder.image.setMaxHeight(imageSize);
            view.setTag(holder);
        } else {
            holder = (ActionAsanasHolder) view.getTag();
        }

        final ActionAsanasDateModel item = items.get(position);
        holder.tagText.setText(item.getAsana_name());
        // Both visibilities are set on every bind, because a recycled view may still be in the
        // state of the other row type.
        if (item.getType() == ActionAsanasDateModel.Type.DATA) {
            holder.image.setVisibility(View.VISIBLE);
            holder.actionImage.setVisibility(View.GONE);
            ImageUtils.displayYogaImage(resolveImageUrl(item.getAsana_image()), holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
            holder.actionImage.setVisibility(View.VISIBLE);
            if (item.getType() == ActionAsanasDateModel.Type.ACTION_ADD) {
                holder.actionImage.setImageResource(R.mipmap.icon_add_asanaspic_unfocused);
            } else {
                holder.actionImage.setImageResource(R.mipmap.icon_add_asanaspic_unfocused);
            }
        }
        // The listener is replaced on every bind and captures this call's position and item, so a
        // recycled view reports the row it shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionClick(position, item);
            }
        });
        return view;
    }

    /**
     * Paths that BitmapUtil.isFilesPath accepts go through normalizeEmpty, and any other source is
     * turned into a file URI; displayYogaImage receives the result.
     */
    public String resolveImageUrl(String src) {
        return BitmapUtil.isFilesPath(src) ? BitmapUtil.normalizeEmpty(src) : BitmapUtil.toFileUri(src);
    }

    /**
     * Receives a tapped row's adapter position and its model.
     */
    public interface ActionAsanasListener {
        void onActionClick(int position, ActionAsanasDateModel dateModel);

    }


}
