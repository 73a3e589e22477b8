/*
 * Builds one centred TextView per entry of the weekday string array as equal-width columns of a
 * horizontal row. The setters then restyle the background or every child's text.
 */
package orange.com.orangesports_library.utils.week;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import orange.com.orangesports_library.R;

/**
 * Row of the seven weekday names, Sunday first, as the head of a seven-column month grid.
 */
public class WeekView extends LinearLayout {

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        // The column count follows the array's length; any ordering comes from the resource.
        for (String name : getResources().getStringArray(R.array.week_day_names)) {
            TextView day = new TextView(context);
            day.setGravity(Gravity.CENTER);
            day.setPadding(0, padding, 0, padding);
            day.setText(name);
            // A width of 0 with weight 1 splits the row evenly, so each day lines up over one grid
            // column.
            addView(day, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setWeekBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setWeekTextColor(int color) {
        // The cast holds because the constructor adds only TextViews.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    /**
     * Text size in sp.
     */
    public void setWeekTextSize(int size) {
        // Calls setTextSize with the sp unit, so the size scales with the user's font setting.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }
}
