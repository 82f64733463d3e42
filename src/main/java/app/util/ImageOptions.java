/*
 * Holds the display settings for loading one image (target size, placeholder, crop, fit, scale,
 * animation and cache flags) as plain public fields with defaults. ImageOptionsBuilder wraps a
 * single ImageOptions instance, and each chained call writes into it through the static setters.
 * build() hands back that same instance rather than a copy, so builder calls made after build()
 * still change the returned options. Callers read the values through the getters or read the
 * fields directly.
 */
package app.util;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import androidx.annotation.Px;

/**
 * The fields are public and mutable, so the getters and static setters are one of two ways to
 * reach the same state; nothing checks or clamps the values.
 */
public class ImageOptions {

    /**
     * Both sizes start at -1 and keep it until width() or height() sets them.
     */
    public int height = -1;
    public int width = -1;
    public Drawable placeholder;
    public boolean cropped = false;
    public boolean fitted = false;
    /**
     * Defaults to 1; setScale stores any float, including zero or negative values.
     */
    public float scale = 1;
    public boolean animated = false;
    public boolean cached = false;
    public boolean preloaded = false;
    public boolean skipCache = false;

    /**
     * This Point is separate from width and height: size() writes here, width() and height() write
     * the int fields, and neither changes the other. It starts at (0, 0).
     */
    public Point size = new Point();
    public boolean loadingEnabled = false;

    public ImageOptions() {
    }

    /**
     * Every method except build() sets one value and returns this, so calls chain, for example new
     * ImageOptionsBuilder().cropped().size(100, 50).build().
     */
    public static final class ImageOptionsBuilder {
        /**
         * The only instance this builder ever produces. Since it is final and public, callers can
         * also reach it without calling build().
         */
        public final ImageOptions options = new ImageOptions();

        public ImageOptionsBuilder cropped() {
            setCropped(this.options, true);
            return this;
        }

        public ImageOptionsBuilder cached() {
            setCached(this.options, true);
            return this;
        }

        public ImageOptionsBuilder scale(float scale) {
            setScale(this.options, scale);
            return this;
        }

        public ImageOptionsBuilder preloaded() {
            setPreloaded(this.options, true);
            return this;
        }

        public ImageOptionsBuilder skipCache() {
            setSkipCache(this.options, true);
            return this;
        }

        public ImageOptionsBuilder loadingEnabled() {
            setLoadingEnabled(this.options, true);
            return this;
        }

        /**
         * Mutates the existing size Point in place through sizeOf instead of replacing it. After
         * size(100, 50), getSize() returns (100, 50) while getWidth() and getHeight() still return
         * -1.
         */
        public ImageOptionsBuilder size(int width, int height) {
            sizeOf(this.options).x = width;
            sizeOf(this.options).y = height;
            return this;
        }

        public ImageOptionsBuilder fitted() {
            setFitted(this.options, true);
            return this;
        }

        public ImageOptionsBuilder placeholder(Drawable drawable) {
            setPlaceholder(this.options, drawable);
            return this;
        }

        public ImageOptionsBuilder animated() {
            setAnimated(this.options, true);
            return this;
        }

        public ImageOptionsBuilder width(@Px int width) {
            setWidth(this.options, width);
            return this;
        }

        public ImageOptionsBuilder height(@Px int height) {
            setHeight(this.options, height);
            return this;
        }

        /**
         * Returns the live options object, so two build() calls on one builder give the same
         * reference.
         */
        public ImageOptions build() {
            return this.options;
        }
    }

    /**
     * Returns the stored Point itself, so changing its x or y changes these options.
     */
    public Point getSize() {
        return this.size;
    }

    public boolean isFitted() {
        return this.fitted;
    }

    public boolean isSkipCache() {
        return this.skipCache;
    }

    public float getScale() {
        return this.scale;
    }

    public boolean isCached() {
        return this.cached;
    }

    public boolean isPreloaded() {
        return this.preloaded;
    }

    public boolean isLoadingEnabled() {
        return this.loadingEnabled;
    }

    public Drawable getPlaceholder() {
        return this.placeholder;
    }

    public boolean isAnimated() {
        return this.animated;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public boolean isCropped() {
        return this.cropped;
    }

    /**
     * Each static setter writes its field on the given options and returns the value it was
     * passed. A null options argument throws NullPointerException.
     */
    public static boolean setCropped(ImageOptions options, boolean cropped) {
        options.cropped = cropped;
        return cropped;
    }

    public static boolean setCached(ImageOptions options, boolean cached) {
        options.cached = cached;
        return cached;
    }

    public static boolean setPreloaded(ImageOptions options, boolean preloaded) {
        options.preloaded = preloaded;
        return preloaded;
    }

    public static boolean setSkipCache(ImageOptions options, boolean skipCache) {
        options.skipCache = skipCache;
        return skipCache;
    }

    public static boolean setLoadingEnabled(ImageOptions options, boolean loadingEnabled) {
        options.loadingEnabled = loadingEnabled;
        return loadingEnabled;
    }

    /**
     * Gives the builder direct access to the mutable size Point.
     */
    public static Point sizeOf(ImageOptions options) {
        return options.size;
    }

    public static boolean setFitted(ImageOptions options, boolean fitted) {
        options.fitted = fitted;
        return fitted;
    }

    public static float setScale(ImageOptions options, float scale) {
        options.scale = scale;
        return scale;
    }

    public static boolean setAnimated(ImageOptions options, boolean animated) {
        options.animated = animated;
        return animated;
    }

    public static Drawable setPlaceholder(ImageOptions options, Drawable placeholder) {
        options.placeholder = placeholder;
        return placeholder;
    }

    public static int setWidth(ImageOptions options, int width) {
        options.width = width;
        return width;
    }

    public static int setHeight(ImageOptions options, int height) {
        options.height = height;
        return height;
    }

}
