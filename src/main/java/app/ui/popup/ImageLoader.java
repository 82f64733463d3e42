package app.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import c.j0_2;
import c.k0_2;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.photoview.PhotoView;

import java.io.File;

/**
 * Image source for the viewer. snapshotView is the only argument marked differently from the
 * others.
 */
public interface ImageLoader {
    File cacheFile(@j0_2 Context context, @j0_2 Object uri);
    void loadImage(@j0_2 Object uri, @j0_2 PhotoView imageView, @k0_2 ImageView snapshotView);
    View createView(int position, @j0_2 Object uri, @j0_2 ImageViewerPopupView container, @j0_2 PhotoView imageView, @j0_2 ProgressBar progressBar);
}
