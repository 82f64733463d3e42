package com.base.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

/**
 * Measures items itself so a RecyclerView can wrap its content along the scroll axis instead of
 * filling the space the parent offers. Only the first item sets the cross-axis size.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Shared by all instances: after one failed reflective write, insets are never forced dirty
     * again anywhere in the process.
     */
    private static boolean reflectionEnabled = true;
    private static Field insetsField;
    private int[] cachedSize = new int[2];
    private boolean layoutDone;
    private RecyclerView recyclerView;
    private int overScrollMode;
    private Rect tempRect = new Rect();
    private int defaultSize;

    protected FullyLinearLayoutManager() {
        super(null);
    }

    /**
     * A zero-size UNSPECIFIED spec lets an item take its natural size along the scroll axis.
     */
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

        // The loop stops once the summed main-axis size reaches an AT_MOST or EXACTLY bound, so
        // only items that can be seen get measured. Example: heightSize 300 with 100-pixel items
        // stops after the third item.
        for (int i = 0; i < item_count; i++) {
            if (vertical) {
                //Sum the item heights, the width comes from the first item
                if (!layoutDone) {
                    // Positions at or beyond the state's count are not measured, so cachedSize
                    // still holds the previous item's size, or the default, and that is what gets
                    // added.
                    if (i < state_item_count) {
                        measureChild(recycler, i, widthSize, unspecified, cachedSize);
                    } else {
                        skipItem(i);
                    }
                }
                height += cachedSize[1];
                if (i == 0) {
                    width = cachedSize[0];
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
                if (i == 0) {
                    height = cachedSize[1];
                }
                if (hasWidth && width >= widthSize) {
                    //At this point we know that we have enough items to fill the view
                    break;
                }
            }
        }
        // Example: content width 250 with padding 10 + 10 under an AT_MOST bound of 200 gives 270,
        // clamped to 200.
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

        //apply over-scroll
        if (recyclerView != null && overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            // For a vertical list the value passed on is OVER_SCROLL_ALWAYS only when the height
            // is bounded and the measured height reached that bound. An unbounded height, or one
            // below the bound, passes OVER_SCROLL_NEVER. The horizontal case mirrors this with the
            // width.
            final boolean canScrollVerticallyForReal = vertical && (!hasHeight || height < heightSize);
            final boolean canScrollHorizontallyForReal = !vertical && (!hasWidth || width < widthSize);
            final boolean noScrollingNeeded = !canScrollVerticallyForReal && !canScrollHorizontallyForReal;

            ViewCompat.setOverScrollMode(
                    recyclerView,
                    noScrollingNeeded ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER
            );
        }

    }


    //No-op for positions beyond the state's item count
    private void skipItem(int position) {
    }

    /**
     * Fills cachedSize only while both entries are zero, so it seeds the first pass and the pass
     * after an orientation change but never overwrites a measured size. The main axis gets
     * defaultSize and the cross axis the parent's size.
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

    @Override
    public void setOrientation(int orientation) {
        // The null check matters because this can run from the superclass constructor, before this
        // class's fields are set. Zeroing both entries lets setDefaultSize reseed them on the next
        // measure.
        if (cachedSize != null && getOrientation() != orientation) {
            //Orientation changed. Changed cached size.
            cachedSize[0] = 0;
            cachedSize[1] = 0;
        }
        super.setOrientation(orientation);
    }

    /**
     * Writes the item's decorated size plus margins into dimensions: [0] is width, [1] is height.
     * If the recycler throws IndexOutOfBoundsException, dimensions are left unchanged and the
     * caller reuses the previous values.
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
        final int hDecoration = getRightDecorationWidth(child)
                + getLeftDecorationWidth(child);
        final int vDecoration = getTopDecorationHeight(child)
                + getBottomDecorationHeight(child);

        // Padding, margins and decorations are passed as used space, so the child is sized within
        // what remains of the parent spec.
        final int childWidthSpec = getChildMeasureSpec(
                widthSpec,
                hPadding + hMargin + hDecoration,
                childParams.width,
                canScrollHorizontally()
        );
        final int childHeightSpec = getChildMeasureSpec(
                heightSpec,
                vPadding + vMargin + vDecoration,
                childParams.height,
                canScrollVertically()
        );

        child.measure(childWidthSpec, childHeightSpec);
        // Example: a child measured 80 high with 4-pixel decorations top and bottom and margins 2
        // + 2 reports 80 + 8 + 4 = 92.
        dimensions[0] = getDecoratedMeasuredWidth(child) + childParams.leftMargin + childParams.rightMargin;
        dimensions[1] = getDecoratedMeasuredHeight(child) + childParams.bottomMargin + childParams.topMargin;

        // Mark the insets as dirty again before the view goes back to the recycler
        forceInsetsDirty(childParams);

        recycler.recycleView(child);

    }

    /**
     * The Field lookup runs once and is cached in insetsField. Either exception turns this method
     * into a no-op for the rest of the process.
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
