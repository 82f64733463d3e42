/*
 * Adds to DecorationViewModel a paged designer request whose results are published through
 * designerList.
 */
package com.valmetor.decoration.dec.ui.design

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.valmetor.decoration.dec.domain.model.StarDesignerBean
import com.valmetor.decoration.dec.ui.decoration.DecorationViewModel

class DesignListViewModel(application: Application) : DecorationViewModel(application) {

    private val designerRepository: DesignListRepository by lazy {
        DesignListRepository.create(DesignListNetwork.getInstance())
    }

    val designerList = MutableLiveData<List<StarDesignerBean>>()

    fun loadDesignerList(areaCode: String?, page: Int, pageSize: Int) {
        val params = mutableMapOf<String, Any>(
            "pageNum" to page,
            "pageSize" to pageSize
        )
        // The area code is added to the body only when it is non-empty and not the literal string
        // "null". For example, a null code sends just pageNum and pageSize.
        if (!areaCode.isNullOrEmpty() && areaCode != "null") {
            params["areaCode"] = areaCode
        }
        launch(
            block = { designerRepository.getDesigners(params.toJsonBody()) },
            success = { designerList.value = it },
            complete = { loading.value = false },
            showDialog = false
        )
    }
}
