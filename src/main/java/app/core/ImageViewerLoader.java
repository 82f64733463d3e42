/*
 * Supplies the image viewer popup with Glide-backed loading. cacheFile downloads the source object
 * into Glide's cache and returns the file, loadImage hands the URL string to ImageLoader2, and
 * createView provides no custom view.
 */
package app.core;

import app.ui.popup.ImageLoader;
import app.util.ImageLoader2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.photoview.PhotoView;

import java.io.File;

/**
 * @desc 大图浏览自定义加载器
 */
public class ImageViewerLoader {
    public static class GlideImageLoader implements ImageLoader {

        @Override
        public File cacheFile(@NonNull Context context, @NonNull Object o) {
            try {
                // Blocks the calling thread until the download finishes; get() rethrows download
                // or interruption failures, which are caught and logged below.
                return Glide.with(context).downloadOnly().load(o).submit().get();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Null is returned when the download throws.
            return null;
        }

        /**
         * Returns no custom view for any viewType.
         */
        @Override
        public View createView(int viewType, @NonNull Object o, @NonNull ImageViewerPopupView popupView, @NonNull PhotoView photoView, @NonNull ProgressBar placeholderView) {
            //可以完全自定义View（需要根据viewType）
            return null;
        }

        @Override
        public void loadImage(@NonNull Object o, @NonNull PhotoView photoView, @Nullable ImageView srcView) {
            // o must be a String or the cast throws. The image goes into photoView, and srcView is
            // not touched.
            ImageLoader2.getInstance().loadImageWithDefault(photoView, (String) o);
        }
    }
}
