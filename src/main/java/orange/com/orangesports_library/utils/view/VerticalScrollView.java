/*
 * A ScrollView that takes over a touch stream only when its own logic would and a gesture detector
 * finds the motion more vertical than horizontal, so sideways swipes reach its children.
 */
package orange.com.orangesports_library.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 类描述：垂直滚动布局，将横向滑动事件手势检测分发到子控件
 */
public class VerticalScrollView extends ScrollView {

    private GestureDetector mGestureDetector;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new VerticalGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both checks must be true to intercept; otherwise events go on to the child.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    class VerticalGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Example: distanceX 10 and distanceY 4 gives false, so a mostly horizontal drag is
            // not claimed.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
