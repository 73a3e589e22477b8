/*
 * Shows a list of report reasons where at most one can be chosen. Each ReportBody keeps its own
 * selected flag, which getView turns into a checked or unchecked icon. A tap marks the tapped body
 * selected, clears the flag on every other body, passes the index to the listener, and redraws the
 * list. getBodies gives callers the same list, so they can read which body is selected.
 */
package orange.com.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import orange.com.manage.R;
import orange.com.orangesports_library.model.ReportBody;

public class ReportBodyAdapter extends BaseAdapter {
    private List<ReportBody> bodies;
    private Context context;
    private ItemSelectListener listener;

    public ReportBodyAdapter(Context context, List<ReportBody> bodies, ItemSelectListener listener) {
        this.context = context;
        this.bodies = bodies;
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list, so changes made by the caller show up after the next redraw.
     */
    public List<ReportBody> getBodies() {
        return bodies;
    }

    @Override
    public int getCount() {
        return bodies == null ? 0 : bodies.size();
    }

    public ReportBody getBody(int position) {
        // Unlike getCount there is no null check, so a null list throws here.
        return bodies.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getBody(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ReportHolder {
        public TextView title;
        public ImageView checkIcon;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ReportHolder holder;
        if (convertView == null) {
            holder = new ReportHolder();
            // Inflating against the parent with attach set to false keeps the layout params of the
            // row's root.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_body, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.report_tv_body);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.report_iv_selected);
            convertView.setTag(holder);
        } else {
            holder = (ReportHolder) convertView.getTag();
        }
        ReportBody body = bodies.get(position);
        holder.title.setText(body.getBody());
        // The icon is set in both branches, so a recycled row never keeps the previous row's
        // state.
        if (body.isSelected()) {
            holder.checkIcon.setImageResource(R.mipmap.seleted_true);
        } else {
            holder.checkIcon.setImageResource(R.mipmap.seleted_false);
        }
        // A new listener is set on each bind so it captures this row's position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called when the loop reaches the tapped index, before later rows
                // are cleared, so at that moment a row after it may still be flagged.
                for (int i = 0; i < bodies.size(); i++) {
                    if (position == i) {
                        bodies.get(i).setSelected(true);
                        if (listener != null) {
                            listener.onItemSelected(i);
                        }
                    } else {
                        bodies.get(i).setSelected(false);
                    }
                }
                // Redraws every row so the old selection loses its check icon.
                ReportBodyAdapter.this.notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public static interface ItemSelectListener {
        public void onItemSelected(int position);
    }
}
