/*
 * Shows a three-column grid of cities from the view model and takes one AMap location fix each
 * time the fragment starts. A tap records the choice in the fields below. Depending on
 * city_from_type, it then either returns the choice to the calling activity and finishes, or
 * stores it and starts login auth. For type 0 the fragment waits for both the city list and the
 * location fix, in either order, then maps the located city onto a listed city before login auth.
 * lazyLoad requests the list, and the cityList observer set in initSubViews fills the shared
 * cities list that the adapter draws.
 */
package com.valmetor.decoration.dec.ui.city

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode
import com.amap.api.location.AMapLocationListener
import com.base.frame.ui.IFragment
import com.base.utils.LogUtils
import com.base.utils.PermissionUtils
import com.base.utils.PrefsHelper
import com.base.utils.SpUtils
import com.base.widget.GridItemDecoration
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.CityBean
import com.valmetor.decoration.util.LocationLogger
import com.valmetor.decoration.util.PermissionHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotlinx.android.synthetic.main.fragment_select_city.*

@SensorsDataFragmentTitle(title = "城市选择")
class SelectCityFragment : IFragment<SelectCityViewModel>(), AMapLocationListener {

    // Backing list passed to CityAdapter; it is filled in place and followed by
    // notifyDataSetChanged so the adapter sees the new rows.
    private val cities = ArrayList<CityBean>()
    private lateinit var adapter: CityAdapter
    private var selectedIndex = -1
    // Starts as "101" and keeps that until a tap or a matching city_name argument replaces it.
    private var selectedCode = "101"
    private var selectedName = ""
    private var citySelected: Boolean = false
    // Both flags must be true before resolveCityAfterLocation acts, so whichever of the list
    // response and the location fix arrives second does the mapping.
    private var dataLoaded: Boolean = false
    private var locationResolved: Boolean = false
    // Holds the located AMap city code until resolveCityAfterLocation swaps in the code of the
    // matching listed city.
    private var cityCode = "101"
    // Read lazily with arguments!!, so a fragment with no arguments throws on first use; when
    // true, a 全国 entry with code "-1" is prepended and the else branch of a tap skips writing the
    // selected city to PrefsHelper.
    private val selfOnly: Boolean by lazy {
        arguments!!.getBoolean("self_only", false)
    }
    // Stay empty unless a tapped city has a latitude; they go into the result intent as strings.
    private var selectedLng=""
    private var selectedLat=""
    // Decides what a tap does and whether the location fix drives login; a missing argument means
    // 1.
    private val fromType:Int by lazy {
        arguments!!.getInt("city_from_type", 1)
    }

    companion object Factory {
        /**
         * Writes the three argument keys that the lazy fields and initSubViews read back.
         */
        fun createInstance(
            city: String,
            selfOnly: Boolean,
            fromType:Int
        ): SelectCityFragment {
            val fragment = SelectCityFragment()
            val bundle = Bundle()
            bundle.putString("city_name", city)
            bundle.putBoolean("self_only", selfOnly)
            bundle.putInt("city_from_type", fromType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initViews() {
        super.initViews()
        // The client is only built here; onStart starts it, so this must run before the first
        // onStart.
        setupLocationClient()
        rv_city.layoutManager = GridLayoutManager(context!!, 3)
        rv_city.addItemDecoration(GridItemDecoration(context!!))
        adapter = CityAdapter(context!!, cities)
        rv_city.adapter = adapter
        adapter.setOnCityClickListener(object : CityAdapter.OnCityClickListener {
            override fun onCityClick(position: Int, city: CityBean) {
                citySelected = true
                selectedIndex = position
                selectedCode = city.code
                selectedName = city.name
                // Coordinates are copied only when lat is present; otherwise the earlier values,
                // empty at first, are returned.
                if(city.lat!=null){
                    selectedLng = city.lon!!.toString()
                    selectedLat = city.lat!!.toString()
                }
                // Only type 0 goes on to login auth. Every other branch ends in returnSelectedCity, which
                // returns the choice and finishes the activity. Any type other than 0, 2 or 3
                // (including the default 1) takes the else branch.
                when(fromType){
                    // Type 2 keeps the code under webCityCode before returning the choice.
                    2->{
                        SpUtils.putString(context!!.applicationContext, "user_info", "webCityCode", city.code)
                        returnSelectedCity()
                    }
                    3->{
                        returnSelectedCity()
                    }
                    // Type 0 stores the code for login plus the selected name and code, then
                    // starts login auth instead of finishing.
                    0->{
                        SpUtils.putString(context!!.applicationContext, "user_info", "cityCodeForLogin", city.code)

                        PrefsHelper.putString(context, PrefsHelper.PrefKey.SELECTED_CITY, selectedName)
                        PrefsHelper.putString(context, PrefsHelper.PrefKey.SELECTED_CITY_CODE, selectedCode)
                        startLoginAuth()
                    }
                    else->{
                        SpUtils.putString(context!!.applicationContext, "user_info", "cityCodeForLogin", city.code)
                        // With self_only set, the name and code are not written to PrefsHelper,
                        // though the result intent still carries them.
                        if(!selfOnly) {
                            PrefsHelper.putString(context, PrefsHelper.PrefKey.SELECTED_CITY, selectedName)
                            PrefsHelper.putString(
                                context,
                                PrefsHelper.PrefKey.SELECTED_CITY_CODE,
                                selectedCode
                            )
                            // Reads the stored login code, defaulting to "202", and rewrites it
                            // only when it differs from the selection.
                            if (SpUtils.getString(
                                    context!!.applicationContext,
                                    "user_info",
                                    "cityCodeForLogin",
                                    "202"
                                ) != selectedCode
                            ) {
                                SpUtils.putString(
                                    context!!.applicationContext,
                                    "user_info",
                                    "cityCodeForLogin",
                                    selectedCode
                                )
                            }
                        }
                        returnSelectedCity()
                    }
                }

            }
        })

    }

    // Builds the result from the selected fields, so a tap must have filled them first; finishing
    // the activity ends the picker.
    private fun returnSelectedCity() {
        val resultIntent = Intent()
        resultIntent.putExtra("result_ok", true)
        resultIntent.putExtra("city_name", selectedName)
        resultIntent.putExtra("city_code", selectedCode)
        resultIntent.putExtra("city_lng", selectedLng)
        resultIntent.putExtra("city_lat", selectedLat)
        activity!!.setResult(Activity.RESULT_OK, resultIntent)
        activity!!.finish()
    }


    override fun initSubViews() {
        super.initSubViews()
        // On each cityList emission, a statusCode other than "success" shows statusCodeInfo as a
        // toast, stores login code "202" and goes straight to login auth without filling the grid.
        mViewModel.cityList.observe(this, Observer { cityListBena ->
            if (cityListBena.statusCode == "success") {
                dataLoaded = true
                cities.addAll(cityListBena.areaList)
                if (selfOnly) {
                    // Inserted after addAll, so it sits at position 0 of the grid but is not part
                    // of areaList.
                    cities.add(0, CityBean("全国", "-1", "", "",0.0,0.0))
                }
                adapter.notifyDataSetChanged()
                var citesNames = ArrayList<String>()
                for (city in cityListBena.areaList) {
                    citesNames.add(city.name)
                }
                // Preselects by exact name match; empty, null or the literal "null" is ignored.
                // Example: areaList names [A, B, C] with city_name B gives selectedIndex 1 and B's
                // code.
                val city = arguments!!.getString("city_name", "")
                if (!city.isNullOrEmpty() && city != "null") {
                    // The index comes from areaList names alone, so the code is read from areaList.
                    val index = citesNames.indexOf(city)
                    if (index != -1) {
                        selectedIndex = index
                        selectedCode = cityListBena.areaList.get(selectedIndex).code
                    }
                }
                // The list is now in; if the fix already arrived this resolves the city at once,
                // otherwise onLocationChanged will.
                if(fromType==0){
                    resolveCityAfterLocation()
                }
            } else {
                mViewModel.uiEvent.toastEvent.post(cityListBena.statusCodeInfo)
                SpUtils.putString(context!!.applicationContext, "user_info", "cityCodeForLogin", "202")
                startLoginAuth()
            }
        })
    }

    private val locationPermissions: Array<String> = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    // With nothing stored, the label keeps its current text.
    private fun showLocationCity() {
        val locationCity = PrefsHelper.getString(context!!, PrefsHelper.PrefKey.LOCATION_CITY, "")
        if (!TextUtils.isEmpty(locationCity)) {
            tv_location_city.text = locationCity
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_select_city
    }

    private var locationClient: AMapLocationClient? = null
    private fun setupLocationClient() {
        // The picker opens only after the privacy consent, which the location SDK asks to be told of.
        AMapLocationClient.updatePrivacyShow(context!!, true, true)
        AMapLocationClient.updatePrivacyAgree(context!!, true)
        locationClient = AMapLocationClient(context!!)
        val locationOption = AMapLocationClientOption()
        locationOption.setOnceLocation(true) //设置单次定位

        locationOption.setLocationMode(AMapLocationMode.Battery_Saving)
        // Results arrive in this fragment's onLocationChanged.
        locationClient!!.setLocationListener(this)
        locationClient!!.setLocationOption(locationOption)


    }


    private fun startLocation() {
        // locationClient!! needs setupLocationClient to have run and destroyLocationClient not
        // yet.
        locationClient!!.startLocation()
    }


    private fun stopLocation() {
        // 停止定位
        locationClient!!.stopLocation()
    }


    /**
     * 销毁定位客户端
     */
    private fun destroyLocationClient() {
        if (null != locationClient) {
            // After this the field is null, so startLocation and stopLocation must not be called
            // again.
            locationClient!!.onDestroy()
            locationClient = null
        }
    }

    // Clears first_login, then PermissionHelper picks between two lambdas: the first calls
    // toLoginAuth(0), the second requests READ_PHONE_STATE with request code 1, answered in
    // onRequestPermissionsResult.
    fun startLoginAuth() {
        SpUtils.putBoolean(context!!.applicationContext, "user_info", "first_login", false)

        PermissionHelper.checkPermissions(
            {
                mViewModel.toLoginAuth(0)
            },arrayOf(Manifest.permission.READ_PHONE_STATE),
            {
                requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), 1)
            })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 1 from startLoginAuth is handled; a denial or an empty result from a cancelled
        // request leaves login auth unstarted.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mViewModel.toLoginAuth(0)
        }
    }

    // The result arrives through the cityList observer set up in initSubViews.
    override fun lazyLoad() {
        mViewModel.loadCityList()
    }


    // Runs on every start while onStop stops the client, so each return to the foreground asks for
    // a fresh fix. When location permission is missing, PermissionUtils runs one of two lambdas;
    // the second shows the stored location city for type 1 only.
    override fun onStart() {
        super.onStart()
        // Below Android M permissions are granted at install, so location starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.hasPermissions(locationPermissions)) {
                PermissionUtils.requestPermission(this, locationPermissions, {
                    startLocation()
                }, {
                    if(fromType == 1){
                        showLocationCity()
                    }

                })
            } else {
                startLocation()
            }
        } else {
            startLocation()
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        stopLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyLocationClient()
    }


    // A null location is ignored. On success a trailing or embedded 市 is removed before storing; a
    // city "X市" is stored and shown as "X". District and coordinates are stored too.
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            if (amapLocation.errorCode == 0) {
                locationResolved = true
                //定位成功回调信息，设置相关消息
                LogUtils.log("Morgan", "amapLocation is " + amapLocation.city)
                if(amapLocation.city.contains("市")){
                    PrefsHelper.putString(context, PrefsHelper.PrefKey.LOCATION_CITY, amapLocation.city.replace("市",""))
                    LocationLogger.logCity(amapLocation.city.replace("市",""))
                }else{
                    PrefsHelper.putString(context, PrefsHelper.PrefKey.LOCATION_CITY, amapLocation.city)
                    LocationLogger.logCity(amapLocation.city)
                }
                // This AMap code is later matched against each listed city's zoneCode, not its
                // code.
                cityCode = amapLocation.cityCode
                showLocationCity()
                PrefsHelper.putString(context, PrefsHelper.PrefKey.LOCATION_AREA, amapLocation.district)
                PrefsHelper.putString(
                        context,
                        PrefsHelper.PrefKey.LOCATION_LNG,
                        amapLocation.longitude.toString()
                )
                PrefsHelper.putString(
                        context,
                        PrefsHelper.PrefKey.LOCATION_LAT,
                        amapLocation.latitude.toString()
                )
                LocationLogger.logLng(amapLocation.longitude.toString())
                LocationLogger.logLat(amapLocation.latitude.toString())
                LocationLogger.logCityCode(amapLocation.cityCode)
                // For type 0 the fix is in; resolution runs now if the list has loaded.
                if(fromType==0){
                    resolveCityAfterLocation()
                }
            } else {
                //ErrCode是错误码，errInfo是错误信息
                LogUtils.log(
                        "AmapError", ("location Error, ErrCode:"
                        + amapLocation.errorCode + ", errInfo:"
                        + amapLocation.errorInfo + ", locationDetail:"
                        + amapLocation.locationDetail)
                )
                // The stored location city becomes this prompt text, which showLocationCity later
                // shows as the label.
                PrefsHelper.putString(context, PrefsHelper.PrefKey.LOCATION_CITY, "无法获取当前所在城市,请选择")
                // For type 0 a failed fix stores "202" as the login code and starts login auth
                // without waiting for the list.
                if(fromType==0){
                    SpUtils.putString(context!!.applicationContext, "user_info", "cityCodeForLogin", "202")
                    startLoginAuth()
                }

            }
        }
    }

    // Returns early until both the list and the fix are in, so only the later of the two callbacks
    // does the work. It scans areaList for a zoneCode equal to the located code; on a match that
    // city's code and name become the login and selected city, otherwise the login code is set to
    // "101". The loop does not stop at a match, so with duplicate zoneCodes the last one wins.
    // Login auth starts in both cases.
    private fun resolveCityAfterLocation() {
        if (!locationResolved || !dataLoaded) return

        var isOpenCity = false
        var cityName = ""
        val cityList = mViewModel.cityList.value
        val locatedCode = cityCode
        if (cityList != null && cityList.areaList != null) {
            for (city in cityList.areaList) {
                if (locatedCode == city.zoneCode) {
                    isOpenCity = true
                    cityCode = city.code
                    cityName = city.name
                }
            }
        }
        if (isOpenCity) {
            SpUtils.putString(context!!.applicationContext, "user_info", "cityCodeForLogin", cityCode)
            PrefsHelper.putString(context, PrefsHelper.PrefKey.SELECTED_CITY, cityName)
            PrefsHelper.putString(context, PrefsHelper.PrefKey.SELECTED_CITY_CODE, cityCode)
            startLoginAuth()
        } else {
            SpUtils.putString(context!!.applicationContext, "user_info", "cityCodeForLogin", "101")
            startLoginAuth()
        }
    }

    override fun getPageName(): String {
        return "选择城市"
    }


}
