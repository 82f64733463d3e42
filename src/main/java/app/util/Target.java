/*
 * Callback for image load results: subclasses must implement onResourceReady, while the start,
 * failure and clear hooks do nothing unless overridden.
 */
package app.util;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 图片加载结果回调
 *
 * @param <R> 加载结果类型
 */
public abstract class Target<R> {

    public void onLoadStarted(@Nullable Drawable placeholder) {
    }

    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    public abstract void onResourceReady(@NonNull R resource);

    public void onLoadCleared() {
    }
}
