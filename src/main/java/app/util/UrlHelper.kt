package app.util

import android.net.Uri

/**
 * Reads parts of a web page's address.
 */
object UrlHelper {
    /** The value of one query parameter, or null when the address lacks it. */
    fun getQueryParameter(url: String?, key: String): String? =
        if (url.isNullOrEmpty()) null else Uri.parse(url).getQueryParameter(key)
}
