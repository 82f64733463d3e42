/*
 * View model that publishes the star-designer list as LiveData and posts a message event when a
 * consult submission succeeds. Both requests run through the inherited launch helper, using a
 * repository that is built lazily.
 */
package com.valmetor.decoration.dec.ui.decoration

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.valmetor.decoration.dec.business.OrderViewModel
import com.valmetor.decoration.dec.domain.model.StarDesignerBean

open class DecorationViewModel(app: Application) : OrderViewModel(app) {

    /**
     * The repository is built on first use, so it is only created when one of these methods
     * actually runs.
     */
    private val repository: DecorationRepository by lazy {
        DecorationRepository.create(RetrofitClient.get())
    }

    /** 设计师列表。 */
    val starDesigners = MutableLiveData<List<StarDesignerBean>>()

    /**
     * 加载设计师。
     */
    fun loadDesigners() {
        launch(
            block = { repository.getStarDesigners() },
            success = { starDesigners.value = it }
        )
    }

    /**
     * 提交参数。
     */
    fun submitConsult(designerId: Int) {
        // The designer id is the only entry in the map that becomes the JSON body for
        // submitParams.
        val params = mutableMapOf("" to designerId)
        launch(
            block = { repository.submitParams(params.toJsonBody()) },
            success = { uiEvent.messageEvent.post(true) },
            showDialog = false
        )
    }
}
