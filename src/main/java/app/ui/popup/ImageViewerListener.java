package app.ui.popup;

import c.j0_2;

import com.lxj.xpopup.core.ImageViewerPopupView;

/**
 * Called with the viewer and the new position when the shown image changes.
 */
public interface ImageViewerListener {
    void onImageChanged(@j0_2 ImageViewerPopupView popupView, int position);
}
