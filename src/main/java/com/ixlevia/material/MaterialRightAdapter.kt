/*
 * Binds each MaterialDetail to a row with its model and type text and a thumbnail loaded through
 * ImageLoader, with the small default icon in the options. A click reports the row's current
 * position and that item's fatherCategoryName to the listener set by setOnDetailSelectListener.
 * The adapter keeps the list it was given and does not change it.
 */
package com.ixlevia.material

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.base.image.ImageLoader
import com.base.image.ImageOptions
import com.ixlevia.R
import com.ixlevia.domain.model.MaterialDetail

/**
 * The brands of the selected category on the right: picture, model and type.
 */
class MaterialRightAdapter(private val context: Context, private val list: List<MaterialDetail>) :
    RecyclerView.Adapter<MaterialRightAdapter.Holder>() {

    interface OnDetailSelectListener {
        fun onDetailSelect(position: Int, fatherCategoryName: String)
    }

    /**
     * Null until it is set, and clicks before then do nothing.
     */
    private var listener: OnDetailSelectListener? = null

    fun setOnDetailSelectListener(listener: OnDetailSelectListener) {
        this.listener = listener
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb: ImageView = view.findViewById(R.id.iv_thumb)
        val model: TextView = view.findViewById(R.id.tv_model)
        val type: TextView = view.findViewById(R.id.tv_type)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_material_detail, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.model.text = item.model
        holder.type.text = item.type
        ImageLoader.getInstance().loadImage(context, holder.thumb, 0f,
            ImageOptions(R.drawable.icon_list_default_small, R.drawable.icon_list_default_small, item.thumbnailImgUrl, null, null, null))
        holder.itemView.setOnClickListener {
            // Read at click time rather than captured from position, so the index stays right
            // after inserts or removals; NO_POSITION means the row is leaving and the click is
            // dropped.
            val at = holder.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            listener?.onDetailSelect(at, list[at].fatherCategoryName)
        }
    }

    override fun getItemCount() = list.size
}
