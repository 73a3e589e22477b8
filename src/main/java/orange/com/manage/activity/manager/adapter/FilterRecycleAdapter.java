/*
 * Binds a row of sort filters to a RecyclerView. Each title is drawn with an arrow for its sort
 * state, and the selected position in a different colour. A tap rewrites sort_type on every model
 * in the list, so the models themselves carry the sort state. It then reports the clicked position
 * and order to the listener.
 */
package orange.com.manage.activity.manager.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.orangesports_library.model.MemberFilterHolderModel;

/**
 * 会员列表上方的筛选栏。点第一项（全部）取消排序；点其他项在升序(1)和降序(2)之间切换，
 * 其余项复位为 0。结果以 (位置, 排序) 报给 OnSortChangeListener。
 */
public class FilterRecycleAdapter extends RecyclerView.Adapter<FilterRecycleAdapter.FilterHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<MemberFilterHolderModel> items = new ArrayList<>();
    private int selectedPosition = 0;
    private OnSortChangeListener listener;

    public FilterRecycleAdapter(Context context, OnSortChangeListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * isRefresh replaces the filters; otherwise they are appended.
     */
    public void updateItems(List<MemberFilterHolderModel> filters, boolean isRefresh) {
        if (isRefresh) {
            // A refresh builds a new list instead of clearing the old one, so a list obtained
            // earlier from getItems keeps the old filters.
            items = new ArrayList<>();
        }
        if (filters != null) {
            items.addAll(filters);
        }
        notifyDataSetChanged();
    }

    public List<MemberFilterHolderModel> getItems() {
        return items;
    }

    /**
     * Only this setter changes the highlighted position; tapping a filter does not.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterHolder(inflater.inflate(R.layout.item_member_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        final MemberFilterHolderModel model = items.get(position);
        StringBuilder title = new StringBuilder(model.getTitle());
        // Sort type 1 appends an up arrow and 2 a down arrow; 0 or any other value shows the bare
        // title.
        if (model.getSort_type() == 1) {
            title.append(" ↑");
        } else if (model.getSort_type() == 2) {
            title.append(" ↓");
        }
        holder.titleText.setText(title);
        holder.titleText.setTextColor(ContextCompat.getColor(context,
                position == selectedPosition ? R.color.title_color : R.color.color_666666));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up with indexOf at tap time instead of using the bound
                // position. It is the index of the first model equal to this one.
                int clicked = items.indexOf(model);
                int order = 0;
                if (clicked != 0) {
                    // A filter whose sort_type is 1 turns to 2, and one at 0 or 2 turns to 1. The
                    // first filter always ends at 0.
                    order = model.getSort_type() == 1 ? 2 : 1;
                }
                // Every filter is reset before the clicked one is set, so at most one model
                // carries a sort order afterwards.
                for (MemberFilterHolderModel filter : items) {
                    filter.setSort_type(0);
                }
                model.setSort_type(order);
                if (listener != null) {
                    listener.onSortChanged(clicked, order);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class FilterHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        FilterHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.filter_title);
        }
    }

    public interface OnSortChangeListener {
        void onSortChanged(int position, int sortOrder);
    }
}
