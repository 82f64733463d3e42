// Stand-in for JPush's Huawei plugin (cn.jpush.android.service.PluginHuaweiPlatformsService): takes
// HMS tokens and messages for JPush. It keeps the last token; there is no JPush here to pass it on.
package cn.jpush.android.service;

import com.huawei.hms.push.HmsMessageService;

public class PluginHuaweiPlatformsService extends HmsMessageService {
    private static String token;

    @Override
    public void onNewToken(String newToken) {
        token = newToken;
    }

    public static String getToken() {
        return token;
    }
}
