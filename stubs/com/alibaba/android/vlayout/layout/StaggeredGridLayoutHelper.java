// Stand-in for vlayout (com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper): lanes columns
// with hGap/vGap gaps; rows line up (items are not staggered by height here).
package com.alibaba.android.vlayout.layout;

import android.graphics.Rect;

public class StaggeredGridLayoutHelper extends MarginLayoutHelper {
    private final int lanes;
    private int hGap, vGap;

    public StaggeredGridLayoutHelper(int lanes) {
        this.lanes = Math.max(1, lanes);
    }

    public void setHGap(int hGap) {
        this.hGap = hGap;
    }

    public void setVGap(int vGap) {
        this.vGap = vGap;
    }

    @Override
    public int getLanes() {
        return lanes;
    }

    @Override
    public void getItemOffsets(Rect outRect, int index) {
        GridLayoutHelper.gridOffsets(outRect, index, lanes, hGap, vGap, getItemCount(), mMarginLeft, mMarginTop, mMarginRight, mMarginBottom);
    }
}
