// Stand-in for XPopup 2.x (com.lxj.xpopup.interfaces.XPopupImageLoader): loads the images of the
// image viewer.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.photoview.PhotoView;

import java.io.File;

public interface XPopupImageLoader {
    /** @return the page view for uri, or null to show snapshotView filled by loadSnapshot */
    View loadImage(int position, Object uri, ImageViewerPopupView popupView, PhotoView snapshotView, ProgressBar progressBar);
    void loadSnapshot(Object uri, PhotoView snapshot, ImageView srcView);
    File getImageFile(Context context, Object uri);
}
