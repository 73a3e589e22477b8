/*
 * An ImageView that paints a filled circle under its drawable, choosing the colour from its
 * pressed state on each draw.
 */
package orange.com.orangesports_library.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round button: its image sits on a filled circle that darkens while pressed.
 */
public class CircleButton extends ImageView {

    private static final int COLOR = 0xffff8a00;
    private static final int PRESSED_COLOR = 0xffd97500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleButton(Context context) {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
        setClickable(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws on press and release, since the circle's colour is only read in onDraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(isPressed() ? PRESSED_COLOR : COLOR);
        // Uses the smaller side so the circle fits in a non-square view.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        // Called after the circle so the image is drawn on top of it.
        super.onDraw(canvas);
    }
}
