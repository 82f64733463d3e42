package com.ixlevia.detail

/**
 * Holds the detail screen while it is shown; [detachView] lets it go.
 */
class MaterialDetailPresenter(view: MaterialDetailView) {
    private var view: MaterialDetailView? = view

    fun detachView() {
        view = null
    }
}
