// Stand-in for the app's square RoundedImageView (com.roundedimage), which the served
// com.makeramen:roundedimageview 2.3.0 does not hold: a RoundedImageView whose height follows its measured width.
package com.roundedimage;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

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
