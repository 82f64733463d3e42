package app.animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
    @Nullable
    Animator createAppearAnimator(@NonNull ViewGroup parent, @NonNull View view);

    /**
     * Create a new animator to disappearance an view
     *
     * @param parent view's parent
     * @param view   current view
     * @return animator or null
     */
    @Nullable
    Animator createDisappearAnimator(@NonNull ViewGroup parent, @NonNull View view);
}
