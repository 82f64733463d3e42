/*
 * Builds filtered, paged requests for house cases and filter conditions, and publishes the results
 * through LiveData for the screen to observe. Both list loaders build the same parameter map and
 * call the repository through launchOnlyResult from OrderViewModel. They write the cases to
 * caseListLiveData and set refreshLiveData to false on completion. They differ only in whether a
 * loading dialog is shown. loadConditions runs separately and feeds conditionLiveData.
 */
package com.valmetor.decoration.dec.ui.house

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.valmetor.decoration.dec.business.OrderViewModel
import com.valmetor.decoration.dec.domain.model.HomeCaseConditionBean
import com.valmetor.decoration.dec.domain.model.HouseCaseBean
import com.valmetor.decoration.dec.domain.model.HouseCaseDetailBean

/**
 * 全屋案例展示Viewmodel
 */
class HouseCaseViewModel constructor(application: Application) : OrderViewModel(application) {

    /**
     * The repository is created from the app component on first use, not when the view model is
     * constructed.
     */
    private val repository by lazy { HouseCaseRepository.invoke(AppComponent.Provider.getAppComponent()) }

    /**
     * Condition LiveData
     */
    val conditionLiveData = MutableLiveData<HomeCaseConditionBean>()

    /**
     * case list LiveData
     */
    val caseListLiveData = MutableLiveData<List<HouseCaseBean>>()

    val detailLiveData = MutableLiveData<HouseCaseDetailBean>()

    /**
     * 根据筛选条件加载案例列表
     */
    fun loadCases(
        style: Int,
        houseType: Int,
        areaType: Int,
        pageNum: Int,
        pageSize: Int
    ) {
        // pageNum and pageSize are always sent, and each filter only when it is not -1. For
        // example, style 3 with the other two at -1 yields just pageNum, pageSize and style 3.
        val params = mutableMapOf<String, Any>("pageNum" to pageNum, "pageSize" to pageSize).apply {
            if (style != -1) {
                put("style", style)
            }
            if (houseType != -1) {
                put("houseType", houseType)
            }
            if (areaType != -1) {
                put("areaType", areaType)
            }
        }
        // Setting refreshLiveData to false in complete lets the fragment stop its refresh and
        // load-more indicators.
        launchOnlyResult({
            repository.getCases(params.toJsonBody())
        }, {
            caseListLiveData.value = it
        }, complete = {
            refreshLiveData.value = false
        }, showDialog = if (pageNum == 1) true else false)
    }

    /**
     * Sends the same request as loadCases, but the loading dialog stays hidden on every page,
     * including page 1.
     */
    fun loadMoreCases(
        style: Int,
        houseType: Int,
        areaType: Int,
        pageNum: Int,
        pageSize: Int
    ) {
        val params = mutableMapOf<String, Any>("pageNum" to pageNum, "pageSize" to pageSize).apply {
            if (style != -1) {
                put("style", style)
            }
            if (houseType != -1) {
                put("houseType", houseType)
            }
            if (areaType != -1) {
                put("areaType", areaType)
            }
        }
        launchOnlyResult({
            repository.getCases(params.toJsonBody())
        }, {
            caseListLiveData.value = it
        }, complete = {
            refreshLiveData.value = false
        }, showDialog = false)
    }

    /**
     * 获取筛选条件
     */
    fun loadConditions() {
        launch({
            repository.getConditions()
        }, {
            conditionLiveData.value = it
        }, showDialog = false)
    }

}
