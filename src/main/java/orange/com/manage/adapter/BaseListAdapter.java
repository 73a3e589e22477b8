/*
 * Generic base for ListView adapters that keeps a list of items and hands row building to
 * subclasses through getItemView, passing them the current list and an inflater obtained from the
 * context at construction.
 */
package orange.com.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	private LayoutInflater inflater = null;
	protected List<T> items = new ArrayList<T>();

	public BaseListAdapter(List<T> items, Context context) {
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list, which the constructor accepts, counts as zero rows.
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

	/**
	 * With isFresh the given list replaces the stored one by reference; otherwise its items are
	 * appended. A null argument acts as an empty list, so a fresh null clears the rows.
	 */
	public void setItems(List<T> items, boolean isFresh) {
		if (this.items == null) {
			this.items = new ArrayList<T>();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent, items, inflater);
	}

	public abstract View getItemView(int position, View convertView,
									 ViewGroup parent, List<T> items, LayoutInflater inflater);
}
