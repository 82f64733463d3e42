package com.valmetor.decoration.dec.ui.label

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.LabelBean

/**
 * The labels as a grid of chips, the picked ones highlighted; a tap hands the label's position and
 * whether it was picked before the tap to the listener, which changes the selection. A single
 * choice list marks its pick with a check.
 */
class LabelAdapter(
    private val context: Context,
    private val labels: List<LabelBean>,
    private val singleChoice: Boolean = true
) : RecyclerView.Adapter<LabelAdapter.LabelHolder>() {

    private var listener: OnItemSelectListener? = null

    interface OnItemSelectListener {
        fun onItemSelect(position: Int, select: Boolean)
    }

    fun setOnItemSelectListener(listener: OnItemSelectListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LabelHolder(LayoutInflater.from(context).inflate(R.layout.item_label, parent, false))

    override fun onBindViewHolder(holder: LabelHolder, position: Int) {
        val label = labels[position]
        holder.name.text = if (singleChoice && label.isSelect) "✓ ${label.name}" else label.name
        holder.name.isSelected = label.isSelect
        holder.name.setBackgroundColor(ContextCompat.getColor(context, if (label.isSelect) R.color.color_theme else R.color.color_e))
        holder.name.setTextColor(ContextCompat.getColor(context, if (label.isSelect) R.color.white else R.color.color_3))
        holder.itemView.setOnClickListener {
            listener?.onItemSelect(holder.layoutPosition, labels[holder.layoutPosition].isSelect)
        }
    }

    override fun getItemCount() = labels.size

    class LabelHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: AppCompatTextView = view.findViewById(R.id.tv_label)
    }
}
