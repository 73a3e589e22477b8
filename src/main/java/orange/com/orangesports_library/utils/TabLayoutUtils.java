/*
 * Makes every tab of a support-library TabLayout share the strip width equally and gives each tab
 * dp-based side margins. It reaches the private layout holding the tab views by reflection. It
 * converts the margins with the screen density from the Activity's display, then replaces each
 * tab's padding and layout parameters.
 */
package orange.com.orangesports_library.utils;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TabLayoutUtils {
    public static void setTabSpacing(Context context, TabLayout tabLayout, int marginLeftDP, int marginRightDP) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        // the tab views are children of the private slidingTabIndicator layout
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (tabStrip != null) {
            tabStrip.setAccessible(true);
        }

        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        DisplayMetrics metrics = getDisplayMetrics(context);


        // Margins are scaled from dp to pixels and truncated: density 2.0 with 8 dp gives 16 px,
        // and 1.5 with 5 dp gives 7.
        int m_left = (int) (metrics.density * marginLeftDP);
        int m_right = (int) (metrics.density * marginRightDP);

        if (ll_tab != null) {
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // A width of 0 with weight 1 gives every tab an equal share of the strip width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = m_left;
                params.rightMargin = m_right;
                child.setLayoutParams(params);
                child.invalidate();
            }
        }
    }

    /**
     * The context must be an Activity, because it is cast to reach the window manager.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

}
