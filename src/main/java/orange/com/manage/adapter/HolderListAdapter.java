/*
 * Generic ListView adapter that builds each row through ItemHolder for one fixed layout and lets
 * subclasses fill the row in convert. Every change goes through the overridden
 * notifyDataSetChanged. It first tells an optional EmptyStateListener whether the list is empty,
 * then refreshes the list.
 */
package orange.com.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import com.android.helper.EmptyStateListener;

public abstract class HolderListAdapter<T> extends BaseAdapter{
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items=new ArrayList<>();
    protected final int layoutResId;
    protected EmptyStateListener listener;

    public HolderListAdapter(Context context, int layoutResId,List<T> items) {
        this.context=context;
        inflater= LayoutInflater.from(this.context);
        this.items=items;
        this.layoutResId=layoutResId;
        // No listener can be set yet here, so this call only notifies the base adapter.
        notifyDataSetChanged();
    }
    /**
     * isFresh replaces the list by reference; otherwise items are appended, with null treated as
     * empty.
     */
    public void setItems(List<T> items, boolean isFresh) {
        if (this.items == null) {
            this.items =new ArrayList<T>();
        }

        if (items == null) {
            items = new ArrayList<T>();
        }

        if (isFresh) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
    /**
     * Clears the stored list in place, so the list object handed in by the constructor or setItems
     * is emptied too.
     */
    public void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }
    public void setListener(EmptyStateListener listener) {
        this.listener = listener;
    }
    @Override
    public void notifyDataSetChanged() {
        if(listener != null) {
            listener.onEmptyStateChanged(isEmpty());
        }
        super.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder wraps the recycled or new row for layoutResId, and convert then fills it with
        // this position's item.
        ItemHolder holder = createHolder(position, convertView, parent);
        convert(holder, getItem(position));
        return holder.getItemView();
    }

    public abstract void convert(ItemHolder holder, T entity);
    private ItemHolder createHolder(int position, View convertView, ViewGroup parent) {
        return ItemHolder.create(context, convertView, parent, this.layoutResId, position);
    }
    public List<T> getItems() {
        return items;
    }

    public ArrayList<T> getItemList(){
        // The cast requires the stored list to be an ArrayList.
        return (ArrayList<T>)items;
    }
}
