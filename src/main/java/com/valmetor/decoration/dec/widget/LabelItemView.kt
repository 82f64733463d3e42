/*
 * Shows the item_label layout as this AbsLinearLayout's content; nothing is bound to it, since
 * onContentViewCreated is left empty.
 */
package com.valmetor.decoration.dec.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.valmetor.decoration.R

class LabelItemView(context: Context) : AbsLinearLayout(context) {
    override fun createContentView(inflater: LayoutInflater?): View {
        val view = inflater!!.inflate(
            R.layout.item_label,
            this,
            false
        )
        return view!!
    }

    override fun onContentViewCreated(view: View?) {

    }

}
