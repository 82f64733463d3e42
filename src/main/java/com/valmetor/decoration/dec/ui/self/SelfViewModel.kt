/*
 * Loads user-center data for the profile screen: requestUserCenter gathers the token, app version
 * and selected area code, fetches through the repository with launchOldVersion and stores the
 * result in userCenterLiveData, which SelfFragment observes.
 */
package com.valmetor.decoration.dec.ui.self

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.base.utils.AppContextHolder
import com.base.utils.PrefsHelper
import com.domain.model.UserCenterResponse
import com.valmetor.decoration.dec.business.OrderViewModel
import com.valmetor.decoration.util.AppUtils

class SelfViewModel constructor(application: Application) : OrderViewModel(application) {

    private val userCenterLiveData = MutableLiveData<UserCenterResponse>()

    fun getUserCenterLiveData(): MutableLiveData<UserCenterResponse> {
        return userCenterLiveData
    }

    fun requestUserCenter() {
        val userCenterParams = mutableMapOf<String, Any?>()
        // The token is null when none is stored, and it is still put into the map.
        userCenterParams["token"] = PrefsHelper.getString<String?>(AppContextHolder.getContext(), PrefsHelper.PrefKey.USER_TOKEN, null)
        userCenterParams["version"] = AppUtils.getVersionName(AppContextHolder.getContext())
        // Falls back to area code "101" when no city has been selected.
        userCenterParams["areaCode"] = PrefsHelper.getString(
            AppContextHolder.getContext(),
            PrefsHelper.PrefKey.SELECTED_CITY_CODE,
            "101"
        )
        // The second lambda stores each fetched response in the LiveData; showDialog is false for
        // this request.
        launchOldVersion({ repository.fetchUserCenter(userCenterParams) },
            { userCenterLiveData.value = it },
            showDialog = false)
    }

    /**
     * Created on first use inside requestUserCenter, so the data source instance is not obtained
     * until a fetch happens.
     */
    private val repository by lazy {
        SelfRepository.create(SelfDataSource.getInstance())
    }
}
