package app.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Loads a list picture into a column of the given width, its height following the picture's own
 * width and height (a square when they are unknown).
 */
public class ImageHelper {
    public static final ImageHelper instance = new ImageHelper();

    public void loadImage(Context context, String url, ImageView imageView, int imgWidth, int imgHeight, int columnWidth) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = columnWidth;
        params.height = imgWidth > 0 && imgHeight > 0 ? columnWidth * imgHeight / imgWidth : columnWidth;
        imageView.setLayoutParams(params);
        ImageLoader2.getInstance().loadImage(context, url, imageView);
    }
}
