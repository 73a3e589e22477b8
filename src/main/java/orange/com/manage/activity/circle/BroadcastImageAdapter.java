/*
 * Shows a broadcast's images as a grid of at most six cells, and opens previews when a cell is
 * tapped. getView uses one wide 8x5 view holding the big image when the broadcast has exactly one
 * image, and square thumbnails of the small images otherwise. When there are more than six images,
 * the sixth cell is labelled "6+" and hands its item to the registered OnImageClickListener
 * instead of opening a preview. Each other tap refills the shared selectedUrls list with big-image
 * URLs and starts a swipeable preview at the tapped position.
 */
package orange.com.manage.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import orange.com.manage.R;
import orange.com.manage.activity.album.BasePhotoSwapActivity;
import orange.com.manage.activity.album.ImageActivity;
import orange.com.manage.activity.album.SaveLocalPhotoSwapActivity;
import orange.com.manage.adapter.SimpleListAdapter;
import orange.com.orangesports_library.model.BrocastListModel;
import orange.com.orangesports_library.utils.ImageUtils;
import orange.com.orangesports_library.utils.ListUtils;
import orange.com.orangesports_library.utils.imageview.Resiza8x5ImageView;
import orange.com.orangesports_library.utils.imageview.ResizaSquareImageView;

/**
 * The broadcast image grid adapter
 */
public class BroadcastImageAdapter extends SimpleListAdapter<BrocastListModel.DataBean.BroadcastImageBean> {

    /**
     * Only called for the "6+" cell, and only when there are more than six images; if it is null,
     * that tap does nothing.
     */
    private OnImageClickListener imageClickListener;
    /**
     * Reused by every click: it is cleared and refilled before each preview starts, so it only
     * ever holds the URLs of the latest tap.
     */
    private ArrayList<String> selectedUrls = new ArrayList<>();

    public interface OnImageClickListener {
        void onImageClick(BrocastListModel.DataBean.BroadcastImageBean model);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    public BroadcastImageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Caps the grid at six cells, e.g. 9 images give 6 cells and 4 images give 4.
        if (items == null)
            return 0;
        else if (items.size() <= 6)
            return items.size();
        else
            return 6;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageGridHolder holder;

        if (convertView == null) {
            holder = new ImageGridHolder();
            // Inflated with no parent, so the layout's root layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_adapter_grid, null);
            holder.image = (ResizaSquareImageView) convertView.findViewById(R.id.list_item_iv);
            holder.moreText = (TextView) convertView.findViewById(R.id.more_text);
            holder.oneImage = (Resiza8x5ImageView) convertView.findViewById(R.id.onePic_img);
            holder.clickArea = (FrameLayout) convertView.findViewById(R.id.gird_item_click);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridHolder) convertView.getTag();
        }

        final BrocastListModel.DataBean.BroadcastImageBean item = items.get(position);
        // The list size, not the position, picks the layout, so every cell of one adapter uses the
        // same mode. In both branches, loading is skipped when the item's small-image URL is
        // empty.
        if (items.size() == 1) {
            holder.oneImage.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            if (!ListUtils.isEmpty(item.getSmall_image()))
                ImageUtils.displayShareImage(item.getBig_image(), holder.oneImage);
        } else {
            holder.oneImage.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            if (!ListUtils.isEmpty(item.getSmall_image()))
                ImageUtils.displayYogaImage(item.getSmall_image(), holder.image);
        }

        // With, for example, 9 images, position 5 is the last visible cell and is labelled "6+";
        // positions 0–4 hide the label.
        if (items.size() > 6) {
            if (position == 5) {
                holder.moreText.setVisibility(View.VISIBLE);
                holder.moreText.setText("6+");
            } else {
                holder.moreText.setVisibility(View.GONE);
            }
        }

        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items.size() > 6) {
                    if (position == 5) {
                        if (imageClickListener != null) {
                            imageClickListener.onImageClick(item);
                        }
                    } else {
                        if (selectedUrls != null)
                            selectedUrls.clear();
                        // Only the first five URLs are collected, one per ordinary cell, so the
                        // tapped position 0–4 is a valid start index in the preview list.
                        for (int i = 0; i < 5; i++) {
                            selectedUrls.add(items.get(i).getBig_image());
                        }
                        BasePhotoSwapActivity.startPreview(context, SaveLocalPhotoSwapActivity.class,
                                BasePhotoSwapActivity.toPreviewModels(selectedUrls),
                                position);
                    }
                } else {
                    if (null != selectedUrls)
                        selectedUrls.clear();
                    // With six or fewer images, every item is collected, and the tapped position
                    // indexes straight into that list.
                    for (BrocastListModel.DataBean.BroadcastImageBean model : items){
                        selectedUrls.add(model.getBig_image());
                    }
                    BasePhotoSwapActivity.startPreview(context,SaveLocalPhotoSwapActivity.class,
                            BasePhotoSwapActivity.toPreviewModels(selectedUrls),position);
                }
            }
        });

        // A single image also gets a listener on the image view itself, which opens one URL in
        // ImageActivity rather than the swipeable preview.
        if (items.size() == 1) {
            holder.oneImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImage(item.getBig_image());
                }
            });
        }

        return convertView;
    }

    class ImageGridHolder {
        ResizaSquareImageView image;
        TextView moreText;
        Resiza8x5ImageView oneImage;
        FrameLayout clickArea;
    }

    /**
     * Starts ImageActivity with the URL passed as the EXTRA_URL extra, using the adapter's
     * context.
     */
    public void openImage(String url) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(ImageActivity.EXTRA_URL, url);
        context.startActivity(intent);
    }
}
