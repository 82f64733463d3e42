/*
 * Hooks for each stage of a popup's life, from creation and preparation through showing, dismissal
 * and detaching, plus height changes, back presses and scroll progress; EmptyPopupListener gives
 * no-op defaults.
 */
package app.ui.popup;

import com.lxj.xpopup.core.BasePopupView;

public interface PopupListener {
    void onCreated(BasePopupView popupView);
    void onPrepared(BasePopupView popupView);
    void onHeightChanged(BasePopupView popupView, int height);
    void onAttached(BasePopupView popupView);
    void onShow(BasePopupView popupView);
    void onDismiss(BasePopupView popupView);
    void onDetached(BasePopupView popupView);
    boolean onBackPressed(BasePopupView popupView);
    void onScrolled(BasePopupView popupView, int scrollValue, float percent, boolean upOrLeft);
}
