// Stand-in for XPopup 2.x (com.lxj.xpopup.core.BasePopupView): a full-screen shade hosting the
// implementation layout (getImplLayoutId), shown in its own transparent Dialog. show() and
// dismiss() run the life cycle (onCreate once, onShow, onDismiss) and the XPopupCallback.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.R;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;

/**
 * Runs show and dismiss synchronously in a Dialog of its own. The status switches to Show or
 * Dismiss at once, and dismissing plays no exit animation, unlike XPopup, which waits for its
 * animations before it completes either step.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    public Dialog dialog;
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    public boolean hasMoveUp;
    /** the implementation layout, placed by initPopupContent */
    protected View contentView;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return -1;
    }

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    /** Inflates the implementation layout and places it; subclasses choose where. */
    protected void initPopupContent() {
        contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        addView(contentView);
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (popupInfo == null) popupInfo = new PopupInfo();
        if (popupStatus == PopupStatus.Show || popupStatus == PopupStatus.Showing) return this;
        if (dialog == null) {
            dialog = new Dialog(getContext(), R.style._XPopup_TransparentDialog);
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setCancelable(false);
        }
        if (!created) {
            created = true;
            if (popupInfo.hasShadowBg) setBackgroundColor(0x7F000000);
            initPopupContent();
            onCreate();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated(this);
        }
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeShow(this);
        popupStatus = PopupStatus.Showing;
        dialog.show();
        focusAndProcessBackPress();
        animateShow();
        popupStatus = PopupStatus.Show;
        onShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
        return this;
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing) return;
        popupStatus = PopupStatus.Dismissing;
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeDismiss(this);
        if (dialog != null) dialog.dismiss();
        popupStatus = PopupStatus.Dismiss;
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        // This only drops the Dialog. created stays true, so a later show() reuses the content
        // already inflated instead of building it again.
        if (popupInfo.isDestroyOnDismiss) {
            dialog = null;
        }
    }

    /** Takes focus so that the back key reaches the pop-up, which then dismisses it if allowed. */
    public void focusAndProcessBackPress() {
        setFocusableInTouchMode(true);
        requestFocus();
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) return false;
            if (popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(this)) return true;
            if (popupInfo.isDismissOnBackPressed) dismiss();
            return true;
        });
    }

    private void animateShow() {
        if (contentView == null || popupInfo.popupAnimation == null || popupInfo.popupAnimation == PopupAnimation.NoAnimation) return;
        contentView.setAlpha(0f);
        if (popupInfo.popupAnimation == PopupAnimation.TranslateAlphaFromTop || popupInfo.popupAnimation == PopupAnimation.ScrollAlphaFromTop) {
            contentView.setTranslationY(-contentView.getResources().getDisplayMetrics().density * 48);
        } else if (popupInfo.popupAnimation == PopupAnimation.TranslateFromBottom) {
            contentView.setTranslationY(contentView.getResources().getDisplayMetrics().heightPixels);
        }
        contentView.animate().alpha(1f).translationY(0f).setDuration(popupInfo.animationDuration).start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView == null) return;
        int maxWidth = getMaxWidth();
        int maxHeight = getMaxHeight();
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        if ((maxWidth > 0 && w > maxWidth) || (maxHeight > 0 && h > maxHeight)) {
            if (maxWidth > 0) w = Math.min(w, maxWidth);
            if (maxHeight > 0) h = Math.min(h, maxHeight);
            contentView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect rect = new Rect();
            if (contentView != null) contentView.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onClickOutside(this);
                if (popupInfo.isDismissOnTouchOutside) dismiss();
            }
        }
        return true;
    }
}
