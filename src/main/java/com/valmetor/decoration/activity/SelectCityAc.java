/*
 * Lets the user pick a city, either from a grid of cities fetched from the server or from a
 * one-shot AMap location fix, and writes the choice into the shared MapInfo. Two asynchronous
 * paths race: loadCityInfo fills the city list and name list, and onLocationChanged fills
 * coordinates and the city name. Each path ends by calling applyLocation, which resolves the city
 * code only after both flags are set, so whichever path finishes second does the match. The
 * "source" extra decides the exit: SplashAc or HomeFg save MapInfo and open the main screen, while
 * TeamAc gets the city back as an activity result.
 */
package com.valmetor.decoration.activity;

import app.util.AppRouter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.Logger;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.valmetor.decoration.R;
import com.valmetor.library_base.base_api.res_data.CityInfo;
import com.valmetor.library_base.base_api.res_data.MapInfo;
import com.valmetor.module_network.bean.ApiResponse;
import com.valmetor.widget.base.BaseInfoAc;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.dialog.ConfirmListener;
import app.ui.dialog.DialogHelper;
import app.city.CityAdapter;
import app.recycler.GridDividerDecoration;
import app.network.ToastObserver;
import app.network.ResultCallback;

import user.UserManager;
import api.ApiClient;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/module_main/SelectCity")
public class SelectCityAc extends BaseInfoAc implements AMapLocationListener {

    @BindView(R.id.tv_location_city)
    TextView tv_location_city;

    @BindView(R.id.rv_city)
    RecyclerView rv_city;
    @BindView(R.id.lvRoot)
    LinearLayout lvRoot;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;

    /**
     * Replaced as a whole on a successful fetch, and the grid adapter is built over the new list.
     */
    public List<CityInfo> cities = new ArrayList<>();
    /**
     * City names in fetch order, handed to MapInfo through setCitys so applyLocation can check
     * whether the located city is among them.
     */
    public List<String> cityNames = new ArrayList<>();
    public MapInfo mapInfo;

    /**
     * Caller tag from the "source" intent extra, compared against "SplashAc", "HomeFg" and
     * "TeamAc" to choose how the screen exits.
     */
    public String source;
    /**
     * Set when a grid city is tapped, after which onLocationChanged returns at once, so a late fix
     * cannot overwrite the manual choice.
     */
    public boolean cityChosen = false;

    /**
     * 是否定位到城市
     */
    public boolean locationLoaded = false;
    /**
     * 是否城市列表已经通过接口加载了
     */
    public boolean citiesLoaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.ac_city;
    }

    /**
     * Relies on startLocation having already built locationClient, with its listener and options.
     */
    @Override
    public void restartLocation() {
        locationClient.startLocation();
    }

    @Override
    public void initLocation() {
        startLocation();
    }

    @Override
    public void initData() {
        super.initData();
        source = getIntent().getStringExtra("source");


        // The loading indicator stays up until the city request ends, and is hidden in that
        // request's onFinish.
        showLoading();

        // Edits go to the MapInfo held by UserManager, and reach storage when saveMapInfo is
        // called.
        mapInfo = UserManager.getInstance().getMapInfo();


        loadCityInfo();
        setTitleText("选择城市");
        // When opened from the splash screen, the back icon is hidden and a right-side skip text
        // opens the main screen without choosing a city.
        if (source.equals("SplashAc")) {
            //设置右侧文字
            setRightText("跳过");
            ivLeft.setVisibility(View.GONE);
            setRightTextClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    AppRouter.openMainAndFinish(SelectCityAc.this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            ivLeft.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        // In the splash flow, back opens the main screen instead of just closing this screen.
        if (source.equals("SplashAc")) {
            AppRouter.openMainAndFinish(this);
        } else {
            finish();
        }


    }

    /**
     * Created in startLocation, stopped in onStop, and destroyed and cleared in onDestroy, which
     * is why both of those check it for null.
     */
    public AMapLocationClient locationClient;

    /**
     * 启动定位
     */
    public final void startLocation() {
        // Battery-saving mode with setOnceLocation(true) asks for a single fix per start; any
        // exception during setup is printed and swallowed.
        try {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //获取一次定位结果：
            option.setOnceLocation(true);
            locationClient.setLocationListener(this);
            locationClient.setLocationOption(option);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (cityChosen) {
            return;
        }

        // Error code 0 means success; any other code leaves locationLoaded false.
        if (amapLocation.getErrorCode() == 0) {
            //解析定位结果
            mapInfo.setLat(String.valueOf(amapLocation.getLatitude()));
            mapInfo.setLng(String.valueOf(amapLocation.getLongitude()));
            // The 市 suffix is stripped so the name can match server city names, e.g. "上海市" becomes
            // "上海".
            mapInfo.setCity(amapLocation.getCity().replace("市", ""));
            tv_location_city.setText(mapInfo.getCity());
            locationLoaded = true;
            Logger.info("--------" + amapLocation.getCity().replace("市", ""));
        } else {
            // With no fix, tapping this label opens the permission dialog instead of using a
            // located city.
            tv_location_city.setText("定位失败,点击刷新");
        }
        // Called on both outcomes so that, in the splash flow, MapInfo is still saved after a
        // failed fix.
        applyLocation();
    }

    /**
     * Called by both asynchronous paths; the first caller skips matching because only one flag is
     * set, and the second performs it.
     */
    public void applyLocation() {
        //1.判断定位成功 且城市列表已经加载 2.根据城市名称查找citycode
        if (locationLoaded && citiesLoaded) {
            //1.判断城市名字是否在城市列表中
            if (mapInfo.getCitys().contains(mapInfo.getCity())) {
                //2.将当前城市和城市列表进行比对
                for (CityInfo city : cities) {
                    // Matches when the list name is a substring of the located name; if several
                    // names match, the code of the last one in list order is kept.
                    if (mapInfo.getCity().contains(city.getName())) {
                        //更换citycode
                        mapInfo.setCityCode(city.getCode());
                    }
                }
            } else {
                //3.当前城市不在城市列表内，进行转换
                mapInfo.conversion();
            }
        }
        // The splash flow saves on every call, matched or not, so whatever location was obtained
        // is stored even if the user then skips.
        if (source.equals("SplashAc")) {
            UserManager.getInstance().saveMapInfo(mapInfo);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @OnClick(value = {R.id.tv_location_city})
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_location_city) {
            if (locationLoaded) {
                // With a fix, the location label acts like a grid tap on the located city; sources
                // other than the three listed do nothing.
                switch (source) {
                    case "HomeFg":
                    case "SplashAc": {
                        UserManager.getInstance().saveMapInfo(mapInfo);
                        AppRouter.openMainAndFinish(SelectCityAc.this);
                        break;
                    }
                    case "TeamAc": {
                        returnCityResult(mapInfo.getCity(), mapInfo.getCityCode());
                        break;
                    }

                    default:
                        break;
                }
            } else {
                DialogHelper.showPermissionDialog(SelectCityAc.this, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        requestLocationPermission();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        }

        if (id == R.id.ivLeft) {
            UserManager.getInstance().saveMapInfo(mapInfo);
            AppRouter.openMain();
        }
    }


    /**
     * 获取城市列表
     */
    @Override
    public void loadCityInfo() {
        // The city list is needed both for the grid and for applyLocation's code lookup, and its
        // result also sets MapInfo's default city.
        ApiClient.getApi().getCityList()
                .observe(
                        this,
                        new ToastObserver<>(new ResultCallback<ApiResponse<List<CityInfo>>>() {
                            @Override
                            public void onError(String errorMsg) {
                                super.onError(errorMsg);
                            }

                            // Calls applyLocation again when the request ends and hides the
                            // loading shown in initData.
                            @Override
                            public void onFinish() {
                                super.onFinish();//回到界面再同步一下取出来的城市名称等信息
                                applyLocation();
                                hideLoading();
                            }

                            @Override
                            public void onSuccess(ApiResponse<List<CityInfo>> result) {
                                // setupCityList builds a new adapter over this freshly assigned
                                // list.
                                cities = result.getData();
                                setupCityList();

                                // The fetched list is cached in UserManager under the CityInfo
                                // type.
                                UserManager.getInstance().saveList(CityInfo.class, cities);

                                cityNames = new ArrayList<>();
                                for (CityInfo city : cities) {
                                    //city转化为string 放进cityNames，用来设置mapInfo的相关信息
                                    cityNames.add(city.getName());

                                    // A city whose name contains "北京" becomes MapInfo's default
                                    // city, code, coordinates, showroom image and address; with
                                    // several such names the last wins, and with none the defaults
                                    // are left unchanged.
                                    if (city.getName().contains("北京")) {
                                        mapInfo.setDefaultCity(city.getName());
                                        mapInfo.setDefaultCityCode(city.getCode());
                                        mapInfo.setDefaultLat(String.valueOf(city.getAreaConf().getLat()));
                                        mapInfo.setDefaultLng(String.valueOf(city.getAreaConf().getLon()));
                                        mapInfo.setDefaultExhibitionRoomImg(city.getAreaConf().getExhibitionRoomImg());
                                        mapInfo.setDefaultAddress(city.getAreaConf().getAddress());
                                    }
                                }
                                mapInfo.setCitys(cityNames);
                                // Set after setCitys, so the applyLocation call in onFinish sees
                                // both the name list and the flag.
                                citiesLoaded = true;
                            }
                        })
                );
    }

    /**
     * Three-column grid; a tap sets cityChosen, then either saves the city with its own
     * coordinates, image and address and opens the main screen, or returns the name and code for
     * the TeamAc caller.
     */
    public void setupCityList() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv_city.setLayoutManager(layoutManager);
        rv_city.addItemDecoration(new GridDividerDecoration(this, null));
        CityAdapter cityAdapter = new CityAdapter(this, cities);
        rv_city.setAdapter(cityAdapter);
        cityAdapter.setOnCityClickListener(new CityAdapter.OnCityClickListener() {

            @Override
            public void onCityClick(int position, @NotNull CityInfo item) {
                cityChosen = true;
                switch (source) {
                    case "HomeFg":
                    case "SplashAc": {
                        mapInfo.setCity(item.getName());
                        mapInfo.setCityCode(item.getCode());
                        mapInfo.setLat(String.valueOf(item.getAreaConf().getLat()));
                        mapInfo.setLng(String.valueOf(item.getAreaConf().getLon()));
                        mapInfo.setDefaultExhibitionRoomImg(item.getAreaConf().getExhibitionRoomImg());
                        mapInfo.setDefaultAddress(item.getAreaConf().getAddress());
                        UserManager.getInstance().saveMapInfo(mapInfo);
                        AppRouter.openMainAndFinish(SelectCityAc.this);
                        break;
                    }
                    case "TeamAc": {
                        returnCityResult(item.getName(), item.getCode());
                        break;
                    }

                    default:
                        break;
                }

            }
        });
    }

    /**
     * Result code 1001 carries the city under the "cityName" and "cityCode" extras, and the screen
     * then finishes.
     */
    public void returnCityResult(String cityName, String cityCode) {
        Intent intent = new Intent();
        intent.putExtra("cityName", cityName);
        intent.putExtra("cityCode", cityCode);
        setResult(1001, intent);
        finish();
    }


    /**
     * Asks for coarse and fine location together, after the user confirms the permission dialog.
     */
    public void requestLocationPermission() {
        requestPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }
}
