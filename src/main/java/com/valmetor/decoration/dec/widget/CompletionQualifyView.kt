/*
 * Provides the item_check_qualify layout as this AbsLinearLayout's content; onContentViewCreated
 * is empty, so nothing in the layout is changed after inflation.
 */
package com.valmetor.decoration.dec.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.valmetor.decoration.R

/**
 * 竣工认证
 */
class CompletionQualifyView(context: Context) : AbsLinearLayout(context) {
    override fun createContentView(inflater: LayoutInflater?): View {
        val view = inflater!!.inflate(
            R.layout.item_check_qualify,
            this,
            false
        )
        return view!!
    }

    override fun onContentViewCreated(view: View?) {

    }


}
