/*
 * Lays header rows above the adapter's items and footer rows below them in a grid, and can report
 * when scrolling reaches the end. Added views are wrapped in full-width frames, and setAdapter
 * hands the grid a HeaderFooterAdapter that lists cells: each header row is the header plus empty
 * cells, then the items, padded to whole rows when footers exist, then each footer row the same
 * way. The wrapper reads the grid's header and footer lists and the column count from onMeasure,
 * so a change to any of them goes through notifyDataSetChanged. The grid listens to its own
 * scrolling to fire the load-more listener and forwards events to any outside scroll listener.
 */
package orange.com.orangesports_library.utils.pulltoRefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with full-width header rows above its items and footer rows below them. When bottom
 * loading is enabled, reaching the last row calls the load-more listener: once for each new item
 * count while scrolling, and again whenever scrolling stops at the end.
 */
public class HeaderFooterGridView extends GridView implements AbsListView.OnScrollListener {

    /**
     * Each list holds the wrapping frames, not the views that were passed in.
     */
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private HeaderFooterAdapter wrapper;
    /**
     * The last measured column count, at least 1, which the wrapper uses for all of its cell
     * arithmetic.
     */
    private int columns = 1;

    private boolean enableBottomLoadMore;
    private OnLoadMoreListener loadMoreListener;
    private OnScrollListener scrollListener;
    /**
     * The total cell count when load-more last fired; -1 means it has not fired since the last
     * reset, so the next arrival at the end fires it.
     */
    private int lastLoadCount = -1;

    public HeaderFooterGridView(Context context) {
        super(context);
        // Uses the super method because the override below only stores the listener; the same
        // holds in every constructor.
        super.setOnScrollListener(this);
    }

    public HeaderFooterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public HeaderFooterGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    public void addHeaderView(View view) {
        // A view added after setAdapter changes the cell count, so the grid is told to recount.
        headers.add(wrapFullWidth(view));
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        footers.add(wrapFullWidth(view));
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    private View wrapFullWidth(View view) {
        FullWidthLayout layout = new FullWidthLayout(getContext());
        // A view can have only one parent, so it is taken out of its current one before it is
        // wrapped.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view spans the frame's width and keeps its own height when it already had layout
        // params.
        layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        // Children of an AbsListView need AbsListView layout params.
        layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (wrapper != null) {
            // Unregisters the old wrapper from its adapter so that adapter's changes no longer
            // reach a replaced wrapper.
            wrapper.release();
        }
        wrapper = adapter == null ? null : new HeaderFooterAdapter(adapter);
        // A new adapter starts counting afresh, so the first arrival at the end fires load-more
        // again.
        lastLoadCount = -1;
        // The grid gets the wrapper, so its positions and getCount count cells, headers and
        // padding included, rather than items of the given adapter.
        super.setAdapter(wrapper);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Header and footer rows take as many cells as there are columns, so a new column count
        // changes the number of cells.
        int measured = Math.max(1, getNumColumns());
        if (measured != columns) {
            columns = measured;
            if (wrapper != null) {
                wrapper.notifyDataSetChanged();
                // A second measure is needed because the cell count changed after the first
                // measure had already run.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    public void setEnableBottomLoadMore(boolean enable) {
        enableBottomLoadMore = enable;
        // Clearing the last count lets the very next arrival at the end fire load-more.
        lastLoadCount = -1;
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // An idle stop at the end fires even when the count is unchanged, so stopping at the
        // bottom can retry a load.
        if (scrollState == SCROLL_STATE_IDLE && isAtEnd(getFirstVisiblePosition(), getChildCount(), getCount())) {
            loadMore(getCount());
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With 20 cells, reaching the end fires once and stores 20; later scroll events at 20 are
        // skipped until the cell count changes.
        if (totalItemCount != lastLoadCount && isAtEnd(firstVisibleItem, visibleItemCount, totalItemCount)) {
            loadMore(totalItemCount);
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private boolean isAtEnd(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The wrapped adapter must have items, so a grid holding only headers and footers never
        // triggers, and the end counts all cells, so the last footer row must be visible.
        return wrapper != null && wrapper.getItemCount() > 0 && visibleItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount;
    }

    private void loadMore(int totalItemCount) {
        if (enableBottomLoadMore && loadMoreListener != null) {
            // The count is stored only when the listener is actually called, so a later enable or
            // listener can still fire at the same count.
            lastLoadCount = totalItemCount;
            loadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Holder of a header or footer that takes the grid's whole width, not just its column's.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes the grid's inner width instead of the column width it is given, so the header
            // or footer spreads across the empty cells beside it.
            int width = HeaderFooterGridView.this.getMeasuredWidth()
                    - HeaderFooterGridView.this.getPaddingLeft() - HeaderFooterGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * The cells: one row per header (the header and empty cells), the items padded to a whole
     * row, then one row per footer.
     */
    private class HeaderFooterAdapter extends BaseAdapter {
        private final ListAdapter adapter;
        /**
         * Passes changes in the wrapped adapter on to the grid through this wrapper.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderFooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Registered here and removed only through release, which setAdapter calls before
            // replacing the wrapper.
            adapter.registerDataSetObserver(observer);
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        int getItemCount() {
            return adapter.getCount();
        }

        private int paddedItemCount() {
            int count = adapter.getCount();
            // Rounded up to whole rows only when footers exist: 7 items in 3 columns give (7 + 2)
            // / 3 * 3 = 9 cells, so the first footer starts a fresh row; without footers the last
            // row may stay partial.
            return footers.isEmpty() ? count : (count + columns - 1) / columns * columns;
        }

        @Override
        public int getCount() {
            // With 1 header, 1 footer, 3 columns and 7 items: (1 + 1) * 3 + 9 = 15 cells.
            return (headers.size() + footers.size()) * columns + paddedItemCount();
        }

        /**
         * The index in the wrapped adapter, or -1 for a header, footer or empty cell.
         */
        private int itemIndex(int position) {
            int index = position - headers.size() * columns;
            // Header cells give negative values and padding or footer cells give values past the
            // item count; both map to -1.
            return index >= 0 && index < adapter.getCount() ? index : -1;
        }

        @Override
        public Object getItem(int position) {
            int index = itemIndex(position);
            return index < 0 ? null : adapter.getItem(index);
        }

        @Override
        public long getItemId(int position) {
            int index = itemIndex(position);
            return index < 0 ? -1 : adapter.getItemId(index);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int index = itemIndex(position);
            return index >= 0 && adapter.isEnabled(index);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int index = itemIndex(position);
            // Header, footer and empty cells are marked to be ignored by the recycler, so they are
            // never handed back as views to reuse for items.
            return index < 0 ? AdapterView.ITEM_VIEW_TYPE_IGNORE : adapter.getItemViewType(index);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headerCells = headers.size() * columns;
            if (position < headerCells) {
                // The first cell of each header row holds the header; the other cells in that row
                // are empty.
                return position % columns == 0 ? headers.get(position / columns) : emptyCell();
            }
            int index = position - headerCells;
            if (index < adapter.getCount()) {
                return adapter.getView(index, convertView, parent);
            }
            // Subtracting the padded item count makes the footer part start at 0, past the padding
            // cells.
            index -= paddedItemCount();
            // Only the first cell of each footer row holds the footer.
            if (index >= 0 && index % columns == 0) {
                return footers.get(index / columns);
            }
            return emptyCell();
        }

        private View emptyCell() {
            // A new view every time, 0 high and invisible, so the row's height comes from the
            // header or footer beside it.
            View view = new View(getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            view.setVisibility(INVISIBLE);
            return view;
        }
    }
}
