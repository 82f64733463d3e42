// Stand-in for XPopup 2.x (com.lxj.xpopup.util.SmartGlideImageLoader): the image viewer's Glide
// loader, showing errImg when a load fails.
package com.lxj.xpopup.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.photoview.PhotoView;

import java.io.File;

public class SmartGlideImageLoader implements XPopupImageLoader {
    private final int errImg;

    public SmartGlideImageLoader(int errImg) {
        this.errImg = errImg;
    }

    @Override
    public View loadImage(int position, Object uri, ImageViewerPopupView popupView, PhotoView snapshotView, ProgressBar progressBar) {
        PhotoView photoView = new PhotoView(popupView.getContext());
        Glide.with(photoView).load(uri).error(errImg).into(photoView);
        // Hides the progress bar at once, before Glide has loaded anything, unlike XPopup's
        // loader, which hides it when loading ends.
        progressBar.setVisibility(View.GONE);
        return photoView;
    }

    @Override
    public void loadSnapshot(Object uri, PhotoView snapshot, ImageView srcView) {
        Glide.with(snapshot).load(uri).error(errImg).into(snapshot);
    }

    @Override
    public File getImageFile(Context context, Object uri) {
        try {
            return Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            return null;
        }
    }
}
