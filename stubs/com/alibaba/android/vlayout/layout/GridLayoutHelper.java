// Stand-in for vlayout (com.alibaba.android.vlayout.layout.GridLayoutHelper): spanCount equal
// columns, hGap between columns and vGap between rows. Weights are kept; columns stay equal here.
package com.alibaba.android.vlayout.layout;

import android.graphics.Rect;

public class GridLayoutHelper extends MarginLayoutHelper {
    private final int spanCount;
    private int hGap, vGap;
    private float[] weights;

    public GridLayoutHelper(int spanCount) {
        // A count below 1 becomes 1 here, where vlayout's GridLayoutHelper throws
        // IllegalArgumentException.
        this.spanCount = Math.max(1, spanCount);
    }

    public GridLayoutHelper(int spanCount, int itemCount) {
        this(spanCount);
    }

    public void setHGap(int hGap) {
        this.hGap = hGap;
    }

    public void setVGap(int vGap) {
        this.vGap = vGap;
    }

    public void setGap(int gap) {
        hGap = gap;
        vGap = gap;
    }

    public void setWeights(float[] weights) {
        this.weights = weights;
    }

    @Override
    public int getLanes() {
        return spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, int index) {
        gridOffsets(outRect, index, spanCount, hGap, vGap, getItemCount(), mMarginLeft, mMarginTop, mMarginRight, mMarginBottom);
    }

    static void gridOffsets(Rect outRect, int index, int lanes, int hGap, int vGap, int itemCount,
                            int marginLeft, int marginTop, int marginRight, int marginBottom) {
        int column = index % lanes;
        int row = index / lanes;
        int lastRow = (itemCount - 1) / lanes;
        outRect.left = column * hGap / lanes + (column == 0 ? marginLeft : 0);
        outRect.right = hGap - (column + 1) * hGap / lanes + (column == lanes - 1 ? marginRight : 0);
        outRect.top = row == 0 ? marginTop : vGap;
        outRect.bottom = row == lastRow ? marginBottom : 0;
    }
}
