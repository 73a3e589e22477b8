package orange.com.orangesports_library.utils.view.horizontalview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Horizontal RecyclerView inside a vertical scroll view: while a sideways drag can still scroll
 * the list, the parents leave it the gesture; at either end they may take it (e.g. to show
 * "more").
 */
public class EventScrollViewRecyclerView extends RecyclerView {

    private float lastX;
    private float lastY;

    public EventScrollViewRecyclerView(Context context) {
        super(context);
    }

    public EventScrollViewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventScrollViewRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                boolean sideways = Math.abs(dx) > Math.abs(dy);
                // Dragging left shows later items, dragging right earlier ones.
                boolean canScroll = dx < 0 ? canScrollHorizontally(1) : canScrollHorizontally(-1);
                getParent().requestDisallowInterceptTouchEvent(sideways && canScroll);
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
