/*
 * View model for the home map that fetches map points and construction details through a lazily
 * built repository and writes each result into a LiveData the caller passes in. Each load hands
 * its repository call and a setter block to launchOnlyResult from LabelViewModel.
 */
package com.valmetor.decoration.dec.ui.map

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.valmetor.library_base.bean.ConsturctionBean
import com.domain.model.HomeMapBean
import com.valmetor.decoration.dec.ui.label.LabelViewModel

class HomeMapViewModel(application: Application) : LabelViewModel(application) {
    val repository by lazy { HomeMapRepository.getInstance(HomeMapNetwork.getInstance()) }
    private var pageNumber = 1

    fun loadHomeMap(
        latlng: String,
        distance: String,
        mHomeMapBean: MutableLiveData<HomeMapBean>
    ) {
        // The map view always asks for page "1" with size "100" and an empty code, filtered only
        // by position and distance.
        launchOnlyResult({ repository.getHomeMap(latlng, distance, "1", "100", "") },
            { mHomeMapBean.value = it })

    }

    fun loadBottomHomeMap(
        page: String,
        code: String,
        mBottomHomeMapBean: MutableLiveData<HomeMapBean>
    ) {
        // The bottom list passes empty position and distance, pages 20 at a time by code, and
        // passes showDialog = false.
        launchOnlyResult({ repository.getHomeMap("", "", page, "20", code) },
            { mBottomHomeMapBean.value = it }, showDialog = false)
    }

    fun loadConstruction(
        id: String,
        mConsturctionBean: MutableLiveData<ConsturctionBean>
    ) {
        launchOnlyResult({ repository.getConstruction(id) }, { mConsturctionBean.value = it })
    }
}
