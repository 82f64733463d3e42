/*
 * Abstract image loader used as a call chain. One of the four load methods sets the source, a URL
 * or a drawable resource, optionally with ImageOptions, and returns a loader; toTarget does the
 * same and adds a Filter applied before display. The chain ends with bindImage into an ImageView
 * or bindTarget into a Target, and clearImage empties an ImageView.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.DrawableRes;

public abstract class ImageLoader {

    /**
     * 通过图片网络请求
     */
    public abstract ImageLoader loadUrl(@NonNull Context context, @NonNull String url);

    /**
     * 通过图片网络请求附带配置参数
     */
    public abstract ImageLoader loadUrlWithOptions(@NonNull Context context, @NonNull String url, @NonNull ImageOptions options);

    /**
     * 通过图片资源请求
     */
    public abstract ImageLoader loadResource(@NonNull Context context, @NonNull int res);

    /**
     * 通过图片资源请求附带配置参数
     */
    public abstract ImageLoader loadResourceWithOptions(@NonNull Context context, @DrawableRes int res, @Nullable ImageOptions options);

    /**
     * 绑定View与Target
     */
    public abstract <T> void bindTarget(@NonNull View view, @NonNull Target<T> target);

    /**
     * 加载到ImageView
     */
    public abstract void bindImage(@NonNull Context context, @NonNull ImageView view);

    /**
     * 清除ImageView
     */
    public abstract void clearImage(@NonNull ImageView view);

    /**
     * 设置图片加载到View之前对图片的处理
     */
    public abstract <R> ImageLoader toTarget(@NonNull Filter<R> filter);
}
