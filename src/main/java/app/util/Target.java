package app.util;

import android.graphics.drawable.Drawable;

import c.j0_2;
import c.k0_2;

/**
 * 图片加载结果回调
 *
 * @param <R> 加载结果类型
 */
public abstract class Target<R> {

    /**
     * Every callback but onResourceReady does nothing unless overridden.
     */
    public void onLoadStarted(@k0_2 Drawable placeholder) {
    }

    public void onLoadFailed(@k0_2 Drawable errorDrawable) {
    }

    public abstract void onResourceReady(@j0_2 R resource);

    public void onLoadCleared() {
    }
}
