/*
 * GridView that measures its full content height by swapping the parent's height limit for a huge
 * AT_MOST bound.
 */
package com.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

/**
 * 自定义不滚动的GridView
 */
class NoScrollGridView(context: Context, attrs: AttributeSet) : GridView(context, attrs) {
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The right shift keeps the size within the 30-bit size field of MeasureSpec.
        val expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
