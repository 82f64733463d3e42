package app.animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import c.j0_2;
import c.k0_2;

/**
 * Custom animation for showing/hiding views
 *
 */
public interface VisibilityAnimator {
    /**
     * Create a new animator to appearance an view
     *
     * @param parent view's parent
     * @param view   current view
     * @return animator or null
     */
    @k0_2
    Animator createAppearAnimator(@j0_2 ViewGroup parent, @j0_2 View view);

    /**
     * Create a new animator to disappearance an view
     *
     * @param parent view's parent
     * @param view   current view
     * @return animator or null
     */
    @k0_2
    Animator createDisappearAnimator(@j0_2 ViewGroup parent, @j0_2 View view);
}
