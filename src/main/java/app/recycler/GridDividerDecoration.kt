/*
 * Spaces grid items with a divider drawable and paints it. getItemOffsets takes the span count
 * from getSpanCount2. isLastRow and isLastColumn then choose the right and bottom insets for each
 * adapter position. onDraw paints a strip below and a strip to the right of each attached child.
 * Horizontal staggered grids swap the row and column tests.
 */
package app.recycler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valmetor.library_base.R

/**
 * recyclerview 项目间距
 */
class GridDividerDecoration(context: Context, divider: Drawable? = null) : RecyclerView.ItemDecoration() {
    private var divider: Drawable? = null

    init {
        this.divider = divider
        // A null argument falls back to the shape_gird_divider drawable. Offset and drawing code
        // dereference divider with !!, so a divider must resolve here.
        if (divider == null) {
            this.divider = ContextCompat.getDrawable(context, R.drawable.shape_gird_divider)
        }
    }

    /**
     * 获取列数
     */
    fun getSpanCount2(parent: RecyclerView): Int {
        val layoutManager = parent.layoutManager
        // Any other layout manager yields -1. Neither the row check nor the column check then
        // matches, so items get both insets.
        val spanCount = when (layoutManager) {
            is GridLayoutManager -> layoutManager.spanCount
            is StaggeredGridLayoutManager -> layoutManager.spanCount
            else -> -1
        }
        return spanCount

    }

    fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            val left = child.left - params.leftMargin
            // The strip is widened by the divider's width, so it also covers the corner where it
            // meets the vertical strip.
            val right = child.right + params.rightMargin + divider!!.intrinsicWidth
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider!!.intrinsicHeight
            divider!!.setBounds(left, top, right, bottom)
            divider!!.draw(c)
        }
    }

    fun drawVertical(c: Canvas, parent: RecyclerView) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.top - params.topMargin
            val bottom = child.bottom + params.bottomMargin
            val left = child.right + params.rightMargin
            val right = left + divider!!.intrinsicWidth
            divider!!.setBounds(left, top, right, bottom)
            divider!!.draw(c)
        }
    }

    /**
     * 是否是最后一列
     */
    fun isLastColumn(parent: RecyclerView, pos: Int, spanCount: Int, childCount: Int): Boolean {
        var isLast = false
        val layoutManager = parent.layoutManager
        when (layoutManager) {
            is GridLayoutManager -> {
                // With 3 spans, positions 2, 5 and 8 end a row and count as the last column.
                if ((pos + 1) % spanCount == 0) {
                    isLast = true
                }
            }
            is StaggeredGridLayoutManager -> {
                if (layoutManager.orientation == StaggeredGridLayoutManager.VERTICAL) {
                    if ((pos + 1) % spanCount == 0) {
                        isLast = true
                    }
                } else {
                    // Horizontally the last column is the final, possibly partial group. With 7
                    // items and 3 spans the limit is 7 - 1 = 6, so only position 6 counts.
                    if (pos >= childCount - (if (childCount % spanCount == 0) spanCount else childCount % spanCount)) {
                        isLast = true
                    }
                }

            }

        }
        return isLast
    }

    /**
     * 是否是最后一行
     */
    fun isLastRow(parent: RecyclerView, pos: Int, spanCount: Int, childCount: Int): Boolean {
        var isLast = false
        val layoutManager = parent.layoutManager
        when (layoutManager) {
            is GridLayoutManager -> {
                // With 10 items and 3 spans the limit is 10 - 1 = 9, so only position 9 counts;
                // with 9 items the limit is 9 - 3 = 6, so positions 6 to 8 count.
                if (pos >= childCount - (if (childCount % spanCount == 0) spanCount else childCount % spanCount)) {
                    isLast = true
                }
            }
            is StaggeredGridLayoutManager -> {
                if (layoutManager.orientation == StaggeredGridLayoutManager.VERTICAL) {
                    if (pos >= childCount - (if (childCount % spanCount == 0) spanCount else childCount % spanCount)) {
                        isLast = true
                    }
                } else {
                    // With horizontal orientation the spans are rows, so every spanCount-th
                    // position lies in the bottom row.
                    if ((pos + 1) % spanCount == 0) {
                        isLast = true
                    }
                }
            }

        }
        return isLast
    }

    override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
        val spanCount = getSpanCount2(parent)
        // The count comes from the adapter rather than from the attached children, so the checks
        // see the whole list.
        val childCount = parent.adapter!!.itemCount
        // The last-row test wins. With 3 spans and 9 items, position 8 is in both the last row and
        // the last column, but it gets only a right inset of the divider's width.
        if (isLastRow(parent, position, spanCount, childCount)) {
            outRect.set(0, 0, divider!!.intrinsicWidth, 0);
        } else if (isLastColumn(parent, position, spanCount, childCount)) {
            outRect.set(0, 0, 0, divider!!.intrinsicHeight);
        } else {
            outRect.set(0, 0, divider!!.intrinsicWidth, divider!!.intrinsicHeight);
        }

    }


    /**
     * Strips are drawn for every attached child, including edge items whose inset was dropped.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }
}
