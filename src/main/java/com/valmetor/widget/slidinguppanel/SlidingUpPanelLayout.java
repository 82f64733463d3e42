/*
 * Relies on FrameLayout's layout for both children and then moves the panel with translationY.
 * placePanel runs after every layout and on every setPanelState, so the panel follows both size
 * changes and state changes. EXPANDED and HIDDEN each get their own placement; every other state
 * puts the panel at the collapsed position.
 */
package com.valmetor.widget.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A page whose second child is a panel over the first: collapsed, only its top (panelHeight) shows
 * at the bottom; expanded, it covers the page. State changes are reported to the listener.
 */
public class SlidingUpPanelLayout extends FrameLayout {

    public enum PanelState {
        /**
         * ANCHORED and DRAGGING are accepted but placed the same as COLLAPSED.
         */
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    public PanelState panelState = PanelState.COLLAPSED;
    public PanelSlideListener panelSlideListener;
    /**
     * 68dp converted to pixels by default.
     */
    public int panelHeight;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        panelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 68, getResources().getDisplayMetrics());
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        PanelState previous = panelState;
        panelState = state;
        // Placement runs even when the state is unchanged, but the listener hears only of real
        // changes.
        placePanel();
        if (panelSlideListener != null && previous != state) {
            View panel = getPanel();
            // The offset is 1 for EXPANDED and 0 for every other state; no values in between are
            // reported.
            panelSlideListener.onPanelSlide(panel, state == PanelState.EXPANDED ? 1f : 0f);
            panelSlideListener.onPanelStateChanged(panel, previous, state);
        }
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.panelSlideListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placePanel();
    }

    private View getPanel() {
        // Null when there are fewer than two children, in which case placePanel does nothing.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private void placePanel() {
        View panel = getPanel();
        if (panel == null) {
            return;
        }
        panel.setVisibility(panelState == PanelState.HIDDEN ? GONE : VISIBLE);
        // Collapsed on a 1000px page with a 136px panelHeight, the panel sits at 864. On a page
        // shorter than panelHeight it stays at 0.
        panel.setTranslationY(panelState == PanelState.EXPANDED ? 0 : Math.max(0, getHeight() - panelHeight));
    }
}
