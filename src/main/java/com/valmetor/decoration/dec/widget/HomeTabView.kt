/*
 * Builds one home tab from layout_home_tab and lets callers configure it through setters that each
 * return this, so calls can be chained. Every setter looks up its child by id (icon, title,
 * itemView) on each call rather than caching it, so the content view must already be in this
 * layout's hierarchy before any setter runs.
 */
package com.valmetor.decoration.dec.widget

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valmetor.decoration.R

class HomeTabView(context: Context) : AbsLinearLayout(context) {
    override fun createContentView(inflater: LayoutInflater?): View {
        val view = inflater!!.inflate(
            R.layout.layout_home_tab,
            this,
            false
        )

        return view!!
    }

    fun setIconRes(@DrawableRes res: Int): HomeTabView {
        findViewById<AppCompatImageView>(R.id.icon).setImageResource(res)
        return this
    }
    fun setIconResourceId(@DrawableRes iconId: Int): HomeTabView {
        findViewById<AppCompatImageView>(R.id.icon).setImageResource(iconId)
        return this
    }

    fun setTitleColor(@ColorInt color: Int): HomeTabView{
        findViewById<AppCompatTextView>(R.id.title).setTextColor(color)
        return this
    }

    fun setTitleTextColor(@ColorInt color: Int):HomeTabView {
        findViewById<AppCompatTextView>(R.id.title).setTextColor(color)
        return this
    }
    /**
     * Blank input, null or the literal string "null" leaves the current title untouched; for
     * example, setTitle("null") keeps whatever text the layout or an earlier call set.
     */
    fun setTitle(title: String?): HomeTabView{
        if (!TextUtils.isEmpty(title) && "null" != title ) {
            val tvText = findViewById<AppCompatTextView>(R.id.title)
            tvText.text = title
        }
        return this
    }
    /**
     * Values are pixels or LayoutParams.MATCH_PARENT/WRAP_CONTENT, and reassigning layoutParams
     * makes the new size take effect.
     */
    fun setItemSize(width: Int,height: Int): HomeTabView{
        val li: LinearLayout = findViewById(R.id.itemView)
        val params = li.layoutParams
        params.width = width
        params.height = height
        li.layoutParams = params
        return this
    }
    /**
     * Replaces any earlier click listener on itemView.
     */
    fun setOnItemClick(block: () -> Unit): HomeTabView{
        findViewById<LinearLayout>(R.id.itemView).setOnClickListener {
            block.invoke()
        }
        return this
    }

    override fun onContentViewCreated(view: View?) {

    }

}
