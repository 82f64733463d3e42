/*
 * Inflates the item_divider layout as a standalone row, returning it directly from
 * createContentView and doing no further setup.
 */
package com.valmetor.decoration.dec.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.valmetor.decoration.R

class DividerView(context: Context) : AbsLinearLayout(context){
    override fun createContentView(inflater: LayoutInflater?): View {
        return inflater!!.inflate(R.layout.item_divider, this, false)
    }

    override fun onContentViewCreated(view: View?) {
    }

}
