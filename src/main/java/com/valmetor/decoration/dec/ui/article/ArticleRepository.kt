package com.valmetor.decoration.dec.ui.article

import okhttp3.RequestBody

/**
 * The case waterfall's data: all of it comes from the backend.
 */
class ArticleRepository private constructor(private val api: ArticleApi) {

    fun getHouseCaseList(body: RequestBody) = api.getHouseCaseList(body)

    companion object {
        @JvmStatic
        fun create(api: ArticleApi) = ArticleRepository(api)
    }
}
