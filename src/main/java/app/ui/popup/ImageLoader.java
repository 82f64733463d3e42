/*
 * Contract an image viewer uses to turn an untyped source object into a cached local file and into
 * displayed pixels. For each page the viewer supplies the PhotoView to fill, an optional snapshot
 * view and a progress bar, and gets back the view to show at that position.
 */
package app.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.photoview.PhotoView;

import java.io.File;

public interface ImageLoader {
    File cacheFile(@NonNull Context context, @NonNull Object uri);
    void loadImage(@NonNull Object uri, @NonNull PhotoView imageView, @Nullable ImageView snapshotView);
    View createView(int position, @NonNull Object uri, @NonNull ImageViewerPopupView container, @NonNull PhotoView imageView, @NonNull ProgressBar progressBar);
}
