/*
 * Wraps one horizontally scrolling child and adds a label just beyond the layout's right edge.
 * Once the child can scroll no further right, a further leftward drag scrolls this layout itself
 * and uncovers the label. onInterceptTouchEvent decides when to take the gesture from the child.
 * onTouchEvent then moves the layout, switches the label between its pull and release text, and on
 * lift springs back and notifies the listener if the label was fully shown. downX, lastX and
 * dragging are shared by both handlers.
 */
package orange.com.orangesports_library.utils.view.horizontalview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import orange.com.orangesports_library.R;

/**
 * Holder of a horizontal list: dragging left past the list's end shows a "more" label at the
 * right edge, and releasing once it is fully shown calls OnStartActivityListener.
 */
public class DZStickyNavLayouts extends FrameLayout {

    private final TextView moreView;
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;
    private OnStartActivityListener listener;

    public DZStickyNavLayouts(Context context) {
        this(context, null);
    }

    public DZStickyNavLayouts(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A finger must move this far before a drag counts, so small jitters during a tap leave
        // the events with the child.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        moreView = new TextView(context);
        moreView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        moreView.setPadding(padding, 0, padding, 0);
        moreView.setText(R.string.sticky_more_pull);
        // Added first, in the constructor, so children inflated from XML come after it.
        addView(moreView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnStartActivity(OnStartActivityListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The label waits just past the right edge.
        moreView.layout(getWidth(), 0, getWidth() + moreView.getMeasuredWidth(), getHeight());
    }

    /**
     * Finds the first child that is not the label, which is the list. Returns null while the label
     * is the only child.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != moreView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                // Takes the gesture only for a leftward drag past the slop while the child is
                // already at its right end, where canScrollHorizontally(1) is false.
                if (downX - event.getX() > touchSlop && content != null && !content.canScrollHorizontally(1)) {
                    dragging = true;
                    // Measuring the first move from here rather than from downX keeps the layout
                    // from jumping by the slop distance.
                    lastX = event.getX();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                // Returning true on down keeps the later moves coming here when no child has
                // handled the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // Scrolls by half the finger movement: a 40 px drag to the left adds 20 to
                // scrollX. The result is then clamped between 0 and the label's width.
                int scroll = (int) (getScrollX() + (lastX - event.getX()) / 2);
                scrollTo(Math.max(0, Math.min(scroll, moreView.getMeasuredWidth())), 0);
                moreView.setText(getScrollX() >= moreView.getMeasuredWidth() ? R.string.sticky_more_release : R.string.sticky_more_pull);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Counts as a release only if the drag reached the full label width, for example
                // scrollX 120 with a 120 px label. Shorter drags just spring back.
                boolean release = dragging && getScrollX() >= moreView.getMeasuredWidth();
                dragging = false;
                scrollTo(0, 0);
                moreView.setText(R.string.sticky_more_pull);
                if (release && listener != null) {
                    listener.onStartActivity();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnStartActivityListener {
        void onStartActivity();
    }
}
