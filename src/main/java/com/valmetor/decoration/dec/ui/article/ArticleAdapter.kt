/*
 * The view type follows the entry's id: 0 for the style banner, 1 for a case, each with its own
 * layout. Banner entries span both columns and report taps to the style listener. Case entries
 * show their title and, on the creator page, the creator's name. Case taps report the holder's
 * current position, id, video URL, picture URL and image view. Both listeners are optional and a
 * tap with none set does nothing.
 */
package com.valmetor.decoration.dec.ui.article

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.base.image.ImageLoader
import com.base.image.ImageOptions
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.HouseCaseBean

/**
 * The case waterfall: a style banner (an entry without id, across both columns) and the cases with
 * their picture and title.
 */
class ArticleAdapter(private val context: Context, private val list: List<HouseCaseBean>) :
    RecyclerView.Adapter<ArticleAdapter.Holder>() {

    /**
     * Stays null with the primary constructor; case ids are non-null, so no card is then marked
     * selected.
     */
    private var playingId: Int? = null
    private var creatorName: String? = null

    /**
     * The creator page's grid: every card names the creator (creatorHead is shown in the page's
     * header), and the card of the video the page was opened from (playingId) is marked selected.
     */
    constructor(activity: Activity, list: List<HouseCaseBean>, playingId: Int, creatorName: String?, creatorHead: String?) :
            this(activity, list) {
        this.playingId = playingId
        this.creatorName = creatorName
    }

    interface OnStyleClickListener {
        fun onStyleClick()
    }

    interface ItemClickListener {
        fun onItemClick(position: Int?, id: Int?, path: String?, imagePath: String?, view: View)
    }

    private var styleClickListener: OnStyleClickListener? = null
    private var itemClickListener: ItemClickListener? = null

    fun setOnStyleClickListener(listener: OnStyleClickListener) {
        styleClickListener = listener
    }

    fun setOnItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: AppCompatImageView = view.findViewById(R.id.iv_pic)
        /**
         * These are nullable so that a layout without these views still binds without failing.
         */
        val title: AppCompatTextView? = view.findViewById(R.id.tv_title)
        val name: AppCompatTextView? = view.findViewById(R.id.tv_name)
    }

    /**
     * For example, [banner(id null), case(id 7)] gives types 0 and 1.
     */
    override fun getItemViewType(position: Int) = if (list[position].id == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == 0) R.layout.item_article_style else R.layout.item_article_case
        return Holder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        ImageLoader.getInstance().loadImage(context, holder.image, 6f,
            ImageOptions(R.drawable.icon_list_default_big, R.drawable.icon_list_default_big, bean.indexImg, null, null, null))
        if (bean.id == null) {
            (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
            holder.itemView.setOnClickListener { styleClickListener?.onStyleClick() }
        } else {
            holder.title?.text = bean.title ?: ""
            // The name is filled only on the creator page; with the primary constructor the
            // layout's own visibility stands.
            if (creatorName != null) {
                holder.name?.text = creatorName
                holder.name?.visibility = View.VISIBLE
            }
            holder.itemView.isSelected = bean.id == playingId
            holder.itemView.setOnClickListener {
                // The position is read at tap time, so it reflects any shifts in the list since
                // the card was bound.
                itemClickListener?.onItemClick(holder.bindingAdapterPosition, bean.id, bean.videoUrl, bean.indexImg, holder.image)
            }
        }
    }

    override fun getItemCount() = list.size
}
