/*
 * Draws a copy of the current section's header over the top rows of the list while it scrolls. The
 * list registers itself as its own scroll listener, and each onScroll asks the
 * PinnedSectionAdapter for the section view of the first visible row, measures and lays it out by
 * hand, and works out how far the next header pushes it up. dispatchDraw then paints that view
 * above the rows. A scroll listener set from outside still gets every event, forwarded after the
 * header is updated.
 */
package orange.com.orangesports_library.utils.pinnedHeader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView for a PinnedSectionAdapter that keeps the header of the section at the top pinned
 * while its items scroll under it; the next header pushes it up and out.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Null when the adapter is not a PinnedSectionAdapter, which turns pinning off.
     */
    private PinnedSectionAdapter sectionAdapter;
    /**
     * The outside listener; the list's real listener is always the list itself.
     */
    private OnScrollListener scrollListener;
    private View headerView;
    /**
     * Zero or negative vertical shift of the pinned header, in pixels.
     */
    private int headerOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        // Calls the super method because the override below only stores the listener; the same
        // holds in every constructor.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectionAdapter = adapter instanceof PinnedSectionAdapter ? (PinnedSectionAdapter) adapter : null;
        // The old header view was built by the previous adapter, so it is dropped rather than
        // handed back as a view to reuse.
        headerView = null;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Only stored for forwarding, so pinning keeps working when callers add their own
        // listener.
        scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The header is updated before forwarding, so the outside listener sees the state that
        // will be drawn.
        updateHeader(firstVisibleItem);
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void updateHeader(int firstVisibleItem) {
        // With no sections or no laid-out rows there is nothing to pin.
        if (sectionAdapter == null || sectionAdapter.getCount() == 0 || getChildCount() == 0) {
            headerView = null;
            return;
        }
        // ListView positions count its own header views, which the section adapter knows nothing
        // about.
        int position = firstVisibleItem - getHeaderViewsCount();
        if (position < 0 || position >= sectionAdapter.getCount()) {
            headerView = null;
            return;
        }
        // Asked again on every scroll (with the old view to bind into), so it follows data changes.
        headerView = sectionAdapter.getSectionView(sectionAdapter.getSectionForPosition(position), headerView, this);
        measureHeader();
        // Reset on every update so the header returns to the top once the next header moves away.
        headerOffset = 0;
        // The next section's header, once it reaches the pinned one, pushes it up.
        if (position + 1 < sectionAdapter.getCount() && sectionAdapter.isSectionHeader(position + 1) && getChildCount() > 1) {
            int nextTop = getChildAt(1).getTop();
            if (nextTop < headerView.getMeasuredHeight()) {
                // With a 60 pixel header and the next header's top at 40, the offset is -20, so
                // the pinned header slides 20 pixels up.
                headerOffset = nextTop - headerView.getMeasuredHeight();
            }
        }
        // The header is not a child view, so the list has to redraw itself for the new header to
        // appear.
        invalidate();
    }

    private void measureHeader() {
        // The header gets exactly the list's inner width and whatever height it asks for.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerView.measure(widthSpec, heightSpec);
        // Laid out at the origin because it is never added to the list; dispatchDraw positions it
        // with a canvas translation instead.
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children keeps the header on top of the rows.
        super.dispatchDraw(canvas);
        if (headerView != null && headerView.getMeasuredHeight() > 0) {
            int saveCount = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + headerOffset);
            // The clip keeps the header from painting outside its own box.
            canvas.clipRect(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            headerView.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }
}
