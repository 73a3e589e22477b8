// Stand-in for the app's repackaged square RoundedImageView (com.roundedimage): a RoundedImageView whose
// height follows its measured width.
package com.roundedimage;

import android.content.Context;
import android.util.AttributeSet;

public class ResizaSquareRoundedImageView extends RoundedImageView {

    public ResizaSquareRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
