/*
 * Spreads a 10 dp gap over the columns of a GridLayoutManager so that every cell gives up the same
 * width, and puts the gap below each cell.
 */
package com.base.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.utils.DensityUtils

/**
 * Even gaps (10 dp) between the cells of a grid list.
 */
class GridItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val space = DensityUtils.dp2px(context, 10f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = parent.getChildAdapterPosition(view) % spanCount
        // With 3 columns and a 30 px gap, columns 0, 1 and 2 get left/right offsets of 0/20, 10/10
        // and 20/0.
        outRect.left = column * space / spanCount
        outRect.right = space - (column + 1) * space / spanCount
        outRect.bottom = space
    }
}
