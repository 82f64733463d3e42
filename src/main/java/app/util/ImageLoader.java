package app.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import c.j0_2;
import c.k0_2;
import c.s_2;

/**
 * Loaders are chained: a load method picks the source and returns a loader, toTarget can add a
 * filter, and bindImage or bindTarget then delivers the image. clearImage clears the image from
 * the view.
 */
public abstract class ImageLoader {

    /**
     * 通过图片网络请求
     */
    public abstract ImageLoader loadUrl(@j0_2 Context context, @j0_2 String url);

    /**
     * 通过图片网络请求附带配置参数
     */
    public abstract ImageLoader loadUrlWithOptions(@j0_2 Context context, @j0_2 String url, @j0_2 ImageOptions options);

    /**
     * 通过图片资源请求
     */
    public abstract ImageLoader loadResource(@j0_2 Context context, @j0_2 int res);

    /**
     * 通过图片资源请求附带配置参数
     */
    public abstract ImageLoader loadResourceWithOptions(@j0_2 Context context, @s_2 int res, @k0_2 ImageOptions options);

    /**
     * 绑定View与Target
     */
    public abstract <T> void bindTarget(@j0_2 View view, @j0_2 Target<T> target);

    /**
     * 加载到ImageView
     */
    public abstract void bindImage(@j0_2 Context context, @j0_2 ImageView view);

    /**
     * 清除ImageView
     */
    public abstract void clearImage(@j0_2 ImageView view);

    /**
     * 设置图片加载到View之前对图片的处理
     */
    public abstract <R> ImageLoader toTarget(@j0_2 Filter<R> filter);
}
