/*
 * A single shared instance attaches a touch listener to an activity's content view. The listener
 * keeps the down position in a one-element array so the lambda can update it, and on release it
 * compares the distance travelled with a threshold.
 */
package com.valmetor.library_base.widget.slideback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Swipe back: a drag to the right that starts at the left edge of a registered screen acts as the
 * back key.
 */
public class SlideBackManager {
    private static final SlideBackManager INSTANCE = new SlideBackManager();
    private static final int EDGE_DP = 24;
    private static final int DISTANCE_DP = 80;

    public static SlideBackManager getInstance() {
        return INSTANCE;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void register(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        float density = activity.getResources().getDisplayMetrics().density;
        // -1 means no edge drag is being tracked.
        float[] downX = {-1};
        content.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A down within 24dp of the left edge starts tracking; any other down clears it.
                downX[0] = event.getX() <= EDGE_DP * density ? event.getX() : -1;
            } else if (event.getAction() == MotionEvent.ACTION_UP && downX[0] >= 0) {
                // At density 2 the finger must start at or left of 48px and travel at least 160px
                // to the right.
                boolean back = event.getX() - downX[0] >= DISTANCE_DP * density;
                downX[0] = -1;
                if (back) {
                    activity.onBackPressed();
                    return true;
                }
            }
            // Returning true while tracking means the content view's own touch handling does not
            // receive the events of an edge drag.
            return downX[0] >= 0;
        });
    }
}
