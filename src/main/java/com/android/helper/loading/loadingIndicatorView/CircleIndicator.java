/*
 * Draws eight dots on a ring around the centre of the target view, each with its own scale and
 * alpha. start() launches, for each dot, two endlessly repeating 1000 ms animators: the scale goes
 * 1 → 0.4 → 1 and the alpha goes 255 → 77 → 255. The start delays are staggered, so the pulse
 * travels around the ring. The animators write into the shared scales and alphas arrays and
 * request a redraw. draw() then reads those arrays, and index i ties together a dot's slot, its
 * angle and its delay.
 */
package com.android.helper.loading.loadingIndicatorView;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.nineoldandroids.animation.ValueAnimator;

public class CircleIndicator extends Indicator {

    /**
     * Every dot starts at full size and full opacity, so drawing before start() shows eight
     * identical dots.
     */
    float[] scales = new float[]{1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f};
    int[] alphas = new int[]{255, 255, 255, 255, 255, 255, 255, 255};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // getWidth() / 10 is integer division, so a width of 95 gives a radius of 9.0. The ring
        // radius is width/2 - radius, which for width 100 is 50 - 10 = 40. A dot's outer edge then
        // reaches exactly 50, which is the view's half-width.
        final float radius = getWidth() / 10;
        for (int i = 0; i < 8; i++) {
            canvas.save();
            // Dots are 45° apart, with i = 0 to the right of the centre. Screen y grows downward,
            // so i = 2 (90°) sits below the centre.
            Point point = calculatePoint(getWidth(), getHeight(), getWidth() / 2 - radius, Math.PI / 4 * i);
            canvas.translate(point.x, point.y);
            // Scaling happens after the translate, so each dot shrinks around its own centre
            // rather than the view's corner.
            canvas.scale(scales[i], scales[i]);
            paint.setAlpha(alphas[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    //计算球的Point
    Point calculatePoint(int width, int height, float radius, double angle) {
        // width / 2 and height / 2 are integer divisions, so an odd size puts the centre half a
        // pixel left of or above the true middle.
        float pointX = (float) ( (width / 2) + radius * Math.cos(angle) );
        float pointY = (float) ( (height / 2) + radius * Math.sin(angle) );
        return new Point(pointX, pointY);
    }

    @Override
    public void start() {
        // Dots 0 to 6 start 120 ms apart and dot 7 starts 60 ms after dot 6, at 780 ms. Only the
        // first eight entries are read.
        int[] delays = new int[]{0, 120, 240, 360, 480, 600, 720, 780, 840};
        for (int i = 0; i < 8; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.4f, 1);
            scaleAnim.setDuration(1000);
            // -1 is ValueAnimator.INFINITE, so the pulse runs until the animator is stopped.
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (float) animation.getAnimatedValue();
                    // Both animators of every dot request a redraw on each frame.
                    invalidateView();
                }
            });
            scaleAnim.start();

            ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 77, 255);
            alphaAnim.setDuration(1000);
            alphaAnim.setRepeatCount(-1);
            alphaAnim.setStartDelay(delays[i]);
            alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alphas[index] = (int) animation.getAnimatedValue();
                    invalidateView();
                }
            });
            alphaAnim.start();
        }
    }

    /**
     * The centre of a dot in view coordinates.
     */
    final class Point {
        public float x;
        public float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

}
