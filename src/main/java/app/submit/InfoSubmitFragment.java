/*
 * Abstract lazy-loading fragment that fetches a popup definition, shows it, submits the form
 * filled in it and records analytics at each step. loadDialog hands the fetched DialogBean to
 * showDialog, and a banner click there calls submitInfo. The submitInfo callbacks store the
 * outcome in submitSuccess and failReason, call reportSubmitResult and finally send an
 * InformationSubmit event. The result dialog's secondary action calls loadDialog again, so the
 * cycle can repeat. loadCityInfo runs from loadDialog when UserManager holds no cities.
 * pageModule, buildPageKey and toJsonBody are not declared here and come from the superclass.
 */
package app.submit;

import app.util.AppRouter;
import app.util.AnalyticsUtils;
import app.util.StringHelper;

import android.text.TextUtils;

import com.valmetor.library_base.base_api.res_data.CityInfo;
import com.valmetor.library_base.base_api.res_data.MapInfo;
import com.valmetor.library_base.base_fg.LazyLoadFragment;
import com.valmetor.library_base.bean.DialogBean;
import com.valmetor.module_network.bean.ApiResponse;

import app.ui.dialog.DecorateListener;
import app.ui.dialog.DialogHelper;
import app.ui.dialog.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ResultCallback;
import app.network.ToastObserver;
import user.UserManager;
import app.utils.SharedPrefsHelper;
import api.ApiClient;

/**
 * 方案提交
 */

public abstract class InfoSubmitFragment extends LazyLoadFragment {
    /**
     * Set by the submitInfo callbacks and read by its onFinish; onSuccess resets it, so a failure
     * never carries into the next success.
     */
    public boolean submitSuccess = true;
    /**
     * Not cleared on success, but onFinish sends it only while submitSuccess is false, so a stale
     * value is never reported.
     */
    public String failReason = "";
    /**
     * Sends a fixed platform of "19"; mobile is added only when StringHelper.isDigitsOrUnderscore
     * accepts it. cityName and dialogName go only into the analytics event, not the request.
     */
    public void submitInfo(String userName, String area, String mobile, DialogBean dialogBean, String source, String cityName, String dialogName) {
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("userName", userName);
        infoMap.put("platform", "19");
        infoMap.put("areaCode", area);
        if (StringHelper.isDigitsOrUnderscore(mobile)) {
            infoMap.put("mobile", mobile);
        }
        // The empty default means adGroupId is left out when it was never stored.
        String adGroupId = SharedPrefsHelper.INSTANCE.getString(getActivity(), "Device_Code", "adGroupId", "");
        if (!TextUtils.isEmpty(adGroupId)) {
            infoMap.put("adGroupId", adGroupId);
        }
        ApiClient.getApi().submitUserInfo(toJsonBody(infoMap)).observe(this, new ToastObserver<ApiResponse>(new ResultCallback<ApiResponse>() {
            @Override
            public void onError(String err) {
                // Outcome goes into fields because onFinish, a separate callback, needs it for
                // is_success and fail_reason.
                submitSuccess = false;
                failReason = err;
                reportSubmitResult(false, dialogBean, err, source);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                submitSuccess = true;
                reportSubmitResult(true, dialogBean, "", source);
            }

            @Override
            public void onFinish() {
                // Shadows the request map; is_success is a Boolean here, unlike the "true"/"false"
                // strings in reportSubmitResult.
                Map<String, Object> infoMap = new HashMap<>();
                infoMap.put("button_name", source);
                infoMap.put("page_name", pageModule);
                infoMap.put("page_type", pageModule);
                infoMap.put("window_name", dialogName);
                infoMap.put("house_city", cityName);
                infoMap.put("is_success", submitSuccess);
                if(!submitSuccess) {
                    infoMap.put("fail_reason", failReason);
                }
                AnalyticsUtils.trackSensorsEventMap(infoMap, "InformationSubmit");
                super.onFinish();
            }
        }));
    }

    /**
     * One MapInfo is captured by all three callbacks, so whichever of onSuccess or onError runs
     * fills it before onFinish saves it.
     */
    public void loadCityInfo() {
        MapInfo mapInfo = new MapInfo();
        // 加载城市信息
        ApiClient.getApi().getCityList().observe(this, new ToastObserver<ApiResponse<List<CityInfo>>>(new ResultCallback<ApiResponse<List<CityInfo>>>() {
            @Override
            public void onSuccess(ApiResponse<List<CityInfo>> apiResponse) {
                List<CityInfo> cityInfoList = apiResponse.getData();
                List<String> cityNameList = new ArrayList<>();
                // Every name goes into setCitys; each city containing "北京" overwrites the
                // defaults, so the last match wins and with none they stay unset.
                for (CityInfo info : cityInfoList) {
                    cityNameList.add(info.getName());
                    if (info.getName().contains("北京")) {
                        mapInfo.setDefaultCity(info.getName());
                        mapInfo.setDefaultCityCode(info.getCode());
                        mapInfo.setCityCode(info.getCode());
                        mapInfo.setDefaultLat(String.valueOf(info.getAreaConf().getLat()));
                        mapInfo.setDefaultLng(String.valueOf(info.getAreaConf().getLon()));
                        mapInfo.setDefaultExhibitionRoomImg(info.getAreaConf().getExhibitionRoomImg());
                        mapInfo.setDefaultAddress(info.getAreaConf().getAddress());
                    }
                }
                mapInfo.setCitys(cityNameList);
                // This cache is what loadDialog checks, so later popups skip the city request.
                UserManager.getInstance().saveList(CityInfo.class, apiResponse.getData());
            }

            @Override
            public void onError(String err) {
                super.onError(err);
                // Failure fills city, code and coordinates through the non-default setters, unlike
                // success, which fills only the default fields.
                mapInfo.setCity("北京");
                mapInfo.setCityCode("101");
                mapInfo.setLat("39.989776");
                mapInfo.setLng("116.418116");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                UserManager.getInstance().saveMapInfo(mapInfo);
            }
        }));
    }

    /**
     * 加载弹窗
     */
    public void loadDialog(String activity, String source) {
        // The popup is shown first; cities are then fetched only when the cached list is empty.
        ApiClient.getApi().getDialog(activity).observe(this, new ToastObserver<ApiResponse<DialogBean>>(new ResultCallback<ApiResponse<DialogBean>>() {


            @Override
            public void onSuccess(ApiResponse<DialogBean> data) {
                DialogBean dialogBean = data.getData();
                showDialog(dialogBean, source);
                if (UserManager.getInstance().getList(CityInfo.class).size() == 0) {
                    loadCityInfo();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                DialogHelper.dismissLoading();
            }
        }));
    }

    /**
     * 上报提交结果
     */
    public void reportSubmitResult(boolean isSuccess, DialogBean dialogBean, String failReason, String source) {
        // Sends SubmitInfo with is_success as a string and failReason empty on success, then shows
        // the result dialog. dialogBean must carry content JSON with form data, since the button
        // name is read through that chain.
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("source_module", pageModule);
        infoMap.put("is_success", isSuccess ? "true" : "false");
        infoMap.put("fail_reason", failReason);
        infoMap.put("window_name", dialogBean.getName());
        infoMap.put("button_name", dialogBean.getContentJson().getFormData().getButtonName());
        AnalyticsUtils.trackEvent("SubmitInfo", infoMap);
        DialogHelper.showResult(getActivity(), isSuccess, new ResultListener() {
            @Override
            public void onPrimary() {

            }

            @Override
            public void onSecondary() {
                // Reopens the popup for activity "1" with the original source, so a new submission
                // reports the same source.
                loadDialog("1", source);
            }

            @Override
            public void onExit() {
                Map<String, String> map = new HashMap<>();
                map.put("source_module", "表单提交失败");
                map.put("track_path", "");
                AnalyticsUtils.trackEvent("IMClick", map);
                AppRouter.openChat(getActivity());
            }
        });
    }

    /**
     * Close and link clicks each send two WindowClick events: one via trackEvent with tool_id and
     * track_path, one via trackSensorsEvent with page fields.
     */
    public void showDialog(DialogBean dialogBean, String source) {
        DialogHelper.showAdv(getActivity(), new DecorateListener() {
            @Override
            public void close() {
                Map<String, String> infoMap = new HashMap<>();
                infoMap.put("source_module", pageModule);
                infoMap.put("window_name", dialogBean.getName());
                infoMap.put("tool_id", dialogBean.getId());
                infoMap.put("window_select", "关闭");
                infoMap.put("track_path", buildPageKey("弹框关闭"));
                AnalyticsUtils.trackEvent("WindowClick", infoMap);

                infoMap = new HashMap<>();
                infoMap.put("page_type", pageModule);
                infoMap.put("page_name", pageModule);
                infoMap.put("window_name", dialogBean.getName());
                infoMap.put("floating_layer_select", "关闭");
                AnalyticsUtils.trackSensorsEvent(infoMap, "WindowClick");
            }

            @Override
            public void onBannerClick(String userName, String areaCode, String cityName, String mobile, DialogBean bean) {
                // The callback's bean is what gets reported, while the window name comes from the
                // popup's own dialogBean.
                submitInfo(userName, areaCode, mobile, bean, source, cityName, dialogBean.getName());


            }

            @Override
            public void onLinkClick(String link) {

                Map<String, String> infoMap = new HashMap<>();
                infoMap.put("source_module", pageModule);
                infoMap.put("window_name", dialogBean.getName());
                infoMap.put("tool_id", dialogBean.getId());
                infoMap.put("window_select", "进入活动");
                infoMap.put("track_path", buildPageKey("进入活动"));
                AnalyticsUtils.trackEvent("WindowClick", infoMap);

                infoMap = new HashMap<>();
                infoMap.put("page_type", pageModule);
                infoMap.put("page_name", pageModule);
                infoMap.put("window_name", dialogBean.getName());
                infoMap.put("url_page_name", link);
                infoMap.put("floating_layer_select", "进入");
                AnalyticsUtils.trackSensorsEvent(infoMap, "WindowClick");

                AppRouter.handleUrl(getActivity(), link);
            }
        }, dialogBean);
    }
}
