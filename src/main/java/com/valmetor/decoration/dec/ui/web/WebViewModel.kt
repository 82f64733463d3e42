/*
 * Loads a star designer by id into starDesignerLiveData, creating the repository on first use
 * through WebRepositoryFactory.
 */
package com.valmetor.decoration.dec.ui.web

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.valmetor.decoration.dec.domain.model.StarDesignerBean
import com.valmetor.decoration.dec.ui.decoration.DecorationViewModel

class WebViewModel(application: Application) : DecorationViewModel(application) {
    val starDesignerLiveData = MutableLiveData<StarDesignerBean>()
    private val webRepository by lazy(WebRepositoryFactory)

    fun loadStarDesigner(designerId: String) {
        val maps = mapOf<String, String>(Pair("id", designerId))
        // Sends the id as a one-entry JSON body. postValue then delivers the result to observers
        // on the main thread, and no loading dialog is shown.
        launch({
            webRepository.fetchStarDesigner(body = toJsonBody(maps))
        }, {
            starDesignerLiveData.postValue(it)
        }, showDialog = false)
    }
}
