package imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows an image from a path or URL in a view; set on ImageLoaderConfig by the web pages.
 */
public interface ImageDisplayer {
    void displayImage(Context context, String path, ImageView imageView);
}
