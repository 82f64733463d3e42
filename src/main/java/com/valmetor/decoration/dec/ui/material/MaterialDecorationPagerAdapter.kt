/*
 * Hands a fixed list of fragments to a pager. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the
 * page on screen reaches the resumed state.
 */
package com.valmetor.decoration.dec.ui.material

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The package pages, in the order given.
 */
class MaterialDecorationPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The position indexes the list directly.
     */
    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size
}
