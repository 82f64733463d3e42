// Stand-in for vlayout (com.alibaba.android.vlayout.layout.LinearLayoutHelper): one item per row,
// dividerHeight apart.
package com.alibaba.android.vlayout.layout;

import android.graphics.Rect;

public class LinearLayoutHelper extends MarginLayoutHelper {
    private int dividerHeight;

    public LinearLayoutHelper() {
    }

    public LinearLayoutHelper(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, int index) {
        outRect.set(mMarginLeft, index == 0 ? mMarginTop : dividerHeight, mMarginRight,
                index == getItemCount() - 1 ? mMarginBottom : 0);
    }
}
