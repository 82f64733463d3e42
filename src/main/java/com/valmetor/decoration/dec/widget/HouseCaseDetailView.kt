/*
 * Inflates item_house_case_detail_introduce without attaching it and returns it as this
 * AbsLinearLayout's content view; no views inside it are bound or changed afterwards.
 */
package com.valmetor.decoration.dec.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.valmetor.decoration.R

class HouseCaseDetailView(context: Context) : AbsLinearLayout(context) {
    override fun createContentView(inflater: LayoutInflater?): View {
        val view = inflater!!.inflate(
            R.layout.item_house_case_detail_introduce,
            this,
            false
        )
        return view!!
    }

    override fun onContentViewCreated(view: View?) {

    }

}
