package com.base.image

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Loads images into views with Glide.
 */
class ImageLoader private constructor() {

    /**
     * Loads options' image into imageView for host (an Activity, a Fragment or a Context),
     * with corners rounded by radius pixels when it is above 0.
     */
    fun loadImage(host: Any, imageView: ImageView, radius: Float, options: ImageOptions) {
        var request = glide(host).load(options.imageUrl)
            .placeholder(options.placeholderResId)
            .error(options.errorImageResId)
        if (options.targetWidth != null && options.targetHeight != null) {
            request = request.override(options.targetWidth, options.targetHeight)
        }
        if (radius > 0f) {
            request = request.transform(RoundedCorners(radius.toInt()))
        }
        request.into(imageView)
    }

    /** Loads options' image into imageView for host, with square corners. */
    fun loadImage(host: Any, imageView: ImageView, options: ImageOptions) = loadImage(host, imageView, 0f, options)

    private fun glide(host: Any): RequestManager = when (host) {
        is Fragment -> Glide.with(host)
        is Activity -> Glide.with(host)
        else -> Glide.with(host as Context)
    }

    companion object {
        private val instance = ImageLoader()

        @JvmStatic
        fun getInstance(): ImageLoader = instance
    }
}
