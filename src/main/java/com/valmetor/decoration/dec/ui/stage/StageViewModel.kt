/*
 * Fetches stage data and publishes it through a single MutableLiveData that callers read with
 * getStageLiveData. Both loaders put a string-valued id into a map, convert it with toJsonBody,
 * and pass launch two blocks: one that calls the repository and one that stores the returned
 * StageBean in stageLiveData.
 */
package com.valmetor.decoration.dec.ui.stage

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.valmetor.decoration.dec.business.OrderViewModel
import com.valmetor.decoration.dec.domain.model.StageBean

class StageViewModel (application: Application) : OrderViewModel(application) {


    /**
     * Created on first use, so the repository is only built once a loader runs.
     */
    private val repository: StageRepository by lazy { StageRepository.instance(StageNetwork.instance()) }

    private val stageLiveData = MutableLiveData<StageBean>()

    fun getStageLiveData(): MutableLiveData<StageBean> {
        return stageLiveData
    }


    fun loadStage(stageId: Int) {
        val params: MutableMap<String, Any> = mutableMapOf()
        // Ids are sent as strings here, so 42 goes out as "42".
        params["stageId"] = stageId.toString()
        launch(
            { repository.getStage(toJsonBody(params)) },
            { getStageLiveData().value = it }
        )
    }


    /**
     * This shares the live data with loadStage, so an observer cannot tell which request a value
     * came from.
     */
    fun loadSubject(id: Int) {
        val params: MutableMap<String, Any> = mutableMapOf()
        params["id"] = id.toString()
        launch(
            { repository.getStageById(toJsonBody(params)) },
            { getStageLiveData().value = it }
        )
    }


}
