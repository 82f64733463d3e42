package com.valmetor.decoration.dec.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.base.frame.ui.IFragment

/**
 * The main screen's four tab pages; only the page shown is resumed.
 */
class MainPagerAdapter(fm: FragmentManager, private val fragments: ArrayList<IFragment<*>>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
