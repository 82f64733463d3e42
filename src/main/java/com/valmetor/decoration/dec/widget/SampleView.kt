/*
 * Sample card built from item_sample: loadPicture hands a picture URL to ImageLoader for iv_pic,
 * and setOnItemClick wires a callback to itemView; both return this for chaining.
 */
package com.valmetor.decoration.dec.widget

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.base.image.ImageLoader
import com.base.image.ImageOptions
import com.base.utils.DensityUtils
import com.valmetor.decoration.R

class SampleView(context: Context) : AbsLinearLayout(context) {
    override fun createContentView(inflater: LayoutInflater?): View {
        val view = inflater!!.inflate(R.layout.item_sample, this, false)
        return view!!
    }
    fun loadPicture(pic:String): SampleView{
        // pic is non-null, so only an empty string or the text "null" skips loading and leaves
        // iv_pic unchanged.
        if(!TextUtils.isEmpty(pic)&&"null"!=pic){
            // 6dp is converted to pixels and passed as a Float, and icon_list_default_big fills
            // both drawable slots of ImageOptions.
            ImageLoader.getInstance().loadImage(context, findViewById(R.id.iv_pic), DensityUtils.dp2px(context, 6f).toFloat(), ImageOptions(
                R.drawable.icon_list_default_big, R.drawable.icon_list_default_big,pic, null, null, null));
        }
        return this
    }
    fun setOnItemClick(action: () -> Unit): SampleView{
        findViewById<ConstraintLayout>(R.id.itemView).setOnClickListener {
            action.invoke()
        }
        return this
    }

    override fun onContentViewCreated(view: View?) {

    }

}
