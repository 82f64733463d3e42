/*
 * Fetches one page of house cases for a style and publishes it through LiveData for the fragment
 * to observe. loadHouseCases builds a request map that includes a one-time first-open marker. It
 * then passes the request to launchOnlyResult. The result callback stores the list in houseCases,
 * and the completion callback sets refreshLiveData to false.
 */
package com.valmetor.decoration.dec.ui.article

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.base.utils.SpUtils
import com.valmetor.decoration.dec.business.OrderViewModel
import com.valmetor.decoration.dec.domain.model.ArticleBean
import com.valmetor.decoration.dec.domain.model.HouseCaseBean
import com.valmetor.decoration.util.DeviceUtils

class ArticleViewModel(application: Application) : OrderViewModel(application) {

    private val repository by lazy { ArticleRepository.create(ArticleApi.buildApi()) }
    private val houseCaseList = MutableLiveData<List<HouseCaseBean>>()
    private val articleData = MutableLiveData<ArticleBean>()

    /**
     * The getter returns the same MutableLiveData instance as houseCaseList, so the fragment
     * observes exactly what loadHouseCases writes.
     */
    val houseCases: MutableLiveData<List<HouseCaseBean>>
        get() = houseCaseList

    fun loadHouseCases(style: Int, pageNum: Int, pageSize: Int) {
        val map = mutableMapOf<String, Any>(
            "pageNum" to pageNum,
            "pageSize" to pageSize,
            "style" to style,
            "devicedId" to DeviceUtils.getDeviceId(getApplication())
        )
        //是否是首次打开
        val firstOpen = SpUtils.getBoolean(getApplication(), "valmetor", "first_open", true)
        // The stored flag defaults to true, so only the first call sends firstOpened=1. The flag
        // is written false before the request is made, so a failed first request still counts as
        // opened.
        map["firstOpened"] = if (firstOpen) {
            SpUtils.putBoolean(getApplication(), "valmetor", "first_open", false)
            1
        }else{
            0
        }
        // An empty result list is still posted to houseCases; the fragment decides whether that
        // means an empty first page or no more pages.
        launchOnlyResult(
            {
                repository.getHouseCaseList(toJsonBody(map))
            },
            { articles ->
                houseCases.value = articles
            }, complete = {
                refreshLiveData.value = false
            }, showDialog = false
        )

    }
}
