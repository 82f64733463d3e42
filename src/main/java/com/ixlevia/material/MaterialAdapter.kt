/*
 * Shows each category's name, coloured by the item's select flag: the theme colour when it is set
 * and color_3 otherwise. A click only reports the position to the listener, so changing the select
 * flags and notifying the adapter is left to the listener.
 */
package com.ixlevia.material

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixlevia.R
import com.ixlevia.domain.model.ChildrenResponse

/**
 * The material categories on the left; the selected one is marked.
 */
class MaterialAdapter(private val context: Context, private val list: List<ChildrenResponse>) :
    RecyclerView.Adapter<MaterialAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Without a listener, clicks are ignored.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_category)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_material_category, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The list is read by position on every bind, so a changed select flag shows once the row
        // is bound again.
        val item = list[position]
        holder.name.text = item.categoryName
        holder.name.setTextColor(ContextCompat.getColor(context, if (item.select) R.color.color_theme else R.color.color_3))
        holder.itemView.setOnClickListener {
            // Taken at click time so the index is current; NO_POSITION, during a removal, drops
            // the click.
            val at = holder.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            listener?.onItemClick(at)
        }
    }

    override fun getItemCount() = list.size
}
