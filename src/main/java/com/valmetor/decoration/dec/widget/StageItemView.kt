/*
 * Inflates item_stage_content_no_title_item as this AbsLinearLayout's content view;
 * onContentViewCreated is empty, so the layout appears exactly as its resource defines it.
 */
package com.valmetor.decoration.dec.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.valmetor.decoration.R

class StageItemView (context: Context) : AbsLinearLayout(context) {
    override fun createContentView(inflater: LayoutInflater?): View {
        val view = inflater!!.inflate(R.layout.item_stage_content_no_title_item, this, false)
        return view!!
    }

    override fun onContentViewCreated(view: View?) {
    }

}
