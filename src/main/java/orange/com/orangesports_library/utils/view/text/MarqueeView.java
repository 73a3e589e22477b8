/*
 * Scrolls a single-line TextView's content with a linear Scroller from one view width left of 0 to
 * the text's width. Each pass carries the text in from the right edge and out past the left.
 * computeScroll starts a new pass whenever one finishes while scrolling is on, and onSizeChanged
 * starts the first pass if startScroll came before layout.
 */
package orange.com.orangesports_library.utils.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * One-line text that runs from the right edge out to the left, over and over, between
 * startScroll() and stopScroll().
 */
public class MarqueeView extends TextView {

    /** Scrolling speed in dp per second. */
    private static final int SPEED = 50;

    private final Scroller scroller;
    private boolean scrolling;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(null);
        // Together with the two calls above, this lays the whole text out on one line at full
        // width, so measureText matches what scrolls.
        setHorizontallyScrolling(true);
        scroller = new Scroller(context, new LinearInterpolator());
        // TextView's own computeScroll then moves the content to the Scroller's current position
        // each frame.
        setScroller(scroller);
    }

    public void startScroll() {
        scrolling = true;
        // Before layout the width is still 0: onSizeChanged starts it then.
        restart();
    }

    public void stopScroll() {
        scrolling = false;
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    private void restart() {
        if (!scrolling || getWidth() == 0) {
            return;
        }
        // For example, a 200 px text in a 300 px view gives a distance of 500. At density 2 the
        // speed is 100 px/s, so a pass lasts 5000 ms.
        int textWidth = (int) getPaint().measureText(getText().toString());
        int distance = textWidth + getWidth();
        int pixelsPerSecond = (int) (SPEED * getResources().getDisplayMetrics().density);
        // Starting at -width places the text just off the right edge. Math.max guards the division
        // when the speed rounds to 0.
        scroller.startScroll(-getWidth(), 0, distance, 0, distance * 1000 / Math.max(1, pixelsPerSecond));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (scrolling) {
            restart();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Restarting when a pass ends makes the loop; stopScroll clears scrolling, which ends it.
        if (scrolling && scroller.isFinished()) {
            restart();
        }
    }
}
