/*
 * Loads a style and its paged effect pictures and exposes each through its own MutableLiveData for
 * the detail screen. loadStyle goes through launch with a string styleId. loadEffectPictures uses
 * launchOnlyResult with integer paging parameters and showDialog false, and its complete block
 * sets refreshLiveData to false, which the fragment uses to end load-more.
 */
package com.valmetor.decoration.dec.ui.style

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.base.frame.lifecycle.IRefreshViewModel
import com.valmetor.decoration.dec.domain.model.EffectPictureBean
import com.valmetor.decoration.dec.domain.model.StyleBean

class StyleViewModel(application: Application): IRefreshViewModel(application) {

    /**
     * Built lazily, on the first load call.
     */
    private val repository: StyleRepository by lazy { StyleRepository.instance(StyleNetwork.instance()) }
    private val styleLiveData = MutableLiveData<StyleBean>()
    private val effectPicturesLiveData = MutableLiveData<List<EffectPictureBean>>()

    fun getStyleLiveData(): MutableLiveData<StyleBean> {
        return styleLiveData
    }

    fun getEffectPicturesLiveData(): MutableLiveData<List<EffectPictureBean>> {
        return effectPicturesLiveData
    }


    fun loadStyle(styleId: Int) {
        val params: MutableMap<String, Any> = mutableMapOf()
        params["styleId"] = styleId.toString()
        launch(
            { repository.getStyle(toJsonBody(params)) },
            { styleLiveData.value = it }
        )
    }

    fun loadEffectPictures(style: Int, pageNum: Int, pageSize: Int) {
        val params: MutableMap<String, Any> = mutableMapOf()
        // Unlike styleId, these values go in as Ints. Page 2 of style 7, for example, sends
        // pageNum 2, pageSize 10 and style 7.
        params["pageNum"] = pageNum
        params["pageSize"] = pageSize
        params["style"] = style
        launchOnlyResult(
            { repository.getEffectPictures(toJsonBody(params)) },
            { effectPicturesLiveData.value = it },
            complete = 
            {
                refreshLiveData.value = false
            },
            showDialog = false
        )
    }

}
