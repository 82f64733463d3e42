/*
 * Callback reporting which page index a popup has selected.
 */
package app.ui.popup;

import com.lxj.xpopup.core.BasePopupView;

public interface PopupPageListener {
    void onPageSelected(BasePopupView popupView, int position);
}
