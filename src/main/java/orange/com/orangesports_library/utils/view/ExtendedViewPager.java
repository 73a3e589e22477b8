/*
 * Records where each gesture went down and checks every move against that point before the normal
 * pager handling, which runs unchanged.
 */
package orange.com.orangesports_library.utils.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager for use inside vertically scrolling or pull-to-refresh parents: once a drag turns out
 * horizontal, the parents leave the rest of the gesture to the pager.
 */
public class ExtendedViewPager extends ViewPager {

    private final int touchSlop;
    private float downX;
    private float downY;

    public ExtendedViewPager(Context context) {
        this(context, null);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                // A drag counts as horizontal once it passes the touch slop and outweighs the
                // vertical change, for example dx 20 against dy 5. The request reaches all
                // ancestors and lasts until the gesture ends, so a parent such as
                // PullToRefreshView cannot intercept it.
                if (dx > touchSlop && dx > dy) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
