/*
 * Base ListView adapter that keeps an item list for subclasses. Each time the data changes, it
 * tells an optional EmptyStateListener whether the list is empty before the normal refresh.
 */
package orange.com.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import com.android.helper.EmptyStateListener;

public abstract class SimpleListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;
    protected EmptyStateListener listener;

    public SimpleListAdapter(Context context) {
        this.items = new ArrayList<T>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(EmptyStateListener listener) {
        this.listener = listener;
    }

    public void notifyDataSetChanged() {
        if(listener != null) {
            listener.onEmptyStateChanged(isEmpty());
        }

        super.notifyDataSetChanged();
    }

    /**
     * Replaces the list by reference; null becomes a new empty list.
     */
    public void setItems(List<T> items) {
        if(items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<T>();
        }
        notifyDataSetChanged();
    }
    /**
     * Here isFresh true appends the given items to the current list, and false replaces the list
     * by reference; null input acts as an empty list.
     */
    public void setItems(List<T> items, boolean isFresh) {
        if (this.items == null) {
            this.items =new ArrayList<T>();
        }

        if (items == null) {
            items = new ArrayList<T>();
        }

        if (isFresh) {
            this.items.addAll(items);
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }
    public List<T> getItems() {
        return this.items;
    }

    @Override
    public int getCount() {
        return this.items == null?0:this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // When items is null, the position itself is returned, boxed, in place of an item.
        return this.items == null?position:this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

}
