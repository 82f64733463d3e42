// Stand-in for the DCloud uni-app SDK (io.dcloud.feature.unimp.config.UniMPOpenConfiguration).
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public class UniMPOpenConfiguration {
    public Class<? extends IDCUniMPAppSplashView> splashClass;
    public String redirectPath;
    public JSONObject arguments;
}
