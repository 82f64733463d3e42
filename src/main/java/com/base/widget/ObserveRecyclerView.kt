/*
 * RecyclerView that passes each scroll change to at most one listener, with whether the list is at
 * its top and the new vertical scroll value; registering again replaces the listener.
 */
package com.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class ObserveRecyclerView(context: Context, attrs: AttributeSet): RecyclerView(context, attrs) {
    private var scrollListener: OnRecyclerScrollListener? = null
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // isTop is true once nothing is left to scroll upward.
        scrollListener?.onScroll(!this@ObserveRecyclerView.canScrollVertically(-1), t)
    }
    fun setOnRecyclerViewScrollListener(listener: OnRecyclerScrollListener) {
        this.scrollListener = listener
    }

    interface OnRecyclerScrollListener {
        fun onScroll(isTop: Boolean, scrollY: Int)
    }
}
