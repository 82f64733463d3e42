/*
 * Video player view that keeps the standard player's behaviour but inflates its own layout and can
 * show a cover image with rounded corners.
 */
package com.valmetor.decoration.dec.ui.play.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.base.image.ImageLoader;
import com.base.image.ImageOptions;
import com.base.utils.DensityUtils;
import com.valmetor.decoration.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class CustomizeStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    public CustomizeStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public CustomizeStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The base player inflates whatever layout this returns, so video_view must contain the
     * ivthumb view that setImageThumb looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.video_view;
    }

    /**
     * 加载带圆角的封面图
     */
    public void setImageThumb(String url) {
        // A null or empty url returns here and leaves the current cover as it is.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final ImageView imageView = (ImageView) findViewById(R.id.ivthumb);
        ImageOptions imageOptions = new ImageOptions(R.drawable.icon_list_default_small, R.drawable.icon_list_default_small, url, null, null, null);
        // The 6 dp corner radius is converted to pixels for the screen density before loading.
        ImageLoader.getInstance().loadImage(getContext(), imageView, DensityUtils.Companion.dp2px(getContext(), 6.0F), imageOptions);
    }


}
