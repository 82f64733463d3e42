/*
 * Flattens a StageBean into a header followed by a list of rows. setData walks contentList and
 * adds, for each block, an optional title row, then one item row per case and per consult. Adapter
 * position 0 is the header, built from the stage fields, and any later position p maps to rows[p -
 * 1]. getItemViewType separates header (0), title (1) and item (2) rows, and onCreateViewHolder
 * picks a layout or a StageItemView by that type.
 */
package com.valmetor.decoration.dec.ui.stage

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
import com.valmetor.decoration.dec.domain.model.StageBean
import com.valmetor.decoration.dec.widget.StageItemView
import com.valmetor.decoration.util.MeiqiaUtils

/**
 * The stage or topic page: its picture and introduction, then each content block (its title,
 * unless the topic is a special one, then its cases and articles); a case or article opens its
 * page.
 */
class StageAdapter(
    private val context: Context,
    stage: StageBean?,
    private val special: Boolean,
    private val isStage: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** One row: a title (link null) or an item with picture and link. */
    private class Row(val title: String, val image: String?, val link: String?, val isItem: Boolean)

    /**
     * Stays null until setData runs; while it is null, getItemCount reports 0, so not even the
     * header shows.
     */
    private var stage: StageBean? = null
    private val rows = ArrayList<Row>()

    init {
        // A stage given to the constructor is loaded at once; a null stage leaves the adapter
        // empty until setData is called.
        stage?.let { setData(it) }
    }

    fun setData(stage: StageBean) {
        this.stage = stage
        // Rows are rebuilt from scratch, so calling setData again replaces the rows rather than
        // adding to them.
        rows.clear()
        stage.contentList?.forEach { content ->
            if (!special) rows.add(Row(content.stageTitle, null, null, false))
            // Cases come before consults within each block. For example, 2 cases and 1 consult add
            // a title and then 3 item rows, or only the 3 items when special is set.
            content.caseList?.forEach { rows.add(Row(it.title ?: "", it.indexImg, it.detailLink, true)) }
            content.consultList?.forEach { rows.add(Row(it.title ?: "", it.indexImg, it.detailLink, true)) }
        }
        notifyDataSetChanged()
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * image and introduction are nullable, so the same holder works for layouts that lack
         * those views; image is asserted only for header and item rows.
         */
        val image: AppCompatImageView? = view.findViewById(R.id.iv_pic)
        val title: AppCompatTextView = view.findViewById(R.id.tv_title)
        val introduction: AppCompatTextView? = view.findViewById(R.id.tv_description)
    }

    override fun getItemViewType(position: Int) = when {
        position == 0 -> 0
        // Offsets by one for the header, then the row's isItem flag picks item (2) or title (1).
        rows[position - 1].isItem -> 2
        else -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> Holder(LayoutInflater.from(context).inflate(R.layout.item_style_header, parent, false))
        1 -> Holder(LayoutInflater.from(context).inflate(R.layout.item_stage_title, parent, false))
        else -> Holder(StageItemView(context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as Holder
        if (position == 0) {
            ImageLoader.getInstance().loadImage(context, holder.image!!, 0f,
                ImageOptions(R.drawable.icon_list_default_big, R.drawable.icon_list_default_big, stage?.indexImg, null, null, null))
            // A stage page titles its header with pageTitle, and a topic page with auxiliaryTitle.
            holder.title.text = if (isStage) stage?.pageTitle ?: "" else stage?.auxiliaryTitle ?: ""
            holder.introduction?.text = stage?.introduction ?: ""
            return
        }
        val row = rows[position - 1]
        holder.title.text = row.title
        if (row.isItem) {
            ImageLoader.getInstance().loadImage(context, holder.image!!, 6f,
                ImageOptions(R.drawable.icon_list_default_small, R.drawable.icon_list_default_small, row.image, null, null, null))
            // The listener is set on each bind, so a recycled item opens its current link; a row
            // with a null or empty link does nothing on tap.
            holder.itemView.setOnClickListener {
                if (!row.link.isNullOrEmpty()) MeiqiaUtils.openWebPage(row.link, row.title)
            }
        }
    }

    /**
     * Adds one for the header once a stage exists. For example, 2 blocks of a title and 3 items
     * each give 1 + 8 = 9 positions.
     */
    override fun getItemCount() = if (stage == null) 0 else 1 + rows.size
}
