/*
 * Fills a holder per designer and hands both taps to a single Callback as the position in this
 * adapter. The caller then maps that position back to its own list. DesignerAdapter reuses the
 * Holder class for its own rows.
 */
package com.valmetor.decoration.dec.ui.decoration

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
import com.valmetor.decoration.dec.domain.model.StarDesignerBean

/**
 * The star designers: avatar, name, city and popularity, with a tap to the designer's page and a
 * chat button.
 */
class DesignerAdapterActions(private val context: Context, private val list: List<StarDesignerBean>) :
    RecyclerView.Adapter<DesignerAdapterActions.Holder>() {

    /**
     * Both methods receive bindingAdapterPosition, read when the tap happens.
     */
    interface Callback {
        fun onItemClick(value: Int)
        fun onChatClick(value: Int)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val head: AppCompatImageView = view.findViewById(R.id.iv_pic)
        val name: AppCompatTextView = view.findViewById(R.id.tv_title)
        val info: AppCompatTextView = view.findViewById(R.id.tv_sub_title)
        val chat: AppCompatTextView = view.findViewById(R.id.tv_chat)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_star_designer, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        holder.name.text = bean.designerName ?: ""
        // A null city becomes an empty string and a null popularity becomes 0 before they go into
        // the designer_info format.
        holder.info.text = context.getString(R.string.designer_info, bean.cityName ?: "", bean.popularityCount ?: 0)
        ImageLoader.getInstance().loadImage(context, holder.head, 0f,
            ImageOptions(R.drawable.icon_self_header_default, R.drawable.icon_self_header_default, bean.headImg, null, null, null))
        // bindingAdapterPosition is the position within this adapter, so in a nested list it
        // counts only this adapter's items.
        holder.itemView.setOnClickListener { callback?.onItemClick(holder.bindingAdapterPosition) }
        holder.chat.setOnClickListener { callback?.onChatClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = list.size
}
