/*
 * Loads the must-see classifications, one page of list items and the items everybody is watching,
 * each through a MustSeeRepository that is created lazily. Each result is published to its own
 * MutableLiveData for fragments to observe. Every method starts a single request through the base
 * class launch helpers and sets only its own LiveData.
 */
package com.valmetor.decoration.dec.ui.see

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.valmetor.decoration.dec.domain.model.EverybodyWatchBean
import com.valmetor.decoration.dec.domain.model.MustSeeClassifyBean
import com.valmetor.decoration.dec.domain.model.MustSeeListBean
import com.valmetor.decoration.dec.ui.login.jglogin.JGLoginViewModel
import com.valmetor.decoration.util.DeviceUtils

/**
 * 必看干货
 */
class MustSeeViewModel(application: Application) : JGLoginViewModel(application) {

    /**
     * Created on first access, so no ApiClient service is built until a load method runs.
     */
    private val repository by lazy {
        MustSeeRepository.create(ApiClient.service())
    }

    // 必看干货页面展示的所有分类信息
    val classifyLiveData = MutableLiveData<List<MustSeeClassifyBean>>()

    // 必看干货的列表数据
    val listLiveData = MutableLiveData<List<MustSeeListBean>>()

    // 大家都在看
    val everybodyWatchLiveData = MutableLiveData<List<EverybodyWatchBean>>()

    /**
     * 获取页面的所有分类信息展示
     */
    fun loadClassifies() {
        launch({ repository.getClassifies() }, {
            classifyLiveData.value = it
        }, showDialog = false)
    }

    /**
     * 必看干货列表
     *
     * @param labelId 行为当前 Fragment 对应的 ID
     */
    fun loadList(pageNum: Int, pageSize: Int, labelId: Int, showLoading: Boolean) {
        // The request body carries the page, the page size, the label and this device's ID;
        // labelId is the classify ID that MustSeeItemFragment passes in.
        val params = mapOf(
                "pageNum" to pageNum,
                "pageSize" to pageSize,
                "labelId" to labelId,
                "devicedId" to DeviceUtils.getDeviceId(getApplication())
        )
        // complete sets refreshLiveData to false after this request, and showLoading is passed
        // through from the caller.
        launchOnlyResult({ repository.getList(params.toJsonBody()) }, {
            // Every result, including an empty list, is published as it is; the observing fragment
            // decides whether to clear, append or show a toast.
            listLiveData.value = it
        }, showDialog = showLoading, complete = {
            refreshLiveData.value = false
        })
    }

    /**
     * 大家都在看内容
     */
    fun loadEverybodyWatch() {
        launchOnlyResult({ repository.getEverybodyWatch() }, {
            everybodyWatchLiveData.value = it
        }, showDialog = false)
    }
}
