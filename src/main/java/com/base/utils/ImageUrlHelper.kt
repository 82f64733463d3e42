package com.base.utils

import android.content.res.Resources

object ImageUrlHelper {

    /**
     * The image at [url] scaled on the image host to fill [width] x [height] dp.
     */
    @JvmStatic
    fun getResizedUrl(url: String?, width: Float, height: Float): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        val density = Resources.getSystem().displayMetrics.density
        val separator = if (url.contains("?")) "&" else "?"
        return url + separator + "x-oss-process=image/resize,m_fill,w_" + (width * density).toInt() +
                ",h_" + (height * density).toInt()
    }
}
