// Stand-in for the app's repackaged BGABadgeView (com.badgeview): a thin subclass of the served
// cn.bingoogolapple:bga-badgeview 1.1.3 BGABadgeRadioButton.
package com.badgeview;

import android.content.Context;
import android.util.AttributeSet;

public class BGABadgeRadioButton extends cn.bingoogolapple.badgeview.BGABadgeRadioButton {

    public BGABadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
