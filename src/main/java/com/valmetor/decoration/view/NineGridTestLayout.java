/*
 * Concrete nine-grid that loads every thumbnail through ImageLoader2 into the Activity set by
 * setmContext. Both drawable slots of ImageOptions use the same small list icon. Taps are
 * forwarded to an optional OnBigImageListener.
 */
package com.valmetor.decoration.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.base.image.ImageLoader2;
import com.base.image.ImageOptions;
import com.valmetor.decoration.R;

import java.util.List;

public class NineGridTestLayout extends NineGridLayout {

    public NineGridTestLayout(Context context) {
        super(context);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean loadThumbnailChecked(RatioImageView iv, String url, int containerWidth) {

        ImageOptions imageOptions = new ImageOptions(
                R.drawable.icon_list_default_small,
                R.drawable.icon_list_default_small,
                url, null, null, null);

        ImageLoader2.Companion.getIns().displayImage(activity, iv, 6.0F, imageOptions);

        // Always returns false, so for a single URL the base class adds the view it already laid
        // out, without a second load through layoutImage.
        return false;
    }

    @Override
    protected void loadThumbnail(RatioImageView iv, String url) {

        ImageOptions imageOptions = new ImageOptions(
                R.drawable.icon_list_default_small,
                R.drawable.icon_list_default_small,
                url, null, null, null);

        ImageLoader2.Companion.getIns().displayImage(activity, iv, 6.0F, imageOptions);
    }

    @Override
    protected void onImageClick(int index, String url, List<String> urlList) {
        // With no listener set, taps go no further here; the base class still records the click
        // for analytics.
        if (bigImageListener != null) {
            bigImageListener.onImageClick(index, url, urlList);
        }
    }

    public Activity activity;

    public void setmContext(Activity mContext) {
        this.activity = mContext;
    }

    public OnBigImageListener bigImageListener;

    public void setBigImageListener(OnBigImageListener listener) {
        this.bigImageListener = listener;
    }

    public interface OnBigImageListener {
        void onImageClick(int index, String url, List<String> urlList);
    }
}
