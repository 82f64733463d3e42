package com.valmetor.decoration.dec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 默认仅顶部两角为圆角
 * 通过自定义Path的方式重写onDraw方法
 */
public class TopRoundImageView extends AppCompatImageView {
    private Path clipPath;
    private RectF clipRect;
    /**
     * Defines the radii of the four corners of the rectangle. Cannot be {@code null} and its length
     * must be greater than or equal to 8. The radius of the {@code i}-th corner is defined by
     * {@code radii[2 * i]} and {@code radii[2 * i + 1]}
     */
    private float[] cornerRadii = new float[]{dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), 0, 0, 0, 0};

    public TopRoundImageView(Context context) {
        this(context, null);
    }

    public TopRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClipShape();
    }

    //初始化路径和矩形
    private void initClipShape() {
        clipPath = new Path();
        clipRect = new RectF();
    }

    //dp转换px
    private int dpToPx(float value) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * The clip is rebuilt from the current size on every draw, so it follows resizes. It must be
     * applied before super.onDraw so the image is drawn inside it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        clipRect.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(clipRect, cornerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
