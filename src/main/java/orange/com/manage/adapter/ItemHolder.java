/*
 * Wraps one inflated list-row layout and caches its child views by id, so repeated lookups skip
 * findViewById. The holder stores itself as the row view's tag, and setText returns the holder so
 * calls can be chained.
 */
package orange.com.manage.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ItemHolder {
	private int position;
	private final SparseArray<View> views;
	private View itemView;
	public ImageLoader imageLoader;

	/**
	 * Inflates with attachToRoot false, so the parent only supplies layout params, then tags the
	 * row with this holder.
	 */
	private ItemHolder(Context context, ViewGroup parent, int layordId,
                       int position) {
		this.position = position;
		this.views = new SparseArray<View>();
		imageLoader=ImageLoader.getInstance();
		itemView = LayoutInflater.from(context).inflate(layordId, parent,
				false);
		itemView.setTag(this);

	}

	/**
	 * 获取ItemHolder
	 */
	public static ItemHolder create(Context context, View convertView,
                                    ViewGroup parent, int layoutId, int position) {
		// Builds a new holder and inflates a fresh row on every call, whatever convertView holds.
		return new ItemHolder(context, parent, layoutId, position);
	}

	public View getItemView() {
		return itemView;
	}

	/**
	 * 获取实例
	 */
	public <T extends View> T getView(int viewId) {
		// A view found by id is stored under that id, so later calls for it skip the tree search.
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public ItemHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public int getPosition() {
		return position;
	}
}
