/*
 * Reacts to an area filter button becoming checked: it logs an analytics event chosen by the
 * button's position, unchecks every other area button in the fragment, and stores the button's tag
 * as the fragment's areaId. It then asks the fragment's item fragment to reapply all three
 * filters. The fragment's area click counter lets the automatic first check of position 0 pass
 * without filtering.
 */
package com.valmetor.decoration.dec.ui.effect

import android.widget.CompoundButton
import android.widget.RadioButton
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.umeng.analytics.MobclickAgent

class AreaCheckedListener (private val position: Int,
                           private val radioButton: RadioButton,
                           private val fragment: EffectPictureFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // Positions 0, 1 and 2 have their own events, and any position from 3 up shares the
            // fourth one.
            when (position){
                0 -> MobclickAgent.onEvent(fragment.context, "effect_filter_area_first")
                1 -> MobclickAgent.onEvent(fragment.context, "effect_filter_area_second")
                2 -> MobclickAgent.onEvent(fragment.context, "effect_filter_area_third")
                else -> MobclickAgent.onEvent(fragment.context, "effect_filter_area_fourth")
            }
            fragment.areaButtons.forEach {
                if (it != radioButton) {
                    it.isChecked = false
                }
            }
            fragment.areaClickCount = fragment.areaClickCount+1
            fragment.areaId = radioButton.tag as Int
            // 首项的初次默认选中不触发筛选
            if(position == 0){
                // The render checks position 0 by default, which makes the count 1 with no
                // filtering. A later check of position 0 makes the count 2 or more, so the filters
                // are applied.
                if (fragment.areaClickCount > 1) {
                    fragment.mFragment.setFilters(fragment.styleId, fragment.houseTypeId, fragment.areaId)
                }
            }else{
                fragment.mFragment.setFilters(fragment.styleId, fragment.houseTypeId, fragment.areaId)
            }

        }

        // This runs for both checking and unchecking, not only when a button becomes checked.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }


}
