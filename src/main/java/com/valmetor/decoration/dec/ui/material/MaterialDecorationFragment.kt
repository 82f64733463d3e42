/*
 * Shows three pages in a pager: two web pages whose URLs are read from stored preferences, then a
 * MaterialFragment. Three tab rows pick the page by index and move the underline. The order of
 * fragmentList must match the indices 0, 1 and 2 used by the listeners.
 */
package com.valmetor.decoration.dec.ui.material

import android.view.View
import androidx.fragment.app.Fragment
import com.base.frame.ui.IFragment
import com.base.utils.SpUtils
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.ui.web.IkjWebViewFragment
import com.ixlevia.material.MaterialFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotlinx.android.synthetic.main.fragment_material_decoration.*

@SensorsDataFragmentTitle(title = "整装套餐")
class MaterialDecorationFragment : IFragment<MaterialDecorationViewModel>() {
    private lateinit var mAdapter: MaterialDecorationPagerAdapter
    private val fragmentList = ArrayList<Fragment>()
    override fun getLayoutId() = R.layout.fragment_material_decoration

    override fun initViews() {
        super.initViews()
        // Clearing first means a repeat call of initViews rebuilds the three pages instead of
        // appending duplicates.
        fragmentList.clear()

        // context!! throws if the fragment is not attached when this runs; the URL is read from
        // the "ikj_url" store under "meal_new_house".
        fragmentList.add(
            IkjWebViewFragment.create(
                url = SpUtils.getString(
                    context!!,
                    "ikj_url",
                    "meal_new_house",
                    ""
                ),
                hideTitle = true
            )
        )
        fragmentList.add(
            IkjWebViewFragment.create(
                url = SpUtils.getString(
                    context!!,
                    "ikj_url",
                    "meal_old_house",
                    ""
                ),
                hideTitle = true
            )
        )
        fragmentList.add(MaterialFragment())
        // childFragmentManager makes the pages children of this fragment, so they are managed with
        // it.
        mAdapter = MaterialDecorationPagerAdapter(childFragmentManager, fragmentList)
        vp.adapter = mAdapter
        // setNoScroll(true) is set here, and the tab listeners below change the page by assigning
        // currentItem directly.
        vp.setNoScroll(true)

        // Each listener shows its own underline and hides the other two with INVISIBLE, which
        // keeps their layout space.
        ll_new.setOnClickListener {
            vp.currentItem = 0
            v_line_new.visibility = View.VISIBLE
            v_line_material.visibility = View.INVISIBLE
            v_line_old.visibility = View.INVISIBLE
        }
        ll_old.setOnClickListener {
            vp.currentItem = 1
            v_line_old.visibility = View.VISIBLE
            v_line_material.visibility = View.INVISIBLE
            v_line_new.visibility = View.INVISIBLE
        }
        ll_material.setOnClickListener {
            vp.currentItem = 2
            v_line_material.visibility = View.VISIBLE
            v_line_old.visibility = View.INVISIBLE
            v_line_new.visibility = View.INVISIBLE
        }
    }


    // Empty because all pages are built in initViews.
    override fun lazyLoad() {
    }

    override fun getPageName(): String {
        return "整装套餐"
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
