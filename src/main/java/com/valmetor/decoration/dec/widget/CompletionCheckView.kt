/*
 * Inflates item_completion_check as the content view of an AbsLinearLayout and does nothing more
 * once it is created.
 */
package com.valmetor.decoration.dec.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.valmetor.decoration.R

class CompletionCheckView(context: Context) : AbsLinearLayout(context) {
    override fun createContentView(inflater: LayoutInflater?): View {
        // A root is passed but attachToRoot is false, so the layout's layout_* attributes still
        // give it params without adding it here.
        val view = inflater!!.inflate(
            R.layout.item_completion_check,
            this,
            false
        )

        return view!!
    }


    override fun onContentViewCreated(view: View?) {

    }


}
