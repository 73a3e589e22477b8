package com.android.helper;

import android.app.Activity;
import android.view.KeyEvent;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.ToastUtils;

/**
 * Press back twice within two seconds to leave: the first press only shows a hint.
 */
public class BackKeyHelper {

    private static final long EXIT_INTERVAL = 2000;

    private final Activity activity;
    private long lastBackTime;

    public BackKeyHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true when the key was handled: every back press is, other keys are not.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getRepeatCount() > 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        if (now - lastBackTime > EXIT_INTERVAL) {
            lastBackTime = now;
            ToastUtils.showToastRes(R.string.back_key_exit_hint);
        } else {
            activity.finish();
        }
        return true;
    }
}
