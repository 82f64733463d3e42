/*
 * No-op version of every PopupListener method, so a caller can extend it and override only the
 * popup events it cares about, leaving the rest empty.
 */
package app.ui.popup;

import com.lxj.xpopup.core.BasePopupView;

public class EmptyPopupListener implements PopupListener {

    @Override
    public void onCreated(BasePopupView popupView) {

    }

    @Override
    public void onPrepared(BasePopupView popupView) {

    }

    @Override
    public void onHeightChanged(BasePopupView popupView, int height) {

    }

    @Override
    public void onAttached(BasePopupView popupView) {

    }

    @Override
    public void onShow(BasePopupView popupView) {

    }

    @Override
    public void onDismiss(BasePopupView popupView) {

    }

    @Override
    public void onDetached(BasePopupView popupView) {

    }

    /**
     * Returns false, so the back press is not reported as handled by this listener.
     */
    @Override
    public boolean onBackPressed(BasePopupView popupView) {
        return false;
    }

    @Override
    public void onScrolled(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

    }
}
