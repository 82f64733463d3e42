/*
 * Fetches the advertisement list once when the service is created, stores the outcome in the
 * ikj_adv preferences, then stops itself. Only the first list entry counts. If its appType
 * contains "1", adv_show is set true, its link and image are saved and an AdvEvent is posted. An
 * empty result or any other appType sets adv_show false, and a failed request writes nothing.
 */
package com.valmetor.decoration.service

import android.app.Service
import android.content.Intent
import android.os.Binder

import com.base.http.IApiCallback
import com.base.http.IResponse
import com.base.http.RetrofitFactory
import com.base.utils.AppContextHolder
import com.base.utils.SpUtils
import com.domain.api.AdvApi
import com.valmetor.decoration.dec.domain.model.AdvBean
import com.valmetor.decoration.event.AdvEvent

import org.greenrobot.eventbus.EventBus

/**
 * @Description 拉取广告配置并缓存到 ikj_adv，取到后发送 AdvEvent
 */
class AdvService : Service() {

    /**
     * Each bind returns a new LocalBinder, which exposes no methods of its own.
     */
    override fun onBind(intent: Intent?): LocalBinder {
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()
        // Loading starts on creation, so each new service instance sends one request.
        loadAdvConfig()
    }

    private fun loadAdvConfig() {
        val advApi: AdvApi = RetrofitFactory.retrofit.create(AdvApi::class.java)
        advApi.getAdvList().enqueue(object : IApiCallback<IResponse<List<AdvBean>>>() {
            override fun onLoadSuccess(data: IResponse<List<AdvBean>>) {
                // noAdv is true for a null or empty list, or for a first entry whose appType is
                // null, empty or the text "null".
                val noAdv= data.data==null||data.data!!.isEmpty() || data.data!![0].appType.isNullOrEmpty() || data.data!![0].appType=="null"
                if (noAdv){
                    SpUtils.putBoolean(AppContextHolder.getContext(),"ikj_adv","adv_show", false)
                    stopSelf()
                } else{
                    val type= data.data!![0].appType
                    // This is a substring test: "21" and "1,2" both enable the ad, while "2" does
                    // not.
                    if (type!!.contains("1")){
                        SpUtils.putBoolean(AppContextHolder.getContext(),"ikj_adv","adv_show", true)
                        EventBus.getDefault().post(AdvEvent(data.data!![0]))
                        // A missing link is stored as an empty string, so adv_url is always
                        // overwritten.
                        val url=data.data!![0].linkUrl ?: ""
                        SpUtils.putString(AppContextHolder.getContext(),"ikj_adv","adv_url", url)
                        val image=data.data!![0].imgurlTwo
                        // adv_image is cleared when the ad has no image, so an earlier image is not
                        // kept.
                        if (!image.isNullOrEmpty() && image!="null"){
                            SpUtils.putString(AppContextHolder.getContext(),"ikj_adv","adv_image", image)
                        } else {
                            SpUtils.putString(AppContextHolder.getContext(),"ikj_adv","adv_image", "")
                        }
                        stopSelf()
                    }else{
                        SpUtils.putBoolean(AppContextHolder.getContext(),"ikj_adv","adv_show", false)
                        stopSelf()
                    }
                }
            }

            // Nothing is written on failure, so adv_show and the other keys keep their earlier
            // values.
            override fun onLoadFailure(msg: String) {
                stopSelf()
            }
        })
    }


    /**
     * Empty Binder subclass, so clients get no service reference through it.
     */
    class LocalBinder : Binder()
}
