/*
 * Draws five star paths in a row, each first in the empty colour and then clipped to the filled
 * fraction. setStar clamps the rating and redraws. The preferred size comes from a density-scaled
 * star size and gap. When the view is clickable and enabled, touch x is turned into a whole-star
 * rating through the same setStar.
 */
package orange.com.orangesports_library.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars filled up to the rating (halves and other fractions included). When clickable, a
 * tap or drag sets the rating in whole stars.
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int FILLED_COLOR = 0xffff9900;
    private static final int EMPTY_COLOR = 0xffdddddd;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int starSize;
    private final int spacing;
    private float rating;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = (int) (14 * density);
        spacing = (int) (2 * density);
    }

    /**
     * The rating, from 0 to 5.
     */
    public void setStar(float rating) {
        // Clamps out-of-range values, so -1 shows no stars and 7 shows all five.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 1 this is 5 × 14 + 4 × 2 = 78 px wide plus padding, and 14 px high plus
        // padding.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * spacing;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Shrinks the stars when the view is shorter than their natural size. Nothing is drawn
        // when no height is left.
        int size = Math.min(starSize, getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        buildStar(size);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + spacing);
            int saveCount = canvas.save();
            canvas.translate(left, getPaddingTop());
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(star, paint);
            // Computes how full star i is: a rating of 3.5 gives stars 0–2 a fill of 1, star 3 a
            // fill of 0.5 and star 4 a fill of 0.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                // The clip keeps only the left part of the filled star, so a fraction of a star
                // shows as partial fill.
                canvas.clipRect(0, 0, size * fill, size);
                paint.setColor(FILLED_COLOR);
                canvas.drawPath(star, paint);
            }
            // Removes both the translate and the clip before the next star.
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Builds ten points alternating between the outer and inner radius, 36° apart and starting
     * straight up at −90°, which form a five-pointed star.
     */
    private void buildStar(int size) {
        star.reset();
        float center = size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? outer : inner;
            float x = center + (float) (radius * Math.cos(angle));
            float y = center + (float) (radius * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            int size = Math.min(starSize, getHeight() - getPaddingTop() - getPaddingBottom());
            // Rounds up to whole stars: with a 14 px star and a 2 px gap each step is 16, so x =
            // 20 gives 1.25, then 2. Values at or below 0 give 0, and those past the row clamp to
            // 5.
            setStar((float) Math.ceil(x / (size + spacing)));
        }
        // Claiming the down event keeps the moves and the up coming, so dragging updates the
        // rating.
        return true;
    }
}
