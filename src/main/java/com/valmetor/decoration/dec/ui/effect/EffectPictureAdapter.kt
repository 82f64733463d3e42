/*
 * Each item loads its picture URL with the big default placeholder, shows its title and reports
 * taps with its position in this adapter. A single optional listener receives the taps, and
 * setting a new one replaces the old.
 */
package com.valmetor.decoration.dec.ui.effect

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
import com.valmetor.decoration.dec.domain.model.EffectPictureBean

/**
 * The effect picture waterfall: each picture with its title; a tap reports its position.
 */
class EffectPictureAdapter(private val context: Context, private val list: List<EffectPictureBean>) :
    RecyclerView.Adapter<EffectPictureAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(i: Int)
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: AppCompatImageView = view.findViewById(R.id.iv_pic)
        val title: AppCompatTextView = view.findViewById(R.id.tv_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_effect_picture, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        ImageLoader.getInstance().loadImage(context, holder.image, 0f,
            ImageOptions(R.drawable.icon_list_default_big, R.drawable.icon_list_default_big, bean.url, null, null, null))
        // A null title shows as an empty string.
        holder.title.text = bean.sourceTitle ?: ""
        // The position is read at tap time and is NO_POSITION (-1) if the item is no longer bound
        // to the adapter.
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = list.size
}
