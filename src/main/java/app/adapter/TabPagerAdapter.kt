/*
 * Feeds a fixed list of fragments and their tab titles to a view pager by index, resuming only the
 * fragment of the current page.
 */
package app.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 *描述:tab滑动adapter
 *
 */

@SuppressLint("WrongConstant")
class TabPagerAdapter(
    fm: FragmentManager,
    fragment: List<Fragment>,
    title: List<String>
) : FragmentPagerAdapter(
    fm,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    private val fragments: List<Fragment> = fragment
    private val titles: List<String> = title

    override fun getItem(position: Int): Fragment =  fragments[position]

    /**
     * The page count comes from the fragments alone, so titles needs at least as many entries.
     */
    override fun getPageTitle(position: Int): String = titles[position]


    override fun getCount() = fragments.size

}
