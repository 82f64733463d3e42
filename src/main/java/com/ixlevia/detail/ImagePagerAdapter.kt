/*
 * Feeds a ViewPager one FIT_CENTER ImageView per Img, loading its imgUrl through ImageLoader with
 * the big default icon in the options.
 */
package com.ixlevia.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.base.image.ImageLoader
import com.base.image.ImageOptions
import com.ixlevia.R
import com.ixlevia.domain.model.Img

/**
 * The material's pictures, one page each.
 */
class ImagePagerAdapter(private val context: Context, private val images: List<Img>) : PagerAdapter() {

    override fun getCount() = images.size

    /**
     * instantiateItem returns the view itself as the page key, so an identity check finds the
     * match.
     */
    override fun isViewFromObject(view: View, any: Any) = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        ImageLoader.getInstance().loadImage(context, image, 0f,
            ImageOptions(R.drawable.icon_list_default_big, R.drawable.icon_list_default_big, images[position].imgUrl, null, null, null))
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView(any as View)
    }
}
