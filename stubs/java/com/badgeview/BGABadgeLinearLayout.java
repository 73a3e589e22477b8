// Stand-in for the app's repackaged BGABadgeView (com.badgeview): a thin subclass of the served
// cn.bingoogolapple:bga-badgeview 1.1.3 BGABadgeLinearLayout.
package com.badgeview;

import android.content.Context;
import android.util.AttributeSet;

public class BGABadgeLinearLayout extends cn.bingoogolapple.badgeview.BGABadgeLinearLayout {

    public BGABadgeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
