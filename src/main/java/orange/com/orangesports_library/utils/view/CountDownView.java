/*
 * Counts down by posting one runnable to itself each second. start() resets the count, shows it
 * and reports ready. Each run of the runnable shows the new count, and at zero it stops and
 * reports finish instead.
 */
package orange.com.orangesports_library.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import orange.com.orangesports_library.R;

/**
 * "Skip" button of the splash screen that counts three seconds down, showing the seconds left,
 * and then reports the end. stop() ends the count without reporting.
 */
public class CountDownView extends TextView {

    private static final int SECONDS = 3;

    private int secondsLeft;
    private CountDownTimerListener listener;

    /**
     * Each run first removes one second. After start shows 3, the runs show 2 and then 1, and the
     * third run, three seconds in, reports finish without showing 0.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                stop();
                if (listener != null) {
                    listener.onCountDownFinish();
                }
            } else {
                showSeconds();
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCountDownTimerListener(CountDownTimerListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the count from the beginning.
     */
    public void start() {
        // Clearing a pending tick first keeps repeated starts from running two counts at once.
        stop();
        secondsLeft = SECONDS;
        showSeconds();
        if (listener != null) {
            listener.onCountDownReady();
        }
        postDelayed(tick, 1000);
    }

    public void stop() {
        removeCallbacks(tick);
    }

    private void showSeconds() {
        setText(getResources().getString(R.string.count_down_skip, secondsLeft));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending tick, so the count cannot report after the view leaves its window.
        stop();
        super.onDetachedFromWindow();
    }

    public interface CountDownTimerListener {
        void onCountDownReady();

        void onCountDownFinish();
    }
}
