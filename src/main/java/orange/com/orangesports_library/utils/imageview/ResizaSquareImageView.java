/*
 * Sizes an image view to a square, taking the side from the width the normal measure produced.
 */
package orange.com.orangesports_library.utils.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Square ImageView: its height equals its width.
 */
public class ResizaSquareImageView extends ImageView {

    public ResizaSquareImageView(Context context) {
        super(context);
    }

    public ResizaSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizaSquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec; the measured height is overwritten, so the parent's
        // height spec has no effect and a width of 0 gives 0 by 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
