/*
 * Sizes an image view to an 8:5 box, taking its width from the normal measure and deriving the
 * height from it.
 */
package orange.com.orangesports_library.utils.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height is 5/8 of its width.
 */
public class Resiza8x5ImageView extends ImageView {

    public Resiza8x5ImageView(Context context) {
        super(context);
    }

    public Resiza8x5ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Resiza8x5ImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal measure runs first so the width respects the parent's spec; the height it
        // chose is then replaced and the parent's height spec is ignored.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Integer division rounds down: a width of 100 gives a height of 62.
        setMeasuredDimension(width, width * 5 / 8);
    }
}
