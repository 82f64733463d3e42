/*
 * Draws a loading spinner of twelve capsules placed around the centre with rising opacity, and
 * turns the whole ring in 30-degree jumps while running. start registers the drawable as the
 * update listener of a looping ValueAnimator. Each update snaps the animated value to a multiple
 * of 30, stores it in rotation and invalidates, and draw rotates the canvas by that amount before
 * painting. The capsule path is rebuilt only when the bounds size changes.
 */
package app.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

/**
 * @desc app loading
 */
public class LoadingDrawable extends BaseDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public ValueAnimator animator;
    /**
     * cachedWidth and cachedHeight hold the size dotPath was last built for; rotation is the
     * current ring angle in degrees.
     */
    public int cachedWidth = 0, cachedHeight = 0, rotation = 0;
    public Path dotPath = new Path();

    public LoadingDrawable() {
        super();
        // Counts from 30 to 3600 over 10 seconds and then restarts; with the null interpolator the
        // steps are even.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        int width = rect.width();
        int height = rect.height();

        // Capsule radius is one twenty-second of the width, at least 1. With a width of 44, side
        // is 2, so the capsule runs from x 34 to 42 with round ends of radius 2 at the right edge.
        float side = Math.max(1, width / 22f);
        if (cachedWidth != width || cachedHeight != height) {
            dotPath.reset();
            dotPath.addCircle(width - side, height / 2.0f, side, Path.Direction.CW);
            dotPath.addRect(width - 5 * side, (height / 2.0f) - side, width - side, (height / 2.0f) + side, Path.Direction.CW);
            dotPath.addCircle(width - 5 * side, height / 2.0f, side, Path.Direction.CW);
            cachedWidth = width;
            cachedHeight = height;
        }
        canvas.save();
        canvas.rotate(rotation, width / 2.0f, height / 2.0f);
        // Twelve capsules spaced 30 degrees apart. Alpha starts at 68 and grows by 17 per capsule.
        for (int i = 0; i < 12; i++) {
            // The last capsule reaches (11 + 4) * 17 = 255, fully opaque.
            paint.setAlpha((i + 4) * 17);
            // Rotating before each draw puts the first capsule at rotation + 30 degrees, and the
            // twelfth back at rotation.
            canvas.rotate(30, width / 2.0f, height / 2.0f);
            canvas.drawPath(dotPath, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // For example, an animated value of 95 becomes 90, so the ring holds still between
        // 30-degree steps.
        rotation = ((int) animation.getAnimatedValue() / 30) * 30; // 30度一个点
        invalidateSelf();
    }

    @Override
    public void start() {
        // The guard stops the listener from being added twice while the animator runs.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            // Removing the update listener here is why start adds it again on the next run.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
