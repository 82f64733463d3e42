/*
 * Inflates item_article_detail_introduce as this AbsLinearLayout's content view and leaves
 * onContentViewCreated empty, so the row shows only the layout's static contents.
 */
package com.valmetor.decoration.dec.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.valmetor.decoration.R

class ArticleDetailItemView(context: Context) : AbsLinearLayout(context) {
    override fun createContentView(inflater: LayoutInflater?): View {
        val view = inflater!!.inflate(R.layout.item_article_detail_introduce, this, false)
        return view
    }

    override fun onContentViewCreated(view: View?) {

    }


}
