/*
 * A single instance, made when the class loads, holds the ImageDisplayer passed to setImageLoader;
 * each later call replaces the earlier one.
 */
package imageconfig;

import imageloader.ImageDisplayer;

/**
 * The process-wide image displayer.
 */
public class ImageLoaderConfig {
    private static final ImageLoaderConfig INSTANCE = new ImageLoaderConfig();
    private ImageDisplayer imageLoader;

    public static ImageLoaderConfig getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(ImageDisplayer imageLoader) {
        this.imageLoader = imageLoader;
    }
}
