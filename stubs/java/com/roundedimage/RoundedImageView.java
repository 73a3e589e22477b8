// Stand-in for the app's repackaged RoundedImageView (com.roundedimage): a thin subclass of the served
// com.makeramen:roundedimageview 2.3.0 view.
package com.roundedimage;

import android.content.Context;
import android.util.AttributeSet;

public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
