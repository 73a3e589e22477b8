/*
 * Sizes an image view to the full width offered by the parent and a height that keeps the
 * drawable's own aspect ratio, falling back to normal measuring when there is no usable drawable.
 */
package orange.com.orangesports_library.utils.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that takes the full width it is given and a height that keeps the image's aspect
 * ratio.
 */
public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // Drawables without a positive intrinsic size, such as colors, which report -1, take the
        // normal measure, which also keeps the division below from dividing by zero.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // The spec size is used whatever its mode, so under an unspecified width it can be 0
            // and the height then becomes 0 too.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For a 400 by 300 image at a width of 1080, the height is 1080 * 300 / 400 = 810;
            // ceil rounds a fractional result up, so the image is never cut short.
            int height = (int) Math.ceil((float) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
