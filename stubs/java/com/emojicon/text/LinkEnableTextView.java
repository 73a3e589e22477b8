// Stand-in for the emojicon variant the app uses (com.emojicon.text, not served): the TextView that shows circle
// texts; the app adds the links itself (ViewUtils.setLinkText).
package com.emojicon.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LinkEnableTextView extends TextView {

    public LinkEnableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
