/*
 * Turns the fragment's paging and filter values into a request body, calls the repository, and
 * publishes the result to pictures, which the fragment observes. fetchPictures and
 * fetchMorePictures build the same request and differ only in whether a loading dialog may show.
 * Both set refreshLiveData to false when they finish.
 */
package com.valmetor.decoration.dec.ui.effect

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.base.frame.lifecycle.IRefreshViewModel
import com.valmetor.decoration.dec.domain.model.EffectPictureBean
import com.valmetor.decoration.dec.domain.model.HomeCaseConditionBean

class EffectPictureViewModel(application: Application) :
    IRefreshViewModel(application) {
    private val repository by lazy { EffectPictureRepository.getInstance(EffectPictureNetwork.getInstance()) }

    val pictures = MutableLiveData<List<EffectPictureBean>>()

    val homeCaseCondition = MutableLiveData<HomeCaseConditionBean>()

    fun fetchPictures(styleId: Int, houseType: Int, areaType: Int, pageNum: Int, pageSize: Int) {
        // Example: style 5, house type -1, area 2, page 1 and size 10 give pageNum 1, pageSize 10,
        // style 5 and areaType 2.
        val maps = mutableMapOf("pageNum" to pageNum, "pageSize" to pageSize)

        // -1 means the filter is not set
        if (styleId != -1) maps["style"] = styleId
        if (houseType != -1) maps["houseType"] = houseType
        if (areaType != -1) maps["areaType"] = areaType

        // The dialog shows only for the first page, and complete clears the refresh flag.
        launchOnlyResult({ repository.getEffectPictures((maps.toJsonBody())) }, {
            pictures.value = it
        }, showDialog = pageNum == 1, complete = {
            refreshLiveData.value = false
        })
    }

    fun fetchMorePictures(styleId: Int, houseType: Int, areaType: Int, pageNum: Int, pageSize: Int) {
        val maps = mutableMapOf("pageNum" to pageNum, "pageSize" to pageSize)

        // -1 means the filter is not set
        if (styleId != -1) maps["style"] = styleId
        if (houseType != -1) maps["houseType"] = houseType
        if (areaType != -1) maps["areaType"] = areaType

        launchOnlyResult({ repository.getEffectPictures((maps.toJsonBody())) }, {
            pictures.value = it
        }, showDialog = false, complete = {
            refreshLiveData.value = false
        })
    }

    /**
     * Publishes the result to homeCaseCondition without showing a dialog.
     */
    fun loadHomeCaseCondition() {
        launch({
            repository.getHomeCaseCondition()
        }, {
            homeCaseCondition.value = it
        }, showDialog = false)
    }
}
