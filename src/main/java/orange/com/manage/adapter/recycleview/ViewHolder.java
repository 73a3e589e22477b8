/*
 * RecyclerView holder for one inflated row that caches child views by id and stores itself as the
 * row's tag. get either inflates a new row for the layout or returns the holder tagged on a given
 * row, updating its position to match.
 */
package orange.com.manage.adapter.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;
    private View convertView;
    private int position;
    private Context context;

    public ViewHolder(Context context, View itemView, ViewGroup parent, int pos) {
        super(itemView);
        this.context = context;
        convertView = itemView;
        position = pos;
        views = new SparseArray<>();
        // The tag lets get recover this holder from a reused row.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder = null;
        if (convertView == null) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(context, itemView, parent, position);
            holder.layoutId = layoutId;
        } else {
            // Expects convertView to have been created through this class, so that its tag is a
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    /**
     * 用于获取View
     */
    public <T extends View> T getView(int viewId) {
        // The first lookup of an id searches the row's view tree, and later ones come from the
        // cache.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public void setPosition(int position) {
        this.position = position;
    }
    private int layoutId;
}
