/*
 * Loads the home screen's case-style tabs, banners and home-gold data into LiveData for observers,
 * and caches server-supplied web URLs in shared preferences. Every request goes through the
 * inherited launch with showDialog false, and its success lambda publishes or stores the result.
 * Banner and common-URL requests send the selected city code as a JSON body, using "101" when no
 * city is stored. The URL loaders publish no LiveData. They only overwrite preference keys, except
 * the price URL, which is always written as a fixed string.
 */
package com.valmetor.decoration.dec.ui.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.base.utils.AppContextHolder
import com.base.utils.LogUtils
import com.base.utils.PrefsHelper
import com.base.utils.SpUtils
import com.valmetor.decoration.dec.domain.model.BannerBean
import com.valmetor.decoration.dec.domain.model.CaseStyleBean
import com.valmetor.decoration.dec.domain.model.CommonUrlBean
import com.valmetor.decoration.dec.domain.model.HomeGoldBean
import com.valmetor.decoration.dec.ui.label.LabelViewModel
import com.valmetor.decoration.util.AppUtils

class HomeViewModel(application: Application) : LabelViewModel(application) {

    private val repository by lazy { HomeRepository.create(HomeNetwork.provideService()) }

    val caseStyles = MutableLiveData<List<CaseStyleBean>>()
    val banners = MutableLiveData<List<BannerBean>>()
    val homeGold = MutableLiveData<HomeGoldBean>()

    fun loadCaseStyles() {
        // A fixed entry with id 0 and the label 推荐 is put first, so there is always at least one
        // tab even when the server returns null or empty. For example, three server styles give a
        // list of four.
        launch(block = { repository.fetchCaseStyles() }, success = {
            val list = ArrayList<CaseStyleBean>()
            list.add(CaseStyleBean(0, "推荐", null))
            if (!it.isNullOrEmpty()) {
                list.addAll(it)
            }
            caseStyles.value = list
        }, showDialog = false)
    }

    /**
     * 首页轮播图
     */
    fun loadBanners() {
        // The area code comes from preferences on each call, so a city change takes effect the
        // next time banners are loaded.
        val areaCode = PrefsHelper.getString(getApplication(), PrefsHelper.PrefKey.SELECTED_CITY_CODE, "101")
        val params = hashMapOf("areaCode" to areaCode)
        launch(block = { repository.fetchBanners(params.toJsonBody()) }, success = {
            banners.value = it
        }, showDialog = false)
    }

    /**
     * 美洽地址接口
     */
    fun loadMeiqiaUrl() {
        // The three channel fields are all read from the same application metadata key with
        // different helpers, and source is fixed at "2".
        val params = hashMapOf(
            "source" to "2",
            "applicationMarket" to AppUtils.getAppMetaData(AppContextHolder.getContext(), "UMENG_CHANNEL"),
            "application_source_no" to AppUtils.getSource_no(getApplication<Application>(), "UMENG_CHANNEL"),
            "applicationMarketName" to AppUtils.getAppMetaDataString(AppContextHolder.getContext(), "UMENG_CHANNEL"))
        launch(block = {
            repository.fetchMeiqiaUrl(params.toJsonBody())
        }, success = {
            if (it.isNullOrEmpty() || it == "null") {} else {
                // The URL is cached only when it is non-empty and not the literal text "null".
                // Otherwise the previously stored value under url_meiqia stays.
                SpUtils.putString(getApplication(), "props", "url_meiqia", it)
                LogUtils.log("Dana", "meiqia is $it")
            }
            if (it.isNullOrEmpty() || it == "null") {
                LogUtils.log("Dana", "meiqia is null")
            }
        }, showDialog = false)
    }

    /**
     * h5、装修标准的公共链接接口
     */
    fun loadCommonUrls() {
        // The same city-code lookup as in loadBanners is used, with the same default of "101".
        val params = hashMapOf("areaCode" to PrefsHelper.getString(getApplication(), PrefsHelper.PrefKey.SELECTED_CITY_CODE, "101"))
        launch(block = {
            repository.fetchCommonUrls(params.toJsonBody())
        }, success = { urlBean: CommonUrlBean ->
            //装修风格
            val decorateStyle = urlBean.decorateStyle
            if (decorateStyle.isNullOrEmpty() || decorateStyle == "null") {

            } else {
                // Each URL field is written only when it is non-empty and not the string "null".
                // An unusable field leaves the earlier cached value under that key in place.
                SpUtils.putString(getApplication(), "ikj_url", "style_test", decorateStyle)
            }

            //装修报价
            SpUtils.putString(getApplication(), "ikj_url", "dec_price", "https://m.decoration.example/bj/20200702/01")

            //套餐
            val setMeal = urlBean.setMeal
            if (setMeal.isNullOrEmpty() || setMeal == "null") {

            } else {
                SpUtils.putString(getApplication(), "ikj_url", "dec_meal", setMeal)
            }

            //新房-套餐-申请报价
            val newHouse = urlBean.newHouse
            if (newHouse.isNullOrEmpty() || newHouse == "null") {

            } else {
                SpUtils.putString(getApplication(), "ikj_url", "meal_new_house", newHouse)
            }

            //老房-套餐-申请报价
            val oldHouse = urlBean.oldHouse
            if (oldHouse.isNullOrEmpty() || oldHouse == "null") {

            } else {
                SpUtils.putString(getApplication(), "ikj_url", "meal_old_house", oldHouse)
            }
        }, showDialog = false)
    }

    /**
     * 首页金刚
     */
    fun loadHomeGold() {
        // The result is published as is. Observers of homeGold receive whatever fetchHomeGold
        // returns, with no filtering.
        launch(block = {
            repository.fetchHomeGold()
        }, success = {
            homeGold.value = it
        }, showDialog = false)
    }
}
