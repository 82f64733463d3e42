package com.ixlevia.detail

/**
 * What the material detail presenter asks of its screen.
 */
interface MaterialDetailView {
    fun showLoading()
    fun showError(error: String?)
    fun showToast(content: String?)
}
