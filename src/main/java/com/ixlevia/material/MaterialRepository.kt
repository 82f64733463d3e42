package com.ixlevia.material

import com.ixlevia.domain.service.MaterialService
import okhttp3.RequestBody

/**
 * The brand materials from the backend: the categories and one category's brands.
 */
class MaterialRepository private constructor(private val service: MaterialService) {

    fun fetchMaterials() = service.getMaterialList()

    fun fetchDetails(body: RequestBody) = service.getMaterialDetail(body)

    companion object {
        @JvmStatic
        fun create(service: MaterialService) = MaterialRepository(service)
    }
}
