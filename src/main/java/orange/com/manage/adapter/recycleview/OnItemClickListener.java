/*
 * Callback for taps and long presses on a RecyclerView row, passing its item and position.
 */
package orange.com.manage.adapter.recycleview;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    public void onItemClick(ViewGroup parent, View view, T t, int position);

    public boolean onItemLongClick(ViewGroup parent, View view, T t, int position);

}
