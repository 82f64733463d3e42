package com.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.reflect.Field;

/**
 * Wraps content like FullyLinearLayoutManager, but deals item sizes into spanCount columns and
 * takes the tallest column as the height.
 */
public class FullyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    private static boolean reflectionEnabled = true;
    private static Field insetsField;
    /**
     * Both constructors assign this; the column pass below divides by
     * it and sizes an array with it.
     */
    private int spanCount = 0;
    private final int[] cachedSize = new int[2];
    /**
     * Main-axis size assumed for items before any has been measured.
     */
    private int defaultSize = 100;
    private boolean layoutDone;
    private final Rect tempRect = new Rect();
    private int[] itemSizes;

    public FullyStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.spanCount = getSpanCount();
    }

    public FullyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
        this.spanCount = spanCount;
    }

    public static int unspecifiedMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        final boolean hasWidth = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean hasHeight = heightMode != View.MeasureSpec.UNSPECIFIED;
        final boolean exactWidth = widthMode == View.MeasureSpec.EXACTLY;
        final boolean exactHeight = heightMode == View.MeasureSpec.EXACTLY;
        final int unspecified = unspecifiedMeasureSpec();

        if (exactWidth && exactHeight) {
            //All we need from the parent is already set
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        //Determine our layout
        final boolean vertical = getOrientation() == VERTICAL;

        //Set default in case we can't get specs
        setDefaultSize(widthSize, heightSize, vertical);

        recycler.clear();

        final int state_item_count = state.getItemCount();
        final int item_count = getItemCount();
        int width = 0;
        int height = 0;
        // A fresh array on every pass, sized to the adapter count. Positions the loop does not
        // reach stay 0.
        this.itemSizes = new int[item_count];
        for (int i = 0; i < item_count; i++) {
            if (vertical) {
                //Store each item height, the width comes from the first item
                if (!layoutDone) {
                    if (i < state_item_count) {
                        measureChild(recycler, i, (widthSize - getPaddingLeft() - getPaddingRight()) / spanCount + getPaddingLeft() + getPaddingRight(), unspecified, cachedSize);
                    } else {
                        skipItem(i);
                    }
                }
                // In the vertical case each height is recorded in itemSizes rather than summed.
                // The column pass below sets height.
                itemSizes[i] = cachedSize[1];
                if (i == 0) {
                    width = cachedSize[0] * spanCount;
                }
                if (hasHeight && height >= heightSize) {
                    //At this point we know that we have enough items to fill the view
                    break;
                }
            } else {
                //Sum the item widths, the height comes from the first item
                if (!layoutDone) {
                    if (i < state_item_count) {
                        measureChild(recycler, i, unspecified, heightSize, cachedSize);
                    } else {
                        skipItem(i);
                    }
                }

                width += cachedSize[0];
                height = i == 0 ? cachedSize[1] : height;
                if (hasWidth && width >= widthSize) {
                    //At this point we know that we have enough items to fill the view
                    break;
                }
            }
        }
        //计算各列的宽高
        int[] spans = new int[spanCount];
        // The first spanCount items fill the columns in order. Each later item goes to the
        // currently shortest column, and ties go to the lowest index. Example with spanCount 2 and
        // heights 100, 60, 50, 70: the columns start at 100 and 60, then 50 goes to column 1 (110)
        // and 70 to column 0 (170). The tallest is 170.
        for (int i = 0; i < item_count; i++) {
            int spanIndex = i % spanCount;
            if (i < spanCount) {
                spans[spanIndex] += itemSizes[i];
                continue;
            }
            if (spanIndex < spanCount) {
                int min = spans[0];
                int index = 0;
                for (int j1 = 0; j1 < spanCount; j1++) {
                    if (min > spans[j1]) {
                        min = spans[j1];
                        index = j1;
                    }
                }
                spans[index] += itemSizes[i];
            }
        }
        //冒泡排序
        for (int i = 0; i < spanCount; i++) {
            for (int j = 0; j < spanCount - i - 1; j++) {
                if (spans[j] < spans[j + 1]) {
                    int temp = spans[j];
                    spans[j] = spans[j + 1];
                    spans[j + 1] = temp;
                }
            }
        }
        //找到最长的那一列
        if (vertical) {
            height = spans[0];
        }

        if (!exactWidth) {
            //Width is not exact: use the content width plus padding
            width += getPaddingLeft() + getPaddingRight();
            if (hasWidth) {
                //If we can't exceed a specific size, don't
                width = Math.min(width, widthSize);
            }
        } else {
            //Width is exact, take it from the parent
            width = widthSize;
        }
        if (!exactHeight) {
            //Height is not exact: use the content height plus padding
            height += getPaddingTop() + getPaddingBottom();
            if (hasHeight) {
                //If we can't exceed a specific size, don't
                height = Math.min(height, heightSize);
            }
        } else {
            //Height is exact, take it from the parent
            height = heightSize;
        }

        //Finally apply measuring
        setMeasuredDimension(width, height);
    }


    //No-op for positions beyond the state's item count
    private void skipItem(int position) {
    }

    /**
     * Seeds cachedSize only while both entries are zero, so a measured size is never overwritten.
     */
    private void setDefaultSize(int widthSize, int heightSize, boolean vertical) {
        if (cachedSize[0] == 0 && cachedSize[1] == 0) {
            if (vertical) {
                cachedSize[0] = widthSize;
                cachedSize[1] = defaultSize;
            } else {
                cachedSize[0] = defaultSize;
                cachedSize[1] = heightSize;
            }
        }
    }

    /**
     * Zeroes cachedSize when getOrientation() differs from the argument, before calling the superclass, so
     * setDefaultSize reseeds it on the next measure.
     */
    @Override
    public void setOrientation(int orientation) {
        if (cachedSize != null && getOrientation() != orientation) {
            //Orientation changed. Changed cached size.
            cachedSize[0] = 0;
            cachedSize[1] = 0;
        }
        super.setOrientation(orientation);
    }

    /**
     * Writes the decorated size plus margins into dimensions: [0] is width, [1] is height. On
     * IndexOutOfBoundsException they are left untouched.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] dimensions) {
        final View child;
        try {
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return;
        }

        final RecyclerView.LayoutParams childParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int hPadding = getPaddingLeft() + getPaddingRight();
        final int vPadding = getPaddingTop() + getPaddingBottom();
        final int hMargin = childParams.leftMargin + childParams.rightMargin;
        final int vMargin = childParams.topMargin + childParams.bottomMargin;

        // Mark the insets as dirty so the decorations are calculated again
        forceInsetsDirty(childParams);
        this.calculateItemDecorationsForChild(child, tempRect);
        final int hDecoration = getRightDecorationWidth(child) + getLeftDecorationWidth(child);
        final int vDecoration = getTopDecorationHeight(child) + getBottomDecorationHeight(child);
        final int childWidthSpec = getChildMeasureSpec(widthSpec, hPadding + hMargin + hDecoration, childParams.width, canScrollHorizontally());
        final int childHeightSpec = getChildMeasureSpec(heightSpec, vPadding + vMargin + vDecoration, childParams.height, canScrollVertically());

        child.measure(childWidthSpec, childHeightSpec);
        dimensions[0] = getDecoratedMeasuredWidth(child) + childParams.leftMargin + childParams.rightMargin;
        dimensions[1] = getDecoratedMeasuredHeight(child) + childParams.bottomMargin + childParams.topMargin;

        // Mark the insets as dirty again before the view goes back to the recycler
        forceInsetsDirty(childParams);
        recycler.recycleView(child);

    }

    /**
     * The Field lookup is cached statically. Either exception disables these writes for every
     * instance.
     */
    private static void forceInsetsDirty(RecyclerView.LayoutParams layoutParams) {
        if (!reflectionEnabled) {
            return;
        }
        try {
            if (insetsField == null) {
                insetsField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                insetsField.setAccessible(true);
            }
            insetsField.set(layoutParams, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            disableReflection();
        }
    }

    private static void disableReflection() {
        reflectionEnabled = false;
    }
}
