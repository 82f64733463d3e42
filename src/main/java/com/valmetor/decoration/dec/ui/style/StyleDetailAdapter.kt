/*
 * Shows a style header at position 0 and one row per effect picture after it, so picture i sits at
 * adapter position i + 1. updateData replaces both the style and the list, then redraws
 * everything. Tapping a picture routes to the full-screen viewer. It passes a page number and an
 * offset within that page, both derived from the picture's index, together with styleId.
 */
package com.valmetor.decoration.dec.ui.style

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.base.image.ImageLoader
import com.base.image.ImageOptions
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.EffectPictureBean
import com.valmetor.decoration.dec.domain.model.StyleBean

/**
 * The style detail: a header with the style's picture, name and description, then its effect
 * pictures; a picture opens the full-screen pictures of this style at that picture.
 */
class StyleDetailAdapter(
    private val context: Context,
    private var style: StyleBean?,
    private var pictures: List<EffectPictureBean>,
    private val styleId: Int
) : RecyclerView.Adapter<StyleDetailAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: AppCompatImageView = view.findViewById(R.id.iv_pic)
        val title: AppCompatTextView = view.findViewById(R.id.tv_title)
        /**
         * Nullable so picture layouts need not contain tv_description; only the header writes it.
         */
        val description: AppCompatTextView? = view.findViewById(R.id.tv_description)
    }

    fun updateData(style: StyleBean?, pictures: List<EffectPictureBean>) {
        this.style = style
        this.pictures = pictures
        notifyDataSetChanged()
    }

    /**
     * Only position 0 is the header; every other position is a picture row.
     */
    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == 0) R.layout.item_style_header else R.layout.item_effect_picture
        return Holder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (position == 0) {
            ImageLoader.getInstance().loadImage(context, holder.image, 0f,
                ImageOptions(R.drawable.icon_list_default_big, R.drawable.icon_list_default_big, style?.bannerImg, null, null, null))
            // A null style leaves the header with the default image and empty texts.
            holder.title.text = style?.styleName ?: ""
            holder.description?.text = style?.description ?: ""
            return
        }
        // Steps past the header to index the picture list.
        val index = position - 1
        val picture = pictures[index]
        ImageLoader.getInstance().loadImage(context, holder.image, 0f,
            ImageOptions(R.drawable.icon_list_default_big, R.drawable.icon_list_default_big, picture.url, null, null, null))
        holder.title.text = picture.sourceTitle ?: ""
        // For example, index 23 gives effect_page 3 (1 + 23 / 10) and effect_position 3 (23 % 10):
        // the fourth picture of the third page.
        holder.itemView.setOnClickListener {
            // pages of 10, as the detail pager loads them
            ARouter.getInstance().build("/effect/picture/detail")
                .withInt("effect_page", 1 + index / 10)
                .withInt("effect_position", index % 10)
                .withInt("style_id", styleId)
                .navigation()
        }
    }

    /**
     * Always at least 1, so the header shows even when there are no pictures.
     */
    override fun getItemCount() = 1 + pictures.size
}
