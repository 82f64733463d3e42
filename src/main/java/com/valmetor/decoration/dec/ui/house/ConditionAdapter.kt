/*
 * Keeps its own copy of the conditions plus the id of the selected one, and setData replaces both
 * and redraws every chip. A chip is marked when its id equals selectedId. A tap moves selectedId
 * to the tapped chip's id, redraws, and then reports the position, so the adapter keeps the
 * highlight itself.
 */
package com.valmetor.decoration.dec.ui.house

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.ConditionItemBean

/**
 * The horizontal style filter: one chip per condition, the one with the selected id marked; a tap
 * selects that chip and reports its position.
 */
class ConditionAdapter(private val context: Context?) : RecyclerView.Adapter<ConditionAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private val items = ArrayList<ConditionItemBean>()
    /**
     * -1 marks no chip; a tapped condition with a null id also stores -1.
     */
    private var selectedId = -1
    private var listener: OnItemClickListener? = null

    fun setData(list: List<ConditionItemBean>, selectedId: Int) {
        items.clear()
        items.addAll(list)
        this.selectedId = selectedId
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: AppCompatTextView = view.findViewById(R.id.tv_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_condition, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.name ?: ""
        holder.name.isSelected = item.id == selectedId
        holder.itemView.setOnClickListener {
            // Read at tap time because the row may have moved since binding; NO_POSITION means it
            // is being removed or not yet laid out, so the tap is dropped.
            val clicked = holder.bindingAdapterPosition
            if (clicked == RecyclerView.NO_POSITION) return@setOnClickListener
            selectedId = item.id ?: -1
            // Rebinds all chips so the one selected before the tap loses its mark.
            notifyDataSetChanged()
            listener?.onItemClick(clicked)
        }
    }

    override fun getItemCount() = items.size
}
