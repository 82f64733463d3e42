/*
 * Keeps its own copy of the urls and builds one ImageView per picture shown, each loaded with
 * Glide for the set context. The question and answer setters differ only in where the urls come
 * from, and all of them end in setUrlList, which rebuilds the children. onMeasure and onLayout
 * then place the children in square cells, three to a row, with spacing between them.
 */
package com.valmetor.widget.nineimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valmetor.library_base.bean.DoorModelInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures in a grid of three columns. Without "show all", at most nine (or the count given with
 * the urls) are shown. A tap on a picture reports its index, url, all urls and the picture's view.
 */
public class NineGridTestLayout extends ViewGroup {
    private static final int COLUMNS = 3;

    public interface OnBigImageListener {
        void onImageClick(int position, String url, List<String> urls, ImageView imageView);
    }

    /**
     * Final and reused: setUrlList clears and refills it. Click listeners pass this same list, so
     * the listener sees new contents once new urls are set.
     */
    public final List<String> urls = new ArrayList<>();
    /**
     * Read only when setUrlList runs, so it must be set before the urls.
     */
    public boolean showAll;
    /**
     * Like showAll, it only takes effect at the next setUrlList. setQuestioninfoUrls and
     * setAnwerinfoUrls keep whatever count was set last.
     */
    public int maxCount = 9;
    /**
     * In pixels, and used for both the column gaps and the row gaps.
     */
    public float spacing = 3;
    /**
     * Glide's loads are tied to this context, while the image views themselves are created with
     * getContext().
     */
    public Context context;
    public OnBigImageListener bigImageListener;

    public NineGridTestLayout(Context context) {
        this(context, null);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setIsShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    /** The pictures are loaded for this context (the screen). */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setBigImageListener(OnBigImageListener listener) {
        this.bigImageListener = listener;
    }

    public void setQuestionImages(List<String> urls, int maxCount) {
        // The count is stored before the list because setUrlList reads it.
        this.maxCount = maxCount;
        setUrlList(urls);
    }

    public void setAnswerImages(List<String> urls, int maxCount) {
        this.maxCount = maxCount;
        setUrlList(urls);
    }

    /**
     * A null list gives an empty grid.
     */
    public void setQuestioninfoUrls(List<DoorModelInfoBean.InteractContentBean.QuestionImgsBean> images) {
        List<String> list = new ArrayList<>();
        if (images != null) {
            for (DoorModelInfoBean.InteractContentBean.QuestionImgsBean image : images) {
                list.add(image.getUrl());
            }
        }
        setUrlList(list);
    }

    /**
     * A null list gives an empty grid.
     */
    public void setAnwerinfoUrls(List<DoorModelInfoBean.InteractContentBean.AnswerImgsBean> images) {
        List<String> list = new ArrayList<>();
        if (images != null) {
            for (DoorModelInfoBean.InteractContentBean.AnswerImgsBean image : images) {
                list.add(image.getUrl());
            }
        }
        setUrlList(list);
    }

    /** No urls hide the grid. */
    public void setUrlList(List<String> list) {
        urls.clear();
        if (list != null) {
            urls.addAll(list);
        }
        removeAllViews();
        // Example: 12 urls with maxCount 9 show nine pictures, or all 12 with showAll. Either way,
        // the full list is what reaches the listener.
        int count = showAll ? urls.size() : Math.min(urls.size(), maxCount);
        for (int i = 0; i < count; i++) {
            // Each click listener captures its own index, which matches its view until the next
            // setUrlList rebuilds the grid.
            final int position = i;
            final ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(urls.get(i)).into(image);
            image.setOnClickListener(v -> {
                if (bigImageListener != null) {
                    bigImageListener.onImageClick(position, urls.get(position), urls, image);
                }
            });
            addView(image);
        }
        setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int size = cellSize(width);
        // Rounds up: four pictures take two rows, and zero pictures take none.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        }
        // With width 300 and spacing 3, each cell is 98, so two rows are 2 × 98 + 3 = 199 high.
        setMeasuredDimension(width, rows == 0 ? 0 : (int) (rows * size + (rows - 1) * spacing));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // The column comes from the remainder and the row from the quotient. With 98px cells
            // and 3px spacing, picture 4 goes to column 1, row 1, at (101, 101).
            int left = (int) ((i % COLUMNS) * (size + spacing));
            int top = (int) ((i / COLUMNS) * (size + spacing));
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }

    private int cellSize(int width) {
        // Subtracts the two gaps from the width and splits the rest in three, clamped to zero when
        // the width is too small.
        return Math.max(0, (int) ((width - spacing * (COLUMNS - 1)) / COLUMNS));
    }
}
