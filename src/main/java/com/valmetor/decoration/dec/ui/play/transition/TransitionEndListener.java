/*
 * Implements every TransitionListener callback as an empty method, so a subclass overrides only
 * the ones it needs.
 */
package com.valmetor.decoration.dec.ui.play.transition;

import android.transition.Transition;

/**
 * A transition listener for those that only wait for the end.
 */
public class TransitionEndListener implements Transition.TransitionListener {
    @Override
    public void onTransitionStart(Transition transition) {
    }

    /**
     * Empty here; a subclass overrides this to act once the transition has finished.
     */
    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
