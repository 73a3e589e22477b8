/*
 * RecyclerView adapter that lists class types as title buttons. The row at selectedPosition is
 * drawn selected in title_color, and other rows are drawn unselected in white_60. A click on a
 * title goes to the ItemClickListener given at construction, with the row's position and item.
 * setItems replaces or extends the list and refreshes the whole view.
 */
package orange.com.manage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.orangesports_library.model.ClassTypeModel;

public class Class_RecyleAdapter extends RecyclerView.Adapter {
    private Context context;
    List<ClassTypeModel.DataBean> items = new ArrayList<>();
    private LayoutInflater inflater = null;
    private ItemClickListener listener;

    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition=-1;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders come from onCreateViewHolder, which builds this class's ViewHolder, so the cast
        // holds.
        ViewHolder vh = (ViewHolder) holder;
        bindItem(vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = createItemHolder(parent, viewType);
        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_button);
        }
    }

    public Class_RecyleAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * isFresh replaces the list by reference; otherwise items are appended. Null input counts as
     * an empty list.
     */
    public void setItems(List<ClassTypeModel.DataBean> items, boolean isFresh) {
        if (this.items == null) {
            this.items = new ArrayList<ClassTypeModel.DataBean>();
        }

        if (items == null) {
            items = new ArrayList<ClassTypeModel.DataBean>();
        }

        if (isFresh) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType){
        // Inflating with the parent but attachToRoot false gives the row its RecyclerView layout
        // params without adding it; RecyclerView adds the row itself.
        View v = inflater.inflate(R.layout.adapter_class_type_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public void bindItem(final ViewHolder holder, final int position){
        final ClassTypeModel.DataBean item = items.get(position);
        holder.title.setText(item.getType_name());
        // Both branches set the selection and the colour, so a recycled holder does not keep the
        // previous row's state.
        if(position==selectedPosition){
            holder.title.setSelected(true);
            holder.title.setTextColor(context.getResources().getColor(R.color.title_color));
        }else{
            holder.title.setSelected(false);
            holder.title.setTextColor(context.getResources().getColor(R.color.white_60));
        }
        // The listener is replaced on every bind, so the captured position and item belong to the
        // row just bound.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(position,item);
                }
            }
        });
    }
    public interface ItemClickListener{
        void onItemClick(int position,ClassTypeModel.DataBean dataBean);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Only stores the index. The highlight appears once rows are rebound, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
