// Stand-in for XPopup 2.x (com.lxj.xpopup.interfaces.OnImageViewerLongPressListener).
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnImageViewerLongPressListener {
    void onLongPressed(ImageViewerPopupView popupView, int position);
}
