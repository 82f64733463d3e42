/*
 * Tab header built from the ikj_tab layout, whose tv_tab text is set through setTabText; the
 * setter returns this, so it can be chained after construction.
 */
package com.valmetor.decoration.dec.widget

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.valmetor.decoration.R

/***
 * tab头
 */
class IkjTabView(context: Context) : AbsLinearLayout(context) {
    override fun createContentView(inflater: LayoutInflater?): View {
        val view = inflater!!.inflate(R.layout.ikj_tab, this, false)
        return view!!
    }

    /**
     * 文本设置
     */
    fun setTabText(text:String?): IkjTabView{
        // Empty input, null or "null" is ignored, which keeps the previous text.
        if(!TextUtils.isEmpty(text)&&"null"!=text){
            val textView = findViewById<AppCompatTextView>(R.id.tv_tab)
            textView.text = text
        }

        return this
    }

    override fun onContentViewCreated(view: View?) {

    }


}
