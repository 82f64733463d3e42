/*
 * Pages come from getView. Each is added to the container when instantiated and removed when
 * destroyed, and the view object itself serves as the page key.
 */
package com.base.utils

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * A PagerAdapter over a list: subclasses build each page's view in [getView].
 */
abstract class BasePagerAdapter<T>(private val data: List<T>?) : PagerAdapter() {

    fun getData(): List<T>? = data

    /**
     * A null list gives zero pages.
     */
    open fun getItemCount(): Int = data?.size ?: 0

    abstract fun getView(container: ViewGroup, position: Int): View

    /**
     * Rebuilds every page from the (refilled) list.
     */
    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getCount(): Int = getItemCount()

    /**
     * Matches because instantiateItem returns the view itself as the key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = getView(container, position)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Reporting every page as gone makes ViewPager destroy and re-create all of them on each
     * notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
