/*
 * Binds a classify's article list to rows whose layout is chosen once by displayType, since
 * onCreateViewHolder ignores viewType. Each bind fills the title, a formatted read count and the
 * cover. It also attaches a click that passes detailLink and classifyName to
 * MeiqiaUtils.openWebPage.
 */
package com.valmetor.decoration.dec.ui.see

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
import com.valmetor.decoration.dec.domain.model.MustSeeListBean
import com.valmetor.decoration.util.MeiqiaUtils

/**
 * A classify's articles. Display type 0 shows each with a large picture above its title, other
 * types with a small picture beside it. A tap opens the article's page.
 */
class MustSeeAdapter(
    private val context: Context,
    private val displayType: Int,
    private val list: List<MustSeeListBean>
) : RecyclerView.Adapter<MustSeeAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: AppCompatImageView = view.findViewById(R.id.iv_pic)
        val title: AppCompatTextView = view.findViewById(R.id.tv_title)
        val readCount: AppCompatTextView = view.findViewById(R.id.tv_read_count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Every row uses the one layout picked by displayType, so both layouts must contain
        // iv_pic, tv_title and tv_read_count.
        val layout = if (displayType == 0) R.layout.item_must_see_big else R.layout.item_must_see_small
        return Holder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        holder.title.text = bean.title ?: ""
        // A null readCount is shown as 0 through the must_see_read_count format string.
        holder.readCount.text = context.getString(R.string.must_see_read_count, bean.readCount ?: 0)
        ImageLoader.getInstance().loadImage(context, holder.image, 4f,
            ImageOptions(R.drawable.icon_must_see_default, R.drawable.icon_must_see_default, bean.indexImg, null, null, null))
        // The listener is set again on each bind, so a recycled row opens its current article
        // rather than the one it showed before.
        holder.itemView.setOnClickListener {
            val link = bean.detailLink
            // A null link, an empty link or the literal text "null" leaves the tap doing nothing.
            if (!link.isNullOrEmpty() && link != "null") {
                MeiqiaUtils.openWebPage(link, bean.classifyName ?: "")
            }
        }
    }

    override fun getItemCount() = list.size
}
