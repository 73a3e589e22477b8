/*
 * Centres a TextView's left compound drawable and its text together as one block by shifting the
 * canvas before the normal TextView drawing.
 */
package orange.com.orangesports_library.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 水平居中 Drawable 和文本 TextView
 */

public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawableLeft = null;
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            drawableLeft = drawables[0];
        }
        // Only a left drawable triggers the shift; without one the view draws as a plain TextView.
        if (drawableLeft != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawableLeft.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            // Shifts by half the leftover width: a 300 px view with 100 px text, a 24 px icon and
            // 8 px padding has a body of 132, so the shift is 84 px.
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
