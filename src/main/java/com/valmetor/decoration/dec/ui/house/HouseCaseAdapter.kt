/*
 * Shows each HouseCaseBean of the given list as one row with a picture and a title. The list is
 * held by reference and read at bind time, so the caller must notify the adapter after changing
 * it.
 */
package com.valmetor.decoration.dec.ui.house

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
import com.valmetor.decoration.dec.domain.model.HouseCaseBean

/**
 * The owner-case waterfall: each case's picture and title.
 */
class HouseCaseAdapter(private val context: Context, private val list: List<HouseCaseBean>) :
    RecyclerView.Adapter<HouseCaseAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: AppCompatImageView = view.findViewById(R.id.iv_pic)
        val title: AppCompatTextView = view.findViewById(R.id.tv_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_article_case, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        // Loads the case's indexImg through the shared ImageLoader, with the big default list
        // drawable passed as both leading ImageOptions values.
        ImageLoader.getInstance().loadImage(context, holder.image, 6f,
            ImageOptions(R.drawable.icon_list_default_big, R.drawable.icon_list_default_big, bean.indexImg, null, null, null))
        // A null title becomes empty text, so a recycled row never keeps the previous case's
        // title.
        holder.title.text = bean.title ?: ""
    }

    override fun getItemCount() = list.size
}
