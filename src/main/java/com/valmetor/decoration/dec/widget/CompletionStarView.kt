/*
 * Inflates item_check_star without attaching it and returns it as the content view; since
 * onContentViewCreated does nothing, the layout stays as its resource defines it.
 */
package com.valmetor.decoration.dec.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.valmetor.decoration.R

/**
 * 竣工认证
 */
class CompletionStarView(context: Context) : AbsLinearLayout(context) {
    override fun createContentView(inflater: LayoutInflater?): View {
        val view = inflater!!.inflate(
            R.layout.item_check_star,
            this,
            false
        )
        return view!!
    }

    override fun onContentViewCreated(view: View?) {

    }

}
