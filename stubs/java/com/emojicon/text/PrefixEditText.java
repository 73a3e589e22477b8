// Stand-in for the emojicon variant the app uses (com.emojicon.text, not served): the reply EditText.
package com.emojicon.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class PrefixEditText extends EditText {

    public PrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
