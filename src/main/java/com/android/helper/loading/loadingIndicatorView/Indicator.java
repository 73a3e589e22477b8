/*
 * Base for indicators that draw into a target view. A subclass draws using the target's size and
 * calls invalidateView from its animations. setTarget must be called before getWidth, getHeight or
 * invalidateView, because each of these reads the target directly.
 */
package com.android.helper.loading.loadingIndicatorView;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public abstract class Indicator {
    private View target;
    public void setTarget(View view) {
        target=view;
    }

    public int getWidth() {
        return target.getWidth();
    }
	
	public int getHeight() {
        return target.getHeight();
    }

    public void invalidateView() {
        // postInvalidate queues the redraw on the UI thread, so animator callbacks can call this
        // from any thread.
        target.postInvalidate();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract void start();
}
