/*
 * Reacts to a house-type filter button becoming checked. It logs an analytics event chosen by the
 * button's position, unchecks every other house-type button in the fragment, and records the
 * button's tag as the fragment's houseTypeId. It then asks the fragment's item fragment to reapply
 * style, house type and area together. The fragment's house-type click counter lets the automatic
 * first check of position 0 pass without filtering, while every later check, including a manual
 * return to position 0, applies the filters.
 */
package com.valmetor.decoration.dec.ui.effect

import android.widget.CompoundButton
import android.widget.RadioButton
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.umeng.analytics.MobclickAgent

class HouseTypeCheckedListener (private val position: Int,
                                private val radioButton: RadioButton,
                                private val fragment: EffectPictureFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // Positions 0 to 6 each have their own event, and any position from 7 up shares the
            // eighth one.
            when (position){
                0 -> MobclickAgent.onEvent(fragment.context, "effect_filter_house_first")
                1 -> MobclickAgent.onEvent(fragment.context, "effect_filter_house_second")
                2 -> MobclickAgent.onEvent(fragment.context, "effect_filter_house_third")
                3 -> MobclickAgent.onEvent(fragment.context, "effect_filter_house_fourth")
                4 -> MobclickAgent.onEvent(fragment.context, "effect_filter_house_fifth")
                5 -> MobclickAgent.onEvent(fragment.context, "effect_filter_house_sixth")
                6 -> MobclickAgent.onEvent(fragment.context, "effect_filter_house_seventh")
                else -> MobclickAgent.onEvent(fragment.context, "effect_filter_house_eighth")
            }
            // Other buttons are unchecked through the fragment's list, so only the current one
            // stays checked.
            fragment.houseTypeButtons.forEach {
                if (it != radioButton) {
                    it.isChecked = false
                }
            }
            fragment.houseTypeClickCount = fragment.houseTypeClickCount+1
            // The tag holds the entry's id, so "ALL" at position 0 gives -1.
            fragment.houseTypeId = radioButton.tag as Int
            // 首项的初次默认选中不触发筛选
            if(position == 0){
                // The default check makes the count 1, so no filtering. A later check of position
                // 0 makes it 2 or more, so the filters are applied.
                if (fragment.houseTypeClickCount > 1) {
                    fragment.mFragment.setFilters(fragment.styleId, fragment.houseTypeId, fragment.areaId)
                }
            }else{
                fragment.mFragment.setFilters(fragment.styleId, fragment.houseTypeId, fragment.areaId)
            }

        }
        // This runs for both checking and unchecking changes.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }



}
