// Stand-in for vlayout (com.alibaba.android.vlayout.VirtualLayoutManager) on androidx RecyclerView:
// a vertical grid of 60 spans in which each position takes the share of a row its LayoutHelper
// gives (a full row for linear helpers, 60/lanes for grids), with the helper's margins and gaps
// added as item offsets.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VirtualLayoutManager extends GridLayoutManager {
    private static final int SPANS = 60;
    private List<LayoutHelper> helpers = new ArrayList<>();
    private final RecyclerView.ItemDecoration offsets = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            LayoutHelper helper = findLayoutHelperByPosition(position);
            if (helper != null) helper.getItemOffsets(outRect, position - helper.getRangeStart());
        }
    };

    public VirtualLayoutManager(Context context) {
        super(context, SPANS);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                LayoutHelper helper = findLayoutHelperByPosition(position);
                return helper == null ? SPANS : SPANS / helper.getLanes();
            }
        });
    }

    public void setLayoutHelpers(List<LayoutHelper> helpers) {
        this.helpers = new ArrayList<>(helpers);
        getSpanSizeLookup().invalidateSpanIndexCache();
        requestLayout();
    }

    public List<LayoutHelper> getLayoutHelpers() {
        return helpers;
    }

    public LayoutHelper findLayoutHelperByPosition(int position) {
        for (LayoutHelper helper : helpers) {
            if (!helper.isOutOfRange(position)) return helper;
        }
        return null;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(offsets);
        view.addItemDecoration(offsets);
    }
}
