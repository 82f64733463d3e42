/*
 * Runs the launch flow: privacy consent, fetching launch dialog data, then SDK startup and
 * routing. initData reads whether privacy was agreed on an earlier launch; if not, the consent
 * dialog shows at once, and its confirm path starts the SDKs. For returning users, the dialog
 * request compares fetched entries with cached ones by type and id and shows the privacy dialog
 * again when any changed; otherwise onFinish starts the SDKs. initSdksAndEnter requests the OAID,
 * whose callback starts Sensors analytics and tracks the install, then records agreement and opens
 * either the main screen or, on first consent, city selection.
 */
package com.valmetor.decoration.activity;

import app.util.AnalyticsUtils;
import app.util.AppRouter;
import app.util.Logger;
import app.util.OaidHelper;

import android.app.Activity;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.valmetor.decoration.R;
import com.valmetor.library_base.bean.SplashDialogBean;
import com.valmetor.module_network.bean.ApiResponse;
import com.valmetor.widget.base.BaseInfoAc;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.internal.beans.LimitKey;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;
import com.sensorsdata.uniapp.UniSensorsAnalyticsModule;
import com.taobao.weex.WXSDKEngine;

import app.ui.dialog.ConfirmListener;
import app.ui.dialog.DialogHelper;
import app.network.ToastObserver;
import app.network.ResultCallback;

import user.UserManager;
import api.ApiClient;
import config.AppBuildConfig;
import config.EnvConstants;
import system.AppRestarter;
import init.AppInitHelper;
import auth.AuthSdkInit;
import app.AppHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashAc extends BaseInfoAc {
    public boolean privacyAgreed;
    /**
     * Launch dialog entries cached from the previous fetch, compared against the new response in
     * onSuccess.
     */
    public List<SplashDialogBean> dialogs;

    /**
     * Set when a fetched entry shares a type with a cached one but has a different id; it stops
     * onFinish from starting SDKs so the shown dialog's confirm path does it.
     */
    public boolean dialogUpdated = false;
    /**
     * Set by OaidCallback before it posts the deferred init; when requestOaid throws,
     * initSensorsData registers the initial value.
     */
    public String oaid = "";

    @Override
    public int getLayoutId() {
        return R.layout.ac_splash;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initData() {
        super.initData();
        // privacyAgreed holds whether privacy was already agreed on an earlier launch.
        privacyAgreed = UserManager.getInstance().isPrivacyAgreed();
        dialogs = UserManager.getInstance().getList(SplashDialogBean.class);

        if (!privacyAgreed) {
            showPrivacyDialog();
        }
        loadSplashDialogs();
    }

    /**
     * 加载开屏弹窗
     */
    public void loadSplashDialogs() {

        ApiClient.getApi().getSplashDialogs("4")
                .observe(
                        this,
                        new ToastObserver<>(new ResultCallback<ApiResponse<List<SplashDialogBean>>>() {

                            @Override
                            public void onFinish() {
                                // Both early returns leave startup to the privacy dialog's confirm
                                // path, so SDKs are not started twice.
                                super.onFinish();
                                if (dialogUpdated) {
                                    return;
                                }
                                if (!privacyAgreed) {
                                    return;
                                }
                                initSdksAndEnter();
                            }

                            @Override
                            public void onSuccess(ApiResponse<List<SplashDialogBean>> result) {
                                // Before consent the response is only cached, so the next launch
                                // has something to compare against.
                                if (!privacyAgreed) {
                                    UserManager.getInstance().saveList(SplashDialogBean.class, result.getData());
                                    return;
                                }

                                if (result == null || result.getData() == null || result.getData().size() == 0) {
                                    return;
                                }


                                //与本地数据对比是否有更新过的
                                for (SplashDialogBean splashDialogBean : dialogs) {
                                    for (SplashDialogBean resultBean : result.getData()) {
                                        // Example: cached {type A, id 1} and fetched {type A, id
                                        // 2} marks the fetched entry isUpdate and sets
                                        // dialogUpdated; fetched types absent from the cache are
                                        // left unmarked.
                                        if (resultBean.type.equals(splashDialogBean.type)) {
                                            if (!resultBean.id.equals(splashDialogBean.id)) {
                                                resultBean.isUpdate = true;
                                                dialogUpdated = true;
                                            }
                                        }
                                    }
                                }
                                // The response, including any isUpdate marks, replaces the cache
                                // before the dialog is shown.
                                UserManager.getInstance().saveList(SplashDialogBean.class, result.getData());
                                if (dialogUpdated) {
                                    showPrivacyDialog();
                                    return;
                                }
                            }
                        })
                );

    }

    public void showPrivacyDialog() {
        // Tells the map and search SDKs the privacy text was shown. Agreement is reported from the
        // dialog callbacks.
        MapsInitializer.updatePrivacyShow(SplashAc.this, true, true);
        ServiceSettings.updatePrivacyShow(SplashAc.this, true, true);
        AMapLocationClient.updatePrivacyShow(SplashAc.this, true, true);

        // Confirm reports agreement to the map, search and location settings and starts up; cancel
        // reports refusal to the map and search settings and restarts the app without entering.
        DialogHelper.showSplashPrivacy(SplashAc.this, new ConfirmListener() {
            @Override
            public void onConfirm() {
                MapsInitializer.updatePrivacyAgree(SplashAc.this, true);
                ServiceSettings.updatePrivacyAgree(SplashAc.this, true);
                AMapLocationClient.updatePrivacyAgree(SplashAc.this, true);
                initSdksAndEnter();
            }

            @Override
            public void cancel() {
                MapsInitializer.updatePrivacyAgree(SplashAc.this, false);
                ServiceSettings.updatePrivacyAgree(SplashAc.this, false);
                AppRestarter.restart(SplashAc.this);
            }
        });
    }

    public void initSdksAndEnter() {
        // The OAID arrives asynchronously. Sensors init, and with it the install tracking, happens in
        // its callback, or right here if the request throws.
        requestOaid(this);

        AppInitHelper.getInstance().init(AppHolder.getInstance().getApplication());

        AuthSdkInit.init();

        // Entry does not wait for the OAID callback, which starts analytics later.
        enterApp();


    }

    public void requestOaid(Activity activity) {
        try {
            new OaidHelper(new OaidCallback(this, activity)).initOaid(this);
        } catch (Exception e) {
            // 获取OAID失败时直接初始化神策
            initSensorsData(activity);
        }
    }

    /**
     * Stores agreement first, then routes on the value read at launch: earlier agreers go to the
     * main screen, and first-time users go to city selection with source "SplashAc", which gives
     * that screen a skip action and saving of the located city.
     */
    public void enterApp() {
        UserManager.getInstance().setPrivacyAgreed(true);
        if (privacyAgreed) {
            AppRouter.openMainAndFinish(SplashAc.this);
        } else {
            AppRouter.openSelectCityAndFinish("SplashAc", SplashAc.this);
        }
    }


    /**
     * Reached from DeferredInitRunnable on the main thread after the OAID arrives, or directly
     * when requestOaid throws; any exception inside is printed and swallowed.
     */
    public void initSensorsData(Activity activity) {
        try {
            // 初始化模块名为 Sensorsdata-UniPlugin-App， 模块类名为 UniSensorsAnalyticsModule
            WXSDKEngine.registerModule("Sensorsdata-UniPlugin-App", UniSensorsAnalyticsModule.class);
            SAConfigOptions options = new SAConfigOptions(EnvConstants.SA_SERVER_URL);
            //自动采集事件类型（位标志组合）
            options.setAutoTrackEventType(15).enableVisualizedAutoTrack(true)
                    .enableVisualizedProperties(true).enableLog(
                            AppBuildConfig.debugEnabled);

            // Limit keys give the SDK the Android ID and the current oaid field, so the field must
            // be set before this runs.
            Map<String, String> map=new HashMap<>();
            map.put(LimitKey.ANDROID_ID, SensorsDataUtils.getIdentifier(this));
            map.put(LimitKey.OAID,oaid);
            options.registerLimitKeys(map);
            SensorsDataAPI.startWithConfigOptions(activity, options);

            Logger.error("执行了SensorsDataAPI" + oaid);


            // Super properties are registered after startWithConfigOptions has started the SDK.
            AnalyticsUtils.registerSuperProperties(activity);//注册公共属性

            //神策统计: the install is tracked once the SDK has started
            trackAppInstall();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the shared SDK instance, so it is called after startWithConfigOptions; failures are
     * printed and ignored.
     */
    public void trackAppInstall() {
        try {
            SensorsDataAPI.sharedInstance().trackAppInstall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
