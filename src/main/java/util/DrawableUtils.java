package util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Drawables for TextView.setCompoundDrawables, which draws nothing without bounds.
 */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** The drawable of resId with bounds of its own size. */
    public static Drawable getBoundedDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
