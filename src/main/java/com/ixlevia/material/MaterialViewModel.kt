/*
 * Loads material lists and their details through a lazily built repository, and publishes each
 * result to its own LiveData for observers. Each loader passes launch two lambdas: one that
 * fetches, and one that receives the fetched value as it and stores it. The detail load also
 * passes showDialog = false.
 */
package com.ixlevia.material

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.base.frame.lifecycle.IViewModel
import com.ixlevia.domain.model.MaterialDetailResponse
import com.ixlevia.domain.model.MaterialResponse
import com.ixlevia.domain.service.MaterialService

class MaterialViewModel(application: Application) : IViewModel(application) {
    /**
     * Built on first access by invoking ServiceProvider, which wires a MaterialService into
     * MaterialRepository.create.
     */
    private val repository: MaterialRepository by lazy(ServiceProvider)

    val materials = MutableLiveData<List<MaterialResponse>>()
    val details = MutableLiveData<List<MaterialDetailResponse>>()

    private object ServiceProvider : () -> MaterialRepository {
        override fun invoke(): MaterialRepository {
            return MaterialRepository.create(MaterialService.create())
        }
    }

    fun loadMaterials() {
        launch({
            repository.fetchMaterials()
        }, {
            materials.value = it
        })
    }

    fun loadDetails(categoryNo: String) {
        val params: Map<String, String> = mapOf("categoryNo" to categoryNo)
        launch({
            repository.fetchDetails(toJsonBody(params))
        }, {
            details.value = it
        }, showDialog = false)
    }
}
