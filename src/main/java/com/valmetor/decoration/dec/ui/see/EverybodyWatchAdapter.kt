/*
 * Binds each EverybodyWatchBean of the constructor's list to one row inflated from
 * item_everybody_watch. The rows show the bean's titles and its indexImg picture.
 */
package com.valmetor.decoration.dec.ui.see

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.base.image.ImageLoader
import com.base.image.ImageOptions
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.EverybodyWatchBean

/**
 * The "everybody watches" strip: a picture with its title and subtitle per item.
 */
class EverybodyWatchAdapter(private val context: Context, private val list: List<EverybodyWatchBean>) :
    RecyclerView.Adapter<EverybodyWatchAdapter.Holder>() {

    /**
     * Looks up the three views once per inflated row, so binding does not search the layout again.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: AppCompatImageView = view.findViewById(R.id.iv_pic)
        val title: AppCompatTextView = view.findViewById(R.id.tv_title)
        val subTitle: AppCompatTextView = view.findViewById(R.id.tv_sub_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_everybody_watch, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        // Missing titles are set to empty text, so a recycled row never keeps the previous item's
        // text.
        holder.title.text = bean.pageTitle ?: ""
        holder.subTitle.text = bean.auxiliaryTitle ?: ""
        // The same default icon is passed in both drawable slots of ImageOptions, together with
        // indexImg and the 4f option.
        ImageLoader.getInstance().loadImage(context, holder.image, 4f,
            ImageOptions(R.drawable.icon_must_see_default, R.drawable.icon_must_see_default, bean.indexImg, null, null, null))
    }

    /**
     * The row count follows the list, so an empty list shows no rows.
     */
    override fun getItemCount() = list.size
}
