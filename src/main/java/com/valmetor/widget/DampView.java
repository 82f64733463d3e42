/*
 * Stretches the header picture passed to setImageView. The first move seen while scrolled to the
 * top records the finger position and the picture's height. Later downward moves set the height to
 * the recorded height plus half the pull and consume the event. Up or cancel restores the recorded
 * height and clears the start.
 */
package com.valmetor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * A scroll view whose header picture stretches when it is pulled down from the top, by half the
 * pull, and springs back to its height on release.
 */
public class DampView extends ScrollView {
    private ImageView imageView;
    private int imageHeight;
    /**
     * -1 means no pull is in progress.
     */
    private float startY = -1;

    public DampView(Context context) {
        super(context);
    }

    public DampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (imageView != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Starts only at the top, and that first move becomes the zero point. A pull
                    // of 200px after it makes the picture 100px taller.
                    if (startY < 0 && getScrollY() == 0) {
                        startY = ev.getY();
                        imageHeight = imageView.getHeight();
                    }
                    float pull = ev.getY() - startY;
                    // An upward move falls through to normal scrolling, but the start point is
                    // kept until release.
                    if (startY >= 0 && pull > 0) {
                        stretch(imageHeight + (int) (pull / 2));
                        // Returning here keeps the ScrollView from scrolling while the picture
                        // stretches.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (startY >= 0) {
                        stretch(imageHeight);
                        startY = -1;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void stretch(int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = height;
        imageView.setLayoutParams(params);
    }
}
