/*
 * Shows a row of crowdfunding stage tabs, each with a title, a progress icon and a selection
 * indicator, and reports tab clicks to a listener. The owner feeds in models through updateData
 * and marks the current tab through setSelectedPosition, and both redraw every item. Binding uses
 * each model's finish count to choose between the finished and unfinished icon. It hides the icon
 * on the item at position 5 and colours only the selected item's indicator.
 */
package orange.com.manage.activity.crowd;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.orangesports_library.model.CrowdRecycleModel;

/**
 * 众筹顶部进度圆圈
 */

public class CrowdTitleRecycleAdapter extends RecyclerView.Adapter {

    /**
     * Starts at the first tab and changes only through setSelectedPosition.
     */
    private int selectedPosition = 0;
    List<CrowdRecycleModel> models = new ArrayList<>();
    private LayoutInflater inflater = null;
    private Context context;
    private OnTabClickListener tabClickListener;

    /**
     * The cast relies on every holder coming from createItemViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((CrowdTitleRecycleAdapter.ViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup,i);
    }

    public CrowdTitleRecycleAdapter(Context con,OnTabClickListener tabClickListener) {
        context = con;
        this.tabClickListener = tabClickListener;
        inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public CrowdTitleRecycleAdapter.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.adapter_recycle_crowd_item, viewGroup, false);
        return new CrowdTitleRecycleAdapter.ViewHolder(v);
    }

    public void bindViewHolder(final CrowdTitleRecycleAdapter.ViewHolder holder, final int position) {
        CrowdRecycleModel crowdRecycleModel = models.get(position);
        holder.titleText.setText(crowdRecycleModel.getTabTitle());
        // A tab counts as finished when its index is below that model's finish count: with a count
        // of 2, tabs 0 and 1 get the finished icon.
        if (position < crowdRecycleModel.getFinishStatue()) {
            holder.progressImage.setImageResource(R.mipmap.ic_crowd_finished);
        } else {
            holder.progressImage.setImageResource(R.mipmap.ic_crowd);
        }
        // The item at index 5 shows no progress icon at all, whatever its finish state.
        if (position == 5) {
            holder.progressImage.setVisibility(View.GONE);
        } else {
            holder.progressImage.setVisibility(View.VISIBLE);
        }
        if (position == selectedPosition) {
            holder.titleText.setSelected(true);
            holder.indicatorImage.setBackgroundColor(context.getResources().getColor(R.color.title_color));
        } else {
            holder.titleText.setSelected(false);
            holder.indicatorImage.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        // The listener captures the position at bind time. A new one is set on each bind, so after
        // notifyDataSetChanged it reports the current index.
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(position);
                }
            }
        });

    }

    /**
     * On refresh the caller's list is used as it is rather than copied, so later changes to that
     * list show up here; otherwise the items are appended. A null list counts as empty.
     */
    public void updateData(List<CrowdRecycleModel> data, boolean isRefresh) {
        if (models == null) models = new ArrayList<>();
        if (data == null) data = new ArrayList<>();
        if (isRefresh) {
            models = data;
        } else {
            models.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }


    /**
     * Redraws every item, so both the old and the new selection update.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        private ImageView progressImage, indicatorImage;
        private RelativeLayout clickLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tab_title);
            progressImage = (ImageView) itemView.findViewById(R.id.progress_iv);
            indicatorImage = (ImageView) itemView.findViewById(R.id.indicator_iv);
            clickLayout = (RelativeLayout) itemView.findViewById(R.id.click_layout);
        }
    }

    public interface OnTabClickListener {
        public void onTabClick(int position);
    }
}
