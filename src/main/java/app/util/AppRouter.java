/*
 * Static navigation helper that other screens call to open pages. Most methods build an ARouter
 * postcard from a fixed route path plus named extras and navigate. openConstruction starts an
 * activity directly, the uni-mp methods go through DCUniMPSDK, and the call methods ask for the
 * CALL_PHONE permission first. The handleUrl family sorts a link string into a web page, a native
 * key or a mini-program path, and routeNative maps each native key to an open method or an
 * EventBus post. The static uniMpInstance is shared state: openUniMpApp writes it and
 * sendLoginCallback reads it, so the callback needs a mini-program opened earlier in the same
 * process.
 */
package app.util;

import android.net.Uri;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.base.utils.DensityUtils;
import com.base.utils.LogUtils;
import com.base.utils.permission.PermissionCallback;
import com.base.utils.permission.PermissionHelper;
import com.base.utils.permission.PermissionResult;
import com.valmetor.decoration.dec.ui.map.ConstructionDetailsActivity;
import com.valmetor.library_base.R;
import com.valmetor.library_base.base_api.res_data.MapInfo;
import com.valmetor.library_base.base_api.res_data.UserInfo;
import com.valmetor.library_base.bean.CaseInfoBean;
import com.valmetor.library_base.bean.HomeEventBean;
import com.valmetor.library_base.bean.RouterBean;
import com.valmetor.library_base.bean.RouterPlayBean;

import user.UserManager;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import app.AppHolder;
import app.utils.ChannelHelper;
import app.utils.SharedPrefsHelper;
import splash.UniMpSplashView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppRouter {

    public static void init(){
    }

    /**
     * Holds the last mini-program instance returned by openUniMpApp. Each successful open replaces
     * it, and it stays null until the first one; sendLoginCallback talks to whatever instance it
     * holds.
     */
    public static IUniMP uniMpInstance = null;

    /**
     * Each CaseInfoBean becomes a RouterPlayBean with its video URL, index image and id, kept in
     * the same order, so position indexes the same entry in both lists. The page number, style id
     * and track path are forwarded unchanged; routeNative passes 0, 0 and null for a single video.
     */
    public static void openPlayer(ArrayList<CaseInfoBean> caseInfoBeans, int position, int pageNum, String styleId, String track_path) {
        ArrayList<RouterPlayBean> beans = new ArrayList<>();
        beans.clear();
        for (CaseInfoBean bean : caseInfoBeans) {
            beans.add(new RouterPlayBean(bean.getVideoUrl(), bean.getIndexImg(), bean.getId()));
        }
        ARouter.getInstance().build("/alrera/Player").withInt("position", position).withString("track_path",track_path).withParcelableArrayList("RouterPlayBean", beans).withInt("pageNum", pageNum).withString("styleId", styleId).navigation();
    }

    public static void openAnchorInfo(String track_path) {
        ARouter.getInstance().build("/alrera/AnchorInfo").withString("track_path",track_path).navigation();
    }

    public static void openSetting() {
        ARouter.getInstance().build("/module_mine/Setting").navigation();
    }

    public static void openMain() {
        ARouter.getInstance().build("/module_main/Main").navigation();
    }

    public static void openMainAndFinish(Activity activity){
        ARouter.getInstance().build("/module_main/Main").navigation(activity, new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {
            }

            @Override
            public void onLost(Postcard postcard) {
            }

            @Override
            public void onArrival(Postcard postcard) {
                // The caller is finished only in onArrival, after the Main route has been reached;
                // if the route is lost or interrupted, the empty callbacks leave the calling
                // activity open.
                activity.finish();
            }

            @Override
            public void onInterrupt(Postcard postcard) {
            }
        });
    }

    public static void openContinueDoor(String id) {
        ARouter.getInstance().build("/module_home/ContinueDoor").withString("id", id).navigation();
    }

    public static void openDoorInfo(String id) {
        ARouter.getInstance().build("/module_home/DoorInfo").withString("id", id).navigation();
    }

    public static void openDoorModel() {
        ARouter.getInstance().build("/module_home/DoorModel").navigation();
    }

    public static void openUploadDoor() {
        ARouter.getInstance().build("/module_home/UploadDoor").navigation();
    }

    public static void openHousekeeperInfo(int identity, String code) {
        ARouter.getInstance().build("/module_home/housekeeperInfo").withInt("identity", identity).withString("Code", code).navigation();
    }

    public static void openLogin(String forwardSource) {
        ARouter.getInstance().build("/login/login").withString("login_forward_source", forwardSource).navigation();
    }

    public static void openMap(String track_path) {
        ARouter.getInstance().build("/module_home/map").withString("track_path",track_path).navigation();
    }
    public static void openCaseList(String track_path) {
        ARouter.getInstance().build("/house/case").withString("track_path",track_path).navigation();
    }

    public static void openTeam(String track_path) {
        ARouter.getInstance().build("/module_home/Team").withString("track_path",track_path).navigation();
    }
    public static void openSelectCity(String source) {
        ARouter.getInstance().build("/module_main/SelectCity").withString("source", source).navigation();
    }

    /**
     * 打开城市选择页并等待返回结果
     * @param source 来源标记
     */
    public static void openSelectCityForResult(String source, Activity activity, int requestCode){
        // Passing a request code makes ARouter start the page for a result, so any result the city
        // screen sets comes back to the given activity's onActivityResult with this requestCode.
        ARouter.getInstance().build("/module_main/SelectCity").withString("source", source).navigation(activity,requestCode);
    }
    public static void openSelectCityAndFinish(String source, Activity activity){
        ARouter.getInstance().build("/module_main/SelectCity").withString("source", source).navigation(activity, new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {
            }

            @Override
            public void onLost(Postcard postcard) {
            }

            @Override
            public void onArrival(Postcard postcard) {
                // As in openMainAndFinish, the caller closes only once the city screen has been
                // reached.
                activity.finish();
            }

            @Override
            public void onInterrupt(Postcard postcard) {
            }
        });
    }

    public static void openHousekeeper(int identity, String code) {
        ARouter.getInstance().build("/module_home/housekeeper").withInt("identity",identity).withString("Code",code).navigation();
    }
    public static void openConstruction(String id, String track_path) {
        // the site details screen (by site id) has no route; it is started as the sites map starts it
        Context context = AppHolder.getInstance().getContext();
        // The application context from AppHolder is not an activity, so FLAG_ACTIVITY_NEW_TASK is
        // added to allow the start. The id extra is sent as the int from
        // StringHelper.parseIntSafe, called with -1 as its second argument, not as the received
        // string.
        context.startActivity(new Intent(context, ConstructionDetailsActivity.class).putExtra("track_path", track_path)
                .putExtra("id", StringHelper.parseIntSafe(id, -1)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    public static void openWeb(Context context, String url, boolean TitleStyle, boolean canShare, boolean canGoBack) {
        // The three flags travel under the Web route as the extras TitleStyle, mCanShare and
        // canGoBack.
        ARouter.getInstance().build("/module_web/Web").withString("webUrl",url).withBoolean("TitleStyle",TitleStyle).withBoolean("mCanShare",canShare).withBoolean("canGoBack",canGoBack).navigation();
    }
    public static void openWebWithTitle(Context context, String url, boolean TitleStyle, boolean canShare, boolean canGoBack,String  title) {
        // Uses the same Web route and extras as openWeb, plus the title text under the key
        // isTitleString.
        ARouter.getInstance().build("/module_web/Web").withString("webUrl",url).withBoolean("TitleStyle",TitleStyle).withBoolean("mCanShare",canShare).withBoolean("canGoBack",canGoBack).withString("isTitleString",title).navigation();
    }
    public static void openWebPage(String url) {
        // Uses the separate Web1 route, which receives only the URL.
        ARouter.getInstance().build("/module_web/Web1").withString("webUrl",url).navigation();
    }
    public static void openChat(Activity context) {
        String webUrl = UserManager.getInstance().getChatUrl();
        // The chat page URL is read from UserManager at call time, not taken from a parameter.
        ARouter.getInstance().build("/module_web/ChatAc").withString("webUrl",webUrl).navigation();
    }
    public static void openChatWithArg(Activity context ,String arg) {
        // Uri.encode percent-escapes the argument so it cannot end the query early; for example,
        // arg a b&c becomes a%20b%26c, giving chatUrl?arg=a%20b%26c.
        String webUrl = UserManager.getInstance().getChatUrl() + "?arg=" + Uri.encode(arg);
        ARouter.getInstance().build("/module_web/ChatAc").withString("webUrl",webUrl).navigation();
    }

    public static void openDebug() {
        ARouter.getInstance().build("/module_main/Debug").navigation();
    }

    public static boolean isUniMpInitialized() {
        // Makes the same check that openUniMpApp runs before opening, so callers can test it
        // first.
        return DCUniMPSDK.getInstance().isInitialize();
    }
    /**
     * 打开unimp应用
     */
    public static void openUniMpApp(Context context, String path, String trackPath) {
        Logger.error("-----------------" + path);
        //判断初始化是否成功
        if(DCUniMPSDK.getInstance().isInitialize()){
            try {
                // quitFlg=1 is added as one more query parameter: /pages/home becomes
                // /pages/home?quitFlg=1, and /pages/a?id=5 becomes /pages/a?id=5&quitFlg=1.
                path = path.contains("?") ? (path + "&quitFlg=1") : (path + "?quitFlg=1");
                JSONObject arguments = buildUniMpArguments(context, trackPath);
                UniMPOpenConfiguration uniMPOpenConfiguration = new UniMPOpenConfiguration();
                uniMPOpenConfiguration.splashClass = UniMpSplashView.class;
                uniMPOpenConfiguration.redirectPath = path;
                uniMPOpenConfiguration.arguments = arguments;
                // The returned instance is kept for sendLoginCallback. An exception while building
                // or opening is only logged, and uniMpInstance keeps its previous value.
                uniMpInstance = DCUniMPSDK.getInstance().openUniMP(context, "__UNI__XXXXXXX", uniMPOpenConfiguration);

            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("-----------------" + e.toString());
            }
        }else{
            Logger.error("-----------------"+"初始化失败");
            // When the SDK is not initialised, the user is sent to the main screen instead.
            openMain();
        }
    }

    /**
     * 创建应用传递参数
     */
    public static JSONObject buildUniMpArguments(Context context,String trackPath){
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        MapInfo mapInfo = UserManager.getInstance().getMapInfo();
        JSONObject arguments = new JSONObject();
        // Drops the last dash-separated segment: home-banner-3 gives home-banner, and a path with
        // no dash, including the empty string, is kept as it is. String.split discards trailing
        // empty parts, so home-banner- splits into two parts and gives home.
        String[] split = trackPath.split("-");
        String trackPathResult = "";
        if (split.length>1) {
            // 去掉最后一段
            trackPathResult=split[0];
            // The loop stops before the final index, which is what drops the last segment; with
            // two parts it never runs and only the first part remains.
            for (int i = 1; i<split.length-1; i++) {
                trackPathResult=trackPathResult+"-"+split[i];;
            }
        }else {
            trackPathResult=trackPath;
        }
        try {
            // platform and osType are fixed numbers, and quitFlg is the string 1, the same flag
            // openUniMpApp appends to the path.
            arguments.put("platform",19);
            arguments.put("osType",2);
            arguments.put("quitFlg","1");
            arguments.put("trackPath",trackPathResult);
            arguments.put("token",userInfo.getToken());
            arguments.put("userName", userInfo.getUserName());
            // sourceNo is the channel code that ChannelHelper reads for the given key, and
            // statusBarHeight lets the mini-program lay out below the status bar.
            arguments.put("sourceNo", ChannelHelper.INSTANCE.getChannelCode(context, "UMENG_CHANNEL"));
            arguments.put("areaCode", mapInfo.getCityCode());
            arguments.put("statusBarHeight", DensityUtils.getStatusBarHeight(context));
            // 广告ID
            String adGroupId = SharedPrefsHelper.INSTANCE.getString(context, "Device_Code", "adGroupId", "");
            // 匿名设备 ID
            String oaid = SharedPrefsHelper.INSTANCE.getString(context, "Device_Code", "oaid", "");
            // Both device values come from the Device_Code preferences with an empty-string
            // default, so missing values are sent as empty strings rather than left out.
            arguments.put("adGroupId",adGroupId);
            arguments.put("oaid",oaid);
            LogUtils.log("-------------", arguments.toString());
        } catch (JSONException e) {
            // A JSONException stops filling at the key that failed, and the partly filled object
            // is still returned.
            e.printStackTrace();

        }
        return arguments;
    }
    public static void openTeamList(int identity, String track_path, String storeNo) {
        ARouter.getInstance().build("/module_home/TeamList").withInt("identity",identity).withString("storeNo",storeNo).withString("track_path",track_path).navigation();
    }

    /**
     * 向小程序发送登录回调事件
     */
    public static void sendLoginCallback(String token) {
        // When no mini-program has been opened, uniMpInstance is null, and that exception, like
        // any other here, is caught and ignored, so the token is not delivered.
        try {
            // The mini-program is brought to the front before the event is sent. The event name
            // logining_callback with a token key forms the message it receives, and the boolean
            // result is only logged.
            uniMpInstance.showUniMP();
            JSONObject uniJson = new JSONObject();
            uniJson.put("token", token);
            boolean sent = uniMpInstance.sendUniMPEvent("logining_callback", uniJson);
            Logger.error("-------------------------------------"+sent);
        } catch (Exception e) {
        }
    }
    public static void callPhone(Activity activity) {
        PermissionHelper.with(activity)
                .permissions(Manifest.permission.CALL_PHONE)
                .request(new PermissionCallback() {
                    @Override
                    public void onResult(Map<String, ? extends PermissionResult> map) {
                        // Grant state is read again from PermissionHelper rather than from the
                        // result map. Only a granted permission dials, otherwise a toast is shown.
                        if (PermissionHelper.isGranted (activity,Manifest.permission.CALL_PHONE)) {
                            PhoneUtils.dial (activity,DensityUtils.getString (activity, R.string.contact_phone));
                        }else {
                            ToastHelper.makeText (activity, "缺少必要权限，请先授权").show2 ();
                        }
                    }
                });
    }

    /**
     * Uses the same permission flow as callPhone, but dials the number passed in instead of the
     * contact_phone resource.
     */
    public static void callPhoneNumber(Activity activity, String phone) {
        PermissionHelper.with(activity)
                .permissions(Manifest.permission.CALL_PHONE)
                .request(new PermissionCallback() {
                    @Override
                    public void onResult(Map<String, ? extends PermissionResult> map) {
                        if (PermissionHelper.isGranted (activity,Manifest.permission.CALL_PHONE)) {
                            PhoneUtils.dial (activity,phone);
                        }else {
                            ToastHelper.makeText (activity, "缺少必要权限，请先授权").show2 ();
                        }
                    }
                });
    }


    public static void releaseWgt(String wgtPath){
        UniMPReleaseConfiguration wgtconfig = new UniMPReleaseConfiguration();
        wgtconfig.wgtPath=wgtPath;
        // Unpacks the wgt package at wgtPath into the run path under the same app id string that
        // openUniMpApp opens. The callback logs code 1 as released and any other code as failed,
        // and does nothing more.
        DCUniMPSDK.getInstance().releaseWgtToRunPath("__UNI__XXXXXXX", wgtconfig, new IUniMPReleaseCallBack() {
            @Override
            public void onCallBack(int code, Object pArgs) {
                if (code == 1) {
                    Logger.error("--------释放成功");
                } else {
                    Logger.error("--------释放失败");
                }
            }
        });
    }

    /**
     * 处理跳转链接
     * @param activity 发起页面
     * @param url 要跳转的url
     */
    public static void handleUrl(Activity activity, String url) {
        Logger.error("-----------------" + url);
        // All spaces are removed before any test, so a link with stray spaces still matches; an
        // empty result returns without navigating.
        url = url.replaceAll(" ", "");
        if (TextUtils.isEmpty(url)) {
            return;
        } else if (url.contains("http")) {//包含http
            // Links that name a .png or .jpg image open with TitleStyle on and a fixed title;
            // other http links open without them.
            if (url.contains(".png") || url.contains(".jpg")) {//包含.png(.jpg)后缀
                AppRouter.openWebWithTitle(activity, url, true, false, false, "城市配置清单");
            } else {
                AppRouter.openWeb(activity, url, false, false, false);
            }
        } else if (url.contains("native")) {//以native内部跳转
            // With a null bean, native_gongdixiangqing and native_player do nothing when reached
            // from here, and the empty string becomes the track path.
            AppRouter.routeNative(activity, url, null,"");
        } else if (url.startsWith("/")) {//以"/"开始的为unimp应用路径
            AppRouter.openUniMpApp(activity, url,"");
        }
    }
    /**
     * 处理跳转链接
     * @param activity 发起页面
     * @param url 要跳转的url
     */
    public static void handleUrlWithSource(Activity activity, String url,String position) {
        // Works the same as handleUrl, except that position is passed on as the track path to
        // routeNative and openUniMpApp.
        Logger.error("-----------------" + url);
        url = url.replaceAll(" ", "");
        if (TextUtils.isEmpty(url)) {
            return;
        } else if (url.contains("http")) {//包含http
            if (url.contains(".png") || url.contains(".jpg")) {//包含.png(.jpg)后缀
                AppRouter.openWebWithTitle(activity, url, true, false, false, "城市配置清单");
            } else {
                AppRouter.openWeb(activity, url, false, false, false);
            }
        } else if (url.contains("native")) {//以native内部跳转
            AppRouter.routeNative(activity, url, null,position);
        } else if (url.startsWith("/")) {//以"/"开始的为unimp应用路径
            AppRouter.openUniMpApp(activity, url,position);
        }
    }
    /**
     * 处理跳转链接
     * @param activity 发起页面
     * @param url 要跳转的url
     * @param bean 传递页面启动视频播放，默认传null
     */
    public static void handleUrlWithBean(Activity activity, String url,RouterBean bean) {
        Logger.error("-----------------" + url);
        // Unlike the other two handlers, this one strips no spaces and opens any non-empty link
        // that is neither http nor native as a mini-program path, with or without a leading slash.
        if (TextUtils.isEmpty(url)) {
            return;
        } else if (url.contains("http")) {//包含http
            if (url.contains(".png") || url.contains(".jpg")) {//包含.png(.jpg)后缀
                AppRouter.openWebWithTitle(activity, url, true, false, false, "城市配置清单");
            } else {
                AppRouter.openWeb(activity, url, false, false, false);
            }
        } else if (url.contains("native")) {//以native内部跳转
            // The bean is passed on so that native_gongdixiangqing and native_player can use its
            // detail id or video data.
            AppRouter.routeNative(activity, url, bean,"");
        } else {//其余按unimp应用路径处理
            AppRouter.openUniMpApp(activity, url,"");
        }
    }

    public static void routeNative(Activity activity, String url, RouterBean bean,String position) {
        // The switch needs an exact key. A link that only contains native, such as
        // native_login?x=1, reaches default and does nothing.
        switch (url) {
            //native_shigongtuandui  施工团队
            case "native_shigongtuandui":
                AppRouter.openTeam(position);
                break;
            //native_huxingjiexi   户型解析
            case "native_huxingjiexi":
                AppRouter.openDoorModel();
                break;
            //native_gongdixiangqing  工地详情
            case "native_gongdixiangqing":
                // Without a bean there is no detail id, so the site page is not opened.
                if (bean != null) {
                    AppRouter.openConstruction(bean.getDetailId(),position);
                }
                break;
            //native_wodehuxingjiexi  我的户型解析
            case "native_wodehuxingjiexi":
                // A user with no token gets the general door model page; a logged-in user gets the
                // door info page with an empty id.
                String token = UserManager.getInstance().getUserInfo().getToken();
                if (TextUtils.isEmpty(token)) {
                    AppRouter.openDoorModel();
                } else {
                    AppRouter.openDoorInfo("");
                }
                break;
            //native_fujingongdi  附近工地
            case "native_fujingongdi":
                AppRouter.openMap(position);
                break;
            //native_kananli  看案例
            case "native_kananli":
                AppRouter.openCaseList(position);
                break;
            //native_bendizhuangxiu  本地装修
            case "native_bendizhuangxiu":
                // These two keys open no page themselves; they post HomeEventBean 2 or 1 for
                // EventBus subscribers to act on.
                EventBus.getDefault().post(new HomeEventBean (2));
                break;
            //native_xuezhuangxiu  学装修
            case "native_xuezhuangxiu":
                EventBus.getDefault().post(new HomeEventBean (1));
                break;
            //native_shipinliebiao  视频列表
            case "native_shipinliebiao":
                AppRouter.openAnchorInfo(position);
                break;
            //native_login  登陆
            case "native_login":
                AppRouter.openLogin("");
                break;
            //native_logout  登出
            case "native_logout":
                // Logout runs first, then Main is opened, and HomeEventBean 0 is posted last, so
                // the event follows the logout.
                UserManager.getInstance().logout();
                AppRouter.openMain();
                EventBus.getDefault().post(new HomeEventBean (0));
                break;
            case "native_player":
                if (bean != null) {
                    ArrayList<CaseInfoBean> beans = new ArrayList<>();
                    // The video id string goes through Integer.valueOf, so it must be a decimal
                    // integer or a NumberFormatException is thrown. The single video opens at
                    // position 0 with page 0 and no style id.
                    beans.add(new CaseInfoBean(bean.getVideoUrl(),bean.getImageUrl(), Integer.valueOf(bean.getVideoId())));
                    AppRouter.openPlayer(beans,0,0,null,position);
                }
                break;
            //native_zaixiankefu  在线客服
            case "native_zaixiankefu":
                AppRouter.openChat(activity);
                break;
            default:
                break;
        }
    }
}
