// Stand-in for XPopup 2.x (com.lxj.xpopup.core.BubbleAttachPopupView): the implementation layout in
// a rounded bubble just below the view given to Builder.atView, shifted by offsetY; the arrow
// height is the gap the bubble leaves for its arrow.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Draws no arrow and never uses arrowWidth, unlike XPopup, whose bubble paints an arrow at the
 * anchor and can open above it when space below runs short.
 */
public class BubbleAttachPopupView extends BasePopupView {
    private int arrowWidth;
    private int arrowHeight;

    public BubbleAttachPopupView(Context context) {
        super(context);
    }

    public BubbleAttachPopupView setArrowWidth(int arrowWidth) {
        this.arrowWidth = arrowWidth;
        return this;
    }

    public BubbleAttachPopupView setArrowHeight(int arrowHeight) {
        this.arrowHeight = arrowHeight;
        return this;
    }

    @Override
    protected void initPopupContent() {
        FrameLayout bubble = new FrameLayout(getContext());
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(popupInfo.borderRadius);
        bubble.setBackground(background);
        inflate(getContext(), getImplLayoutId(), bubble);
        contentView = bubble;
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (popupInfo.atView == null || contentView == null) return;
        int[] anchor = new int[2];
        int[] self = new int[2];
        popupInfo.atView.getLocationOnScreen(anchor);
        getLocationOnScreen(self);
        int x = anchor[0] - self[0] + (popupInfo.atView.getWidth() - contentView.getMeasuredWidth()) / 2;
        x = Math.max(0, Math.min(x, getWidth() - contentView.getMeasuredWidth()));
        int y = anchor[1] - self[1] + popupInfo.atView.getHeight() + popupInfo.offsetY + arrowHeight;
        contentView.setTranslationX(x);
        contentView.setTranslationY(y);
    }
}
