// Stand-in for vlayout (com.alibaba.android.vlayout.LayoutHelper): how one sub-adapter's range of
// items is laid out. VirtualLayoutManager asks it for each item's share of the row (span) and the
// item's offsets (margins and gaps).
package com.alibaba.android.vlayout;

import android.graphics.Rect;

public abstract class LayoutHelper {
    private int rangeStart = -1;
    private int rangeEnd = -1;

    /** Set by DelegateAdapter: the positions [start, end] this helper lays out. */
    public void setRange(int start, int end) {
        rangeStart = start;
        rangeEnd = end;
    }

    public boolean isOutOfRange(int position) {
        return position < rangeStart || position > rangeEnd;
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public int getItemCount() {
        return rangeEnd - rangeStart + 1;
    }

    /** Columns side by side; 1 lays one item per row. */
    public int getLanes() {
        return 1;
    }

    /** Offsets of the item at offset index (0-based) inside this helper's range. */
    public abstract void getItemOffsets(Rect outRect, int index);
}
