/*
 * Submits decoration orders and loads city and home map data through a repository that is built
 * lazily, publishing the results in LiveData fields. Each `decOrder` overload builds a request map
 * from the form values and the app's channel metadata, then chooses an activity code and sends the
 * map with `launch`. The block that tracks `is_success` true logs the returned user id into the
 * analytics SDK and sets `loading` to true. The block that receives the failure value logs in with
 * the stored id instead and sets `loading` to false.
 */
package com.valmetor.decoration.dec.business

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.base.utils.AppContextHolder
import com.base.utils.SpUtils
import com.domain.model.HomeMapBean
import com.valmetor.decoration.dec.domain.model.CityListBean
import com.valmetor.decoration.dec.ui.login.jglogin.JGLoginViewModel
import com.valmetor.decoration.util.AppUtils
import com.valmetor.decoration.util.EventTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

open class OrderViewModel(application: Application) : JGLoginViewModel(application) {
    /**
     * Nothing is created until the first request runs, and every later call reuses the same
     * repository instance.
     */
    private val orderRepository by lazy {
        OrderRepository.create(ShareAction.create())
    }

    val cityList: MutableLiveData<CityListBean> = MutableLiveData()
    /**
     * Starts false and is changed only by the order-submission callbacks, so callers can tell
     * whether the last submission succeeded.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }

    /**
     * 提交订单
     */
    fun decOrder(
        areaCode: String,
        mobile: String,
        userName: String,
        area: String,
        activityCode: String?=null,
        buttonName: String,
        fromPage: String,pageTitle:String="",tagNote:String=""
    ) {
        var params = mutableMapOf(
            "areaCode" to areaCode,
            "mobile" to mobile,
            "userName" to userName,
            "area" to "$area",
            "applicationMarket" to AppUtils.getAppMetaData(getApplication(), "UMENG_CHANNEL"),
            "application_source_no" to AppUtils.getSource_no(
                getApplication(),
                "UMENG_CHANNEL"
            ),
            "applicationMarketName" to AppUtils.getAppMetaDataString(
                getApplication(),
                "UMENG_CHANNEL"
            )
        )
        // An empty value or the literal text "null" adds no `tagNote` entry. For example,
        // `tagNote` "abc" is sent as "APP设计师:abc".
        if(tagNote.isNotEmpty()&&tagNote!="null"){
            params["tagNote"] ="APP设计师:$tagNote"
        }

        // This check and the next one cover opposite cases. A real code is sent as given, while
        // null, an empty string or "null" are replaced by the fixed default code.
        if(!activityCode.isNullOrEmpty()&&activityCode!="null"){
            params["activityCode"] = activityCode
        }

        if (activityCode.isNullOrEmpty()||activityCode=="null") {
            params["activityCode"] = "zhxappHome20200527"
        }
        launch(
            {
                orderRepository.submitOrder(params.toJsonBody())
            },
            {
                loading.value = true
                // The response or its id may be null. Only an id that is non-empty and not the
                // text "null" logs the analytics user in, so a missing id leaves the analytics
                // identity unchanged.
                val id = it?.userId
                if(id?.isNotEmpty()==true&&id!="null"){
                    SensorsDataAPI.sharedInstance().login(id)
                }
                EventTracker.track(mapOf("acreage" to area,"source_module" to fromPage,"button_name" to buttonName,"is_success" to true,"city" to areaCode,"page_name" to pageTitle),"SubmitInfo")
            },
            {
                loading.value = false
                // On failure the analytics login uses the id saved under `user_info`/`id`, which
                // is an empty string when no id has been saved.
                SensorsDataAPI.sharedInstance().login(SpUtils.getString(
                    AppContextHolder.getContext(),
                    "user_info",
                    "id",""
                ))
                // `fail_reason` carries whatever value the failure callback receives, next to the
                // same fields that the success event sends.
                EventTracker.track(mapOf("acreage" to area,"source_module" to fromPage,"button_name" to buttonName,"is_success" to false,"fail_reason" to it,"city" to areaCode,"page_name" to pageTitle),"SubmitInfo")
            }
        )
    }

    /**
     * 提交订单
     */
    fun decOrder(
        areaCode: String,
        mobile: String,
        userName: String,
        area: String,
        activityCode: String?=null,
        buttonName: String,
        fromPage: String,pageTitle:String="",tagNote:String="",
       cityName:String
    ) {


        // This overload matches the one above except that both tracking events report `cityName`
        // as "city". The request itself still sends `areaCode`.
        var params = mutableMapOf(
            "areaCode" to areaCode,
            "mobile" to mobile,
            "userName" to userName,
            "area" to "$area",
            "applicationMarket" to AppUtils.getAppMetaData(getApplication(), "UMENG_CHANNEL"),
            "application_source_no" to AppUtils.getSource_no(
                getApplication(),
                "UMENG_CHANNEL"
            ),
            "applicationMarketName" to AppUtils.getAppMetaDataString(
                getApplication(),
                "UMENG_CHANNEL"
            )
        )
            if(tagNote.isNotEmpty()&&tagNote!="null"){
                params["tagNote"] ="APP设计师:$tagNote"
            }

        if(!activityCode.isNullOrEmpty()&&activityCode!="null"){
            params["activityCode"] = activityCode
        }
        if (activityCode.isNullOrEmpty()||activityCode=="null") {
            params["activityCode"] = "zhxappHome20200527"
        }
        launch(
            {
                orderRepository.submitOrder(params.toJsonBody())
            },
            {
                loading.value = true
                val id = it?.userId
                if(id?.isNotEmpty()==true&&id!="null"){
                    SensorsDataAPI.sharedInstance().login(id)
                }
                // Here `cityName` is used where the other overload sends `areaCode`.
                EventTracker.track(mapOf("acreage" to area,"source_module" to fromPage,"button_name" to buttonName,"is_success" to true,"city" to cityName,"page_name" to pageTitle),"SubmitInfo")
            },
            {
                loading.value = false
                SensorsDataAPI.sharedInstance().login(SpUtils.getString(
                    AppContextHolder.getContext(),
                    "user_info",
                    "id",""
                ))
                EventTracker.track(mapOf("acreage" to area,"source_module" to fromPage,"button_name" to buttonName,"is_success" to false,"fail_reason" to it,"city" to cityName,"page_name" to pageTitle),"SubmitInfo")
            }
        )
    }

    /**
     * 城市列表
     */
    fun loadCityList() {
        // Only a success result is handled here; a failed load leaves cityList unchanged.
        launchOldVersion(
            {
                orderRepository.getCityList()
            },
            {
                // Each successful load replaces the whole value, so observers get the complete
                // list again rather than an added part.
                cityList.value = it
            })
    }

    /**
     * Updated only by the success callback of `loadHomeMap`. A failed load keeps the previous
     * value.
     */
    val homeMap: MutableLiveData<HomeMapBean> = MutableLiveData()
    fun loadHomeMap(latlng: String,distance: String) {
        // This is the only `launch` call in the class that passes `showDialog = false`. The last
        // three repository arguments are fixed, so callers control only the position string and
        // the distance.
        launch(
            {
                orderRepository.getHomeMap(latlng,distance,"1","20","")
            },
            {
                homeMap.value = it
            },
            showDialog = false
        )
    }
}
