package com.base.image

/**
 * What ImageLoader shows: the image at imageUrl, placeholderResId while it loads and
 * errorImageResId when it fails; optionally resized. No screen asks for a blur: blurValue is
 * carried as given and ImageLoader applies none.
 */
data class ImageOptions(
    val errorImageResId: Int,
    val placeholderResId: Int,
    val imageUrl: String?,
    val blurValue: Float?,
    val targetWidth: Int?,
    val targetHeight: Int?
)
