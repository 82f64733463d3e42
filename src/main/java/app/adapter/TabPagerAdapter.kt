package app.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valmetor.library_base.base_fg.BaseFragment

/**
 *描述:tab滑动adapter
 *
 */

@SuppressLint("WrongConstant")
class TabPagerAdapter(
    fm: FragmentManager,
    fragment: List<BaseFragment>,
    title: List<String>
) : FragmentPagerAdapter(
    fm,
    1
) {
    private val fragments: List<BaseFragment> = fragment
    /**
     * titles needs at least as many entries as fragments, because getCount counts only fragments
     * and getPageTitle indexes titles.
     */
    private val titles: List<String> = title

    override fun getItem(position: Int): BaseFragment =  fragments[position]

    override fun getPageTitle(position: Int): String = titles[position]


    override fun getCount() = fragments.size

}
