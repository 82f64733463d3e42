/*
 * Hosts the designer list fragment beneath a back button and a city picker. Tapping the city label
 * opens the city selection route with request code 1011. The returned city name and code then
 * reload the fragment for that area and replace the label text.
 */
package com.valmetor.decoration.dec.ui.design

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.base.frame.ui.IActivityNoTitle
import com.base.frame.ui.IFragment
import com.base.utils.LogUtils
import com.valmetor.decoration.R
import kotlinx.android.synthetic.main.activity_list_design.*

@Route(path = "/design/list")
class DesignListActivity : IActivityNoTitle() {

    private lateinit var mFragment: DesignListFragment

    override fun getLayoutId(): Int = R.layout.activity_list_design

    override fun getContainerId(): Int = R.id.fl_container

    override fun createFragment(): IFragment<*> = getDesignFragment()


    override fun initViews() {
        super.initViews()
        // getDesignFragment and onActivityResult both read this lateinit field, so it must be
        // assigned before either of them is called.
        mFragment = DesignListFragment.newInstance()
        iv_back.setOnClickListener {
            finish()
        }
        tv_city.apply {
            text = ""
        }
        tv_city.setOnClickListener {
            ARouter.getInstance().build("/select/city")
                .withString("city_name", tv_city.text.toString())
                .withBoolean("self_only", true)
                .navigation(this, 1011)
        }
    }

    fun getDesignFragment(): DesignListFragment = mFragment

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the city picker opened with request code 1011 is handled
        // here.
        if (resultCode == Activity.RESULT_OK && requestCode == 1011) {
            val cityName = data?.getStringExtra("city_name")
            val cityCode = data?.getStringExtra("city_code")
            LogUtils.log("DevTag", "cityName is $cityName && cityCode is $cityCode")
            // A missing or empty city name, or the literal string "null", leaves both the list and
            // the label unchanged.
            if (cityName.isNullOrEmpty() || cityName == "null") return

            if (cityName == "") {
                mFragment.reloadForArea(null)
            } else {
                // The city code, which may itself be null, becomes the fragment's area filter and
                // resets the fragment to page one.
                mFragment.reloadForArea(cityCode)
            }
            tv_city.text = cityName
        }
    }

}
