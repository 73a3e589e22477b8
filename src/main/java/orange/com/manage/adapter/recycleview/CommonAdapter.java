/*
 * Base RecyclerView adapter for a single layout. createHolder inflates the layout into a
 * ViewHolder and wires item clicks, and bindItem sets the holder's position and then calls
 * convert, which subclasses implement to fill in the views. getItemCount, bindItem and the click
 * listeners all read the same data list, which updateData replaces or extends.
 */
package orange.com.manage.adapter.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter {



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns the ViewHolder built by createHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected List<T> data;
    protected Context context;
    protected LayoutInflater inflater;
    protected int layoutId;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.data = data;

    }

    /**
     * With toDefault true, the given list becomes the data as it is; otherwise its items are
     * appended, so 10 held plus 5 given makes 15. A null argument counts as empty. Appending
     * writes into the list that was passed to the constructor.
     */
    public void updateData(List<T> data, boolean toDefault) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        if (toDefault) {
            this.data = data;
        } else {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public abstract void convert(ViewHolder helper, T item);

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing a null convertView means a new row is always inflated; the position starts at -1
        // until bindItem sets it.
        ViewHolder holder = ViewHolder.get(context, null, parent, layoutId, -1);

        setListeners(parent, holder, viewType);

        return holder;
    }

    protected int getHolderPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    protected boolean isClickable(int viewType) {
        return true;
    }

    protected void setListeners(final ViewGroup parent, final ViewHolder holder, final int viewType) {
        if (isClickable(viewType)) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        // The position is read when the click happens, not at bind time, so it
                        // matches data even after items have moved.
                        int position = getHolderPosition(holder);
                        itemListener.onItemClick(parent, v, data.get(position), position);
                    }
                }
            });

            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemListener != null) {
                        int position = getHolderPosition(holder);
                        return itemListener.onItemLongClick(parent, v, data.get(position), position);
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    private OnItemClickListener itemListener;

    public void setOnItemClickListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void bindItem(ViewHolder holder, int position) {
        holder.setPosition(position);
        convert(holder,data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
