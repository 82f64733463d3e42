package com.valmetor.decoration.application;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.valmetor.decoration.base.AppConfig;
import com.valmetor.library_base.BaseApplication;

import java.io.File;

/**
 * The app's Application (manifest). SDKs and the app's folders start from the splash screen,
 * after the privacy consent: initSdk and initComponents.
 */
public class IKJApp extends BaseApplication {

    public static IKJApp instance;

    public static Context applicationContext;

    public static IKJApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationContext = getApplicationContext();
    }

    /** Analytics: SensorsData with its default options (no server configured here). */
    public void initSdk() {
        SAConfigOptions options = new SAConfigOptions("");
        SensorsDataAPI.startWithConfigOptions(this, options);
    }

    /** The app's own file folders (pictures, downloads). */
    public void initComponents() {
        File dir = new File(AppConfig.FILE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
