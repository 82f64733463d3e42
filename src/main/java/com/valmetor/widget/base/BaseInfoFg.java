/*
 * Collects a user's contact details through a server-configured form dialog and reports the
 * outcome. fetchDialogData loads a dialog by type, and showDialog renders it as a form. The form's
 * submit calls submitInfo, whose success or failure goes to reportSubmitResult, which logs the
 * result and shows a result dialog. That dialog's retry starts the chain again with
 * fetchDialogData. submitSuccess and failReason carry the outcome from submitInfo's success and
 * failure callbacks to its finish callback. loadCityInfo runs as a side path when the city cache
 * is empty and stores a city list and default map info in CacheManager.
 */
package com.valmetor.widget.base;

import android.text.TextUtils;

import com.valmetor.library_base.base_api.res_data.CityInfo;
import com.valmetor.library_base.base_api.res_data.MapInfo;
import com.valmetor.library_base.base_fg.BaseLazyFragment;
import com.valmetor.library_base.bean.DialogBean;
import com.valmetor.module_network.bean.ApiResponse;

import app.core.base.cache.CacheManager;
import api.ApiClient;
import app.core.base.util.RouterUtil;
import app.core.base.util.StringUtil;
import app.core.base.util.TrackUtil;
import app.core.network.response.observer.ApiCallback;
import app.core.network.response.observer.ApiObserver;
import app.core.storage.local.prefs.PrefsUtil;
import app.core.widget.dialog.DialogUtil;
import app.core.widget.dialog.OnFormDialogListener;
import app.core.widget.dialog.OnResultDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:用户自己收集的表单提交
 */
public abstract class BaseInfoFg extends BaseLazyFragment {
    /**
     * Outcome of the latest submitInfo request, written in its success or failure callback and
     * read in its finish callback; it starts as true before any request.
     */
    public boolean submitSuccess = true;
    /**
     * Last server error from submitInfo; a later success does not clear it, and the finish
     * callback reads it only while submitSuccess is false.
     */
    public String failReason = "";

    /**
     * Fetches the city list and caches both the list and a MapInfo built from it; the MapInfo is
     * saved in onFinish whether the request succeeded or failed.
     */
    public void loadCityInfo() {
        // Created outside the callbacks so that onSuccess or onFailure can fill it and onFinish
        // can save the same object.
        MapInfo mapInfo = new MapInfo();
        ApiClient.getService()
                .getCityList()
                .observe(this,
                        new ApiObserver<>(
                                new ApiCallback<ApiResponse<List<CityInfo>>> () {
                                    @Override
                                    public void onSuccess(ApiResponse<List<CityInfo>> data) {
                                        List<CityInfo> cityInfoList = data.getData();
                                        List<String> mCitys = new ArrayList<>();
                                        // Every city name goes into the list; a city whose name
                                        // contains "北京" also supplies the default fields, and if
                                        // several match, the last one in list order wins.
                                        for (CityInfo cityInfo : cityInfoList) {
                                            mCitys.add(cityInfo.getName());
                                            if (cityInfo.getName().contains("北京")) {
                                                mapInfo.setDefaultCity(cityInfo.getName());
                                                mapInfo.setDefaultCityCode(cityInfo.getCode());
                                                mapInfo.setCityCode(cityInfo.getCode());
                                                mapInfo.setDefaultLat(String.valueOf(cityInfo.getAreaConf().getLat()));
                                                mapInfo.setDefaultLng(String.valueOf(cityInfo.getAreaConf().getLon()));
                                                mapInfo.setDefaultExhibitionRoomImg(cityInfo.getAreaConf().getExhibitionRoomImg());
                                                mapInfo.setDefaultAddress(cityInfo.getAreaConf().getAddress());
                                            }
                                        }
                                        // If no name matched, the default fields stay unset and
                                        // only the name list is filled.
                                        mapInfo.setCitys(mCitys);
                                        CacheManager.getInstance().saveCityList(data.getData());
                                    }

                                    @Override
                                    public void onFailure(String errMsg) {
                                        super.onFailure(errMsg);
                                        // On failure no city list is cached; the MapInfo gets
                                        // fixed fallback city, code and coordinates instead, which
                                        // onFinish then saves.
                                        mapInfo.setCity("北京");
                                        mapInfo.setCityCode("101");
                                        mapInfo.setLat("39.989776");
                                        mapInfo.setLng("116.418116");
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        CacheManager.getInstance().saveMapInfo(mapInfo);
                                    }
                                })
                );
    }

    /**
     * Loads the dialog configuration for the given type and shows it as a form; buttonName is
     * passed through so later tracking can name the button that opened it.
     */
    public void fetchDialogData(String type, String buttonName) {
        ApiClient.getService()
                .getDialog(type)
                .observe(this,
                        new ApiObserver<>(
                                new ApiCallback<ApiResponse<DialogBean>> () {
                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        // Hiding the loading indicator in onFinish closes it
                                        // whether or not the request succeeded.
                                        DialogUtil.dismissLoading();
                                    }

                                    @Override
                                    public void onSuccess(ApiResponse<DialogBean> data) {
                                        // The form is shown first; the city list is then fetched
                                        // only when no CityInfo is cached, so repeated dialogs do
                                        // not fetch it again.
                                        showDialog(data.getData(), buttonName);
                                        // 城市缓存为空时拉取城市列表
                                        if (CacheManager.getInstance().getAll(CityInfo.class).size()==0) {
                                            loadCityInfo();
                                        }
                                    }
                                })
                );
    }

    /**
     * 用户信息提交接口
     */
    public void submitInfo(String userName, String areaCode, String mobile, DialogBean dialogBean,
                              String buttonName, String houseCity, String windowName) {
        // userName, areaCode and the fixed platform value are always sent, while mobile and
        // adGroupId are added only when non-empty.
        Map<String, Object> map = new HashMap<>();
        map.put("userName", userName);
        map.put("platform", "19");
        map.put("areaCode", areaCode);
        if (StringUtil.isNotEmpty(mobile)) {
            map.put("mobile", mobile);
        }
        // Reads adGroupId from the "Device_Code" preferences with an empty default, so a device
        // without a stored value sends no adGroupId key.
        String adGroupId = PrefsUtil.INSTANCE.getString(getActivity(), "Device_Code", "adGroupId", "");
        if (!TextUtils.isEmpty(adGroupId)) {
            map.put("adGroupId", adGroupId);
        }
        // The response body is not inspected; reaching onSuccess alone counts as a successful
        // submission.
        ApiClient
                .getService()
                .submitInfo(toRequestBody(map))
                .observe(this, new ApiObserver<>(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        // Kept in the field so the finish callback can read the outcome without
                        // its own argument.
                        submitSuccess = true;
                        reportSubmitResult(true, dialogBean, "", buttonName);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // Failure stores the error text for the finish callback and also passes it
                        // to reportSubmitResult for tracking and the result dialog.
                        submitSuccess = false;
                        failReason = errMsg;
                        reportSubmitResult(false, dialogBean, errMsg, buttonName);
                    }

                    @Override
                    public void onFinish() {
                        // Sends a second tracking event, "InformationSubmit", built from the
                        // shared fields rather than the callback's arguments; this map is local
                        // and separate from the request map above.
                        Map<String, Object> map = new HashMap<>();
                        map.put("button_name",buttonName);
                        map.put("page_name",titlePrefix);
                        map.put("page_type",titlePrefix);
                        map.put("window_name",windowName);
                        map.put("house_city",houseCity);
                        map.put("is_success",submitSuccess);
                        // fail_reason is added only on failure, so an old failReason from an
                        // earlier failed attempt is never sent along with a success.
                        if (!submitSuccess){
                            map.put("fail_reason",failReason);
                        }
                        TrackUtil.trackProperties(map, "InformationSubmit");
                        super.onFinish();
                    }
                }));
    }

    /**
     * Logs a "SubmitInfo" event and then shows the result dialog; dialogBean is read for its name
     * and its form data's button name, so it must carry both.
     */
    public void reportSubmitResult(boolean isSuccess, DialogBean dialogBean, String failReason,String buttonName) {

        Map<String, String> map = new HashMap<>();
        map.put("source_module", titlePrefix);
        map.put("is_success", isSuccess ? "true" : "false");
        map.put("fail_reason", failReason);
        map.put("window_name", dialogBean.getName());
        // button_name here comes from the dialog's form data, while the buttonName parameter is
        // used only on the retry path.
        map.put("button_name", dialogBean.getContentJson().getFormData().getButtonName());
        TrackUtil.trackEvent("SubmitInfo", map);

        DialogUtil.showSubmitResultDialog(getActivity(), isSuccess, new OnResultDialogListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onRetry() {
                // Retry does not resend the form: it fetches the dialog of type "1" again and
                // reopens it, carrying the original buttonName.
                fetchDialogData("1", buttonName);
            }

            @Override
            public void onContact() {
                // Contact logs an "IMClick" event marked as coming from a failed form submission
                // and then opens the IM page through RouterUtil.
                Map<String, String> map = new HashMap<>();
                map.put("source_module", "表单提交失败");
                map.put("track_path", "");
                TrackUtil.trackEvent("IMClick", map);
                RouterUtil.openIm(getActivity());
            }
        });
    }

    /**
     * Each listener callback closes over dialog and buttonName, so submission and tracking know
     * which window and button started the flow.
     */
    public void showDialog(DialogBean dialog, String buttonName) {
        DialogUtil.showFormDialog(getActivity(), new OnFormDialogListener() {

            @Override
            public void onSubmit(String userName, String area, String houseCity, String tel, DialogBean submitBean) {
                // The form's area and tel values become submitInfo's areaCode and mobile, and the
                // dialog's name is used as the window name for tracking.
                submitInfo(userName, area, tel, submitBean,buttonName,houseCity,dialog.getName());
            }

            @Override
            public void onEnter(String targetId) {
                //点击表单弹窗
                Map<String, String> map = new HashMap<>();
                // Entering logs the same click through two tracking calls with different key sets,
                // then routes to the page identified by targetId.
                map.put("source_module", titlePrefix);
                map.put("window_name", dialog.getName());
                map.put("tool_id", dialog.getId());
                map.put("window_select", "进入活动");
                map.put("track_path", buildTitle("进入活动"));
                TrackUtil.trackEvent("WindowClick", map);

                Map<String, String> map0 = new HashMap<>();
                map0.put("page_type", titlePrefix);
                map0.put("page_name", titlePrefix);
                map0.put("window_name", dialog.getName());
                map0.put("url_page_name", targetId);
                map0.put("floating_layer_select", "进入");
                TrackUtil.logEvent(map0, "WindowClick");

                RouterUtil.openPage(getActivity(), targetId);
            }

            @Override
            public void close() {
                //点击表单弹窗
                Map<String, String> map = new HashMap<>();
                // Closing logs the same two events as entering but with the close label and no
                // url_page_name, and it does not navigate anywhere.
                map.put("source_module", titlePrefix);
                map.put("window_name", dialog.getName());
                map.put("tool_id", dialog.getId());
                map.put("window_select", "关闭");
                map.put("track_path", buildTitle("弹框关闭"));
                TrackUtil.trackEvent("WindowClick", map);

                Map<String, String> map0 = new HashMap<>();
                map0.put("page_type", titlePrefix);
                map0.put("page_name", titlePrefix);
                map0.put("window_name", dialog.getName());
                map0.put("floating_layer_select", "关闭");
                TrackUtil.logEvent(map0, "WindowClick");
            }
        }, dialog);
    }
}
