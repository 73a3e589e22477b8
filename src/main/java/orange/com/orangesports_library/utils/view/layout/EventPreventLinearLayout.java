package orange.com.orangesports_library.utils.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that can keep touches from its children: while intercepting, a touch anywhere in
 * it is handled by the layout itself (its own click listener).
 */
public class EventPreventLinearLayout extends LinearLayout {

    private boolean interceptTouch;

    public EventPreventLinearLayout(Context context) {
        super(context);
    }

    public EventPreventLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsInterCeptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return interceptTouch || super.onInterceptTouchEvent(event);
    }
}
