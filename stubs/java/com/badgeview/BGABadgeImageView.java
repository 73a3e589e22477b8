// Stand-in for the app's repackaged BGABadgeView (com.badgeview): a thin subclass of the served
// cn.bingoogolapple:bga-badgeview 1.1.3 BGABadgeImageView.
package com.badgeview;

import android.content.Context;
import android.util.AttributeSet;

public class BGABadgeImageView extends cn.bingoogolapple.badgeview.BGABadgeImageView {

    public BGABadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
