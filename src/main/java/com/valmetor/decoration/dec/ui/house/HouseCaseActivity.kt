/*
 * Hosts a HouseCaseFragment titled 业主案例, handing it the "data" string from the launching intent's
 * "bundle" extra. The back button pops the fragment back stack before it leaves the screen.
 */
package com.valmetor.decoration.dec.ui.house

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.base.frame.ui.IActivity
import com.base.frame.ui.IFragment

@Route(path = "/house/case")
class HouseCaseActivity : IActivity() {
    private lateinit var fragment: HouseCaseFragment

    /**
     * This reads the lateinit field, so it relies on initViews having assigned the fragment first.
     */
    override fun createFragment(): IFragment<*> {
        return getHouseCaseFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("业主案例")
        setOnBackClickListener {
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                onBackPressed()
            }
        }
    }

    override fun initViews() {
        super.initViews()
        fragment = HouseCaseFragment()
        val bundle: Bundle? = intent.getBundleExtra("bundle")
        bundle?.let {
            val extra:String? = it.getString("data")
            // An absent or empty value leaves the fragment without arguments, so its caseStyleId
            // stays -1.
            if(!TextUtils.isEmpty(extra)){
                val bundle = Bundle()
                bundle.putString("data",extra)
                fragment.arguments = bundle
            }
        }
    }
    fun getHouseCaseFragment(): HouseCaseFragment {
        return fragment
    }

}
