/*
 * RecyclerView that swaps the parent's height limit for a huge AT_MOST bound, so it measures to
 * its full content height.
 */
package com.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 自定义不滚动的RecyclerView
 */
class NoScrollRecyclerView(context: Context, attrs: AttributeSet)  : RecyclerView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Int.MAX_VALUE shr 2 is still small enough for the 30-bit size field of MeasureSpec.
        val expandSpec = View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
