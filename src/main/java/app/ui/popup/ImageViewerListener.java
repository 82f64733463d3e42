/*
 * Callback telling which position an image viewer popup has moved to.
 */
package app.ui.popup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface ImageViewerListener {
    void onImageChanged(@NonNull ImageViewerPopupView popupView, int position);
}
