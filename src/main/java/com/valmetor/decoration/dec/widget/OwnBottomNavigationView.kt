/*
 * BottomNavigationView that, during construction, sets its menu view's private labelVisibilityMode
 * field by reflection so that every item's label stays visible.
 */
package com.valmetor.decoration.dec.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import java.lang.reflect.Field

class OwnBottomNavigationView(context: Context, attrs: AttributeSet) : BottomNavigationView(context, attrs)  {
    init {
        forceLabelVisibility()
    }

    /**
     * 主页 tab Label 显示优化强制不缩放
     */
    private fun forceLabelVisibility(){
        // The cast sits outside the try, so a first child that is not a BottomNavigationMenuView
        // throws.
        val menuView = getChildAt(0) as BottomNavigationMenuView
        // Any reflection failure, such as a missing field, is swallowed and the default mode
        // stays.
        try {
            val menuViewClass = menuView.javaClass
            val filed: Field = menuViewClass.getDeclaredField("labelVisibilityMode")
            filed.isAccessible = true
            // 1: labels always shown
            filed.setInt(menuView, NavigationBarView.LABEL_VISIBILITY_LABELED)
            filed.setAccessible(false)
        } catch (e: Exception) {
        }
    }


}
