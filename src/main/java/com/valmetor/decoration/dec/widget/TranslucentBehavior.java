/*
 * Fades in a Toolbar's background as a sibling AppCompatTextView moves inside a CoordinatorLayout.
 * Each time the text view changes, its Y position is divided by a scroll range, clamped to 0..1
 * and turned into the alpha of a fixed RGB color (63, 81, 181) for the toolbar background.
 */
package com.valmetor.decoration.dec.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class TranslucentBehavior extends CoordinatorLayout.Behavior<Toolbar> {
    /**
     * Zero means the range is not yet computed; it is set on the first update from the toolbar's
     * bottom edge.
     */
    private int maxScrollRange = 0;
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
        // Any AppCompatTextView in the same parent counts as a dependency, not one specific view.
        return isDependentTextView(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, Toolbar child, View dependency) {
        // Returns true so the coordinator treats the toolbar as changed after each update.
        return updateToolbarAlpha(parent, child, dependency);
    }

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDependentTextView(CoordinatorLayout parent, Toolbar toolbar, View dependency) {
        return dependency instanceof AppCompatTextView;
    }

    public boolean updateToolbarAlpha(CoordinatorLayout parent, Toolbar toolbar, View dependency) {
        if (maxScrollRange == 0) {
            //这里写死了，大家根据自己的需求修改
            maxScrollRange = toolbar.getBottom() * 2;
        }

        // Example: toolbar bottom 150 gives a range of 300; a text view at y=120 gives 0.4, so
        // alpha becomes 102.
        float percent = dependency.getY() / maxScrollRange;
        if (percent >= 1.0f) {
            percent = 1.0f;
        } else if (percent < 0f) {
            percent = 0f;
        }

        // alpha
        int alpha = (int) (percent * 255);
        toolbar.setBackgroundColor(Color.argb(alpha, 63, 81, 181));
        return true;
    }
}
