package com.android.helper;

import android.view.View;

import orange.com.manage.callback.DualClickListener;

/**
 * Tells one click from a double click on a view: a single click reaches onPositiveClick, a second
 * click within 300 ms reaches onNegativeClick.
 */
public class ClickHelper {

    private static final long DOUBLE_CLICK_INTERVAL = 300;

    public static void attach(View view, final DualClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - lastClickTime < DOUBLE_CLICK_INTERVAL) {
                    lastClickTime = 0;
                    listener.onNegativeClick(v);
                } else {
                    lastClickTime = now;
                    listener.onPositiveClick(v);
                }
            }
        });
    }
}
