/*
 * Row 0 is a header with a horizontal list fed by a fresh DesignerAdapterActions over stars. Rows
 * 1 and up reuse that class's Holder and layout for designers, offset by one. The single callback
 * receives designer indices, not row positions.
 */
package com.valmetor.decoration.dec.ui.design

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.image.ImageLoader
import com.base.image.ImageOptions
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.StarDesignerBean
import com.valmetor.decoration.dec.ui.decoration.DesignerAdapterActions

/**
 * The designer list: row 0 holds the star designers side by side, the rows after it the city's
 * designers, whose detail and chat taps reach the callback with their index in [designers].
 */
class DesignerAdapter(
    private val context: Context,
    private val stars: List<StarDesignerBean>,
    private val designers: List<StarDesignerBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var callback: DesignerAdapterActions.Callback? = null

    fun setCallback(callback: DesignerAdapterActions.Callback) {
        this.callback = callback
    }

    private class HeaderHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val stars: RecyclerView = view.findViewById(R.id.rv_star)
    }

    /**
     * Only the position decides the type, so row 0 is the header even when stars is empty.
     */
    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        if (viewType == 0) {
            return HeaderHolder(inflater.inflate(R.layout.item_design_list_header, parent, false)).apply {
                // The layout manager is set once at creation; each bind only swaps the adapter.
                this.stars.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
        }
        return DesignerAdapterActions.Holder(inflater.inflate(R.layout.item_star_designer, parent, false)).apply {
            // This stretches rows to full width, overriding the width the shared item layout has
            // in the header's horizontal row.
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderHolder) {
            // Each bind of row 0 builds a new inner adapter over the current stars list.
            holder.stars.adapter = DesignerAdapterActions(context, stars)
            return
        }
        val row = holder as DesignerAdapterActions.Holder
        // Row 1 maps to designers[0], row 2 to designers[1], and so on.
        val bean = designers[position - 1]
        row.name.text = bean.designerName ?: ""
        row.info.text = context.getString(R.string.designer_info, bean.cityName ?: "", bean.popularityCount ?: 0)
        ImageLoader.getInstance().loadImage(context, row.head, 0f,
            ImageOptions(R.drawable.icon_self_header_default, R.drawable.icon_self_header_default, bean.headImg, null, null, null))
        // The header offset is removed here, so a tap on row 3 reports designer index 2.
        row.itemView.setOnClickListener { callback?.onItemClick(row.bindingAdapterPosition - 1) }
        row.chat.setOnClickListener { callback?.onChatClick(row.bindingAdapterPosition - 1) }
    }

    /**
     * The extra row is the header, so an empty designers list still yields one row.
     */
    override fun getItemCount() = designers.size + 1
}
