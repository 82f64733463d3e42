/*
 * Sends app events to analytics services. trackEvent passes each event to MobclickAgent and to
 * UserApiClient.reportEvent, and trackBannerClick goes through it. The Sensors methods copy a map
 * into a JSONObject and pass it to SensorsDataAPI. registerSuperProperties reads channel, login
 * flag and selected city once per call and registers them as Sensors super properties, so those
 * values change only when it is called again.
 */
package app.util;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.AppHolder;
import user.UserManager;
import app.user.UserApiClient;
import app.utils.ChannelHelper;
import app.utils.SharedPrefsHelper;

public class AnalyticsUtils {
    /**
     * 产品名称
     */
    private static final String PRODUCT_NAME = "示例应用";

    /**
     * Each argument is stored under a fixed key and the event id is always BannerClick; a null
     * argument becomes a null map value.
     */
    public static void trackBannerClick(String sourceModule, String moduleName, String trackPath, String bannerName) {
        //公共参数
        Map<String, String> prarms = new HashMap<>();
        prarms.put("source_module", sourceModule);
        prarms.put("module_name", moduleName);
        prarms.put("track_path", trackPath);
        prarms.put("banner_name", bannerName);
        // Going through trackEvent sends the same map to both the Umeng report and the server
        // report.
        trackEvent("BannerClick", prarms);
        Logger.info("----addEvent-------" + "BannerClick" + prarms.toString());
    }

    /**
     * 统计事件（友盟统计，接口统计）
     *
     * @param eventId 统计的id
     * @param params  参数
     */
    public static void trackEvent(String eventId, Map<String, String> params) {
        // 友盟统计
        trackUmengEventWithParams(eventId, params);
        // params must be non-null here, because calling toString on a null map would throw before
        // the server report is sent.
        Logger.info("----addEvent-------" + eventId + params.toString());
        //接口统计
        UserApiClient.reportEvent(eventId, params);
    }

    /**
     * 友盟统计事件（只传递事件，需要在友盟注册事件）
     *
     * @param eventId umeng注册事件id
     */
    public static void trackUmengEvent(String eventId) {
        // Uses the application context from AppHolder, so no Activity is needed. Only the event id
        // is sent, with no parameters.
        MobclickAgent.onEvent(AppHolder.getInstance().getContext(), eventId);
    }

    /**
     * 友盟统计事件（上传事件统计参数，需要在友盟注册事件）
     */
    public static void trackUmengEventWithParams(String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(AppHolder.getInstance().getContext(),
                eventId,
                params);
    }

    public static void logEvent(String eventId, Map<String, String> params) {

    }

    /**
     * 注册神策公共属性
     */
    public static void registerSuperProperties(Context context) {
        try {
            JSONObject superProperties = new JSONObject();
            //平台类型 Android
            superProperties.put("platform_type", "Android");
            //下载渠道
            String channelName = ChannelHelper.INSTANCE.getMetaData(context, "UMENG_CHANNEL");
            superProperties.put("download_channel", channelName);
            //是否登录
            boolean isLogin = SharedPrefsHelper.INSTANCE.getBoolean(context, "Device_Code", "isLogin", false);
            superProperties.put("is_login", isLogin);
            //用户选择的城市
            superProperties.put("city_select", UserManager.getInstance().getMapInfo().getCity());
            //产品名称
            superProperties.put("product_name", PRODUCT_NAME);
            // Registration happens only after every put succeeds; a JSONException from any put
            // skips it entirely.
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 神策
     */
    public static void trackSensorsEvent(Map<String, String> eventProperties, String typeName) {
        try {
            JSONObject properties = new JSONObject();
            // Entries are copied one by one. If a put throws, the catch skips track(), so the
            // event is not sent at all.
            for (String key : eventProperties.keySet()) {
                properties.put(key, eventProperties.get(key));
            }
            SensorsDataAPI.sharedInstance().track(typeName, properties);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("----------" + e.toString());
        }
    }

    /**
     * Works like trackSensorsEvent, but values keep their Java type, so numbers and booleans reach
     * SensorsDataAPI as JSON numbers and booleans instead of strings. A NaN or infinite Double
     * makes put throw, and the event is dropped.
     */
    public static void trackSensorsEventMap(Map<String, Object> eventProperties, String typeName) {
        try {
            JSONObject properties = new JSONObject();
            for (String key : eventProperties.keySet()) {
                properties.put(key, eventProperties.get(key));
            }
            SensorsDataAPI.sharedInstance().track(typeName, properties);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("----------" + e.toString());
        }
    }
    
    /**
     * 设置用户属性
     */
    public static void setProfileCity(String pointvalue) {
        try {
            JSONObject profile = new JSONObject();
            //城市
            profile.put("city", pointvalue);
            // Stores the city on the Sensors user profile. city_select in registerSuperProperties
            // is instead attached to events.
            SensorsDataAPI.sharedInstance().profileSet(profile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
