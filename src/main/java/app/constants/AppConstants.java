/*
 * String constants shared across the app: lookup keys, tab identifiers, page paths, external page
 * addresses and fallback location values. Each is public static final, so callers read them
 * through the class with no instance.
 */
package app.constants;

public class AppConstants {
    /**
     * 常量
     */
    public static final String deviceModelKey = "Device_Code_MODEL";//设备型号
    public static final String pushChannelKey = "JG_PUSH";//推送方式
    /**
     * Codes are kept as strings, so matching is by text: "11" and "5" are compared with equals,
     * never as numbers.
     */
    public static final String pushChannelCode = "11";//极光推送绑定关系的的Channel
    public static final String appTypeAndroid = "5";//安卓
    public static final String appTypeIos = "6";//ios
    public static final String agreementUrlFirst = "https://m.homedecor.example/xy/4/1";//第一个协议地址
    public static final String agreementUrlSecond = "https://m.homedecor.example/xy/4/2";//第二个协议地址
    public static final String agreementUrlThird = "https://m.homedecor.example/xy/4/3";//第三个协议地址
    public static final String agreementUrlFourth = "https://m.homedecor.example/xy/4/4";//第四个协议地址
    public static final String icpRecordUrl = "https://beian.miit.gov.cn/#/Integrated/index";//icp备案地址
    /**
     * Values ending in PagePath are page paths inside the app, while the Url constants are
     * complete external addresses opened as they are.
     */
    public static final String setMealPagePath = "/pages/setMeal/index";//套餐页面地址
    public static final String activityUrl = "https://m.homedecor.example/bj/hd/2019032508";//活动地址
    public static final String zeroDesignUrl = "https://imas.homedecor.example/activity/zeroDesgin?from=APP";//活动地址
    /**
     * Tab identifiers repeat on purpose across pairs: tabIndexEight and tabIndexEightAlt are both
     * "8", and tabIndexOne and tabIndexOneAlt are both "1", so a value check cannot tell which
     * constant produced a given string.
     */
    public static final String tabIndexTwo = "2";//订单tab
    public static final String tabIndexFour = "4";//优惠tab
    public static final String tabIndexFive = "5";//我的tab
    public static final String tabIndexEight = "8";//发现tab
    public static final String tabIndexNine = "9";//领取优惠券tab
    public static final String offerPagePath = "/pages/offer/index";//优惠领取卡片
    public static final String tabIndexOne = "1";//首页标识
    public static final String tabIndexEightAlt = "8";//发现标识(实际标识)
    public static final String tabIndexNineAlt = "9";//优惠券标识(实际标识)
    public static final String tabIndexOneAlt = "1";//首页标识（实际标识）
    public static final String trackPathKey = "track_path";//trackPath
    public static final String uniAppIdKey = "__UNI__XXXXXXX";//uniAppId
    public static final String tabIndexFourAlt = "4";//优惠标识(实际标识)
    /**
     * The four defaults go together as one fallback location: a name, its code, and a
     * longitude/latitude pair held as decimal strings that must be parsed before any numeric use.
     */
    public static final String defaultCityName = "北京";//默认城市
    public static final String defaultCityCode = "101";//默认城市编码
    public static final String defaultLongitude = "116.418116";//默认经度
    public static final String defaultLatitude = "39.989776";//默认维度

    /**
     * From here down the strings are lookup keys. A writer and a reader only reach the same entry
     * when they use the identical string, so changing a key's text leaves anything stored under
     * the old text unreachable.
     */
    public static final String userInfoKey = "USER_INFO";//用户信息Key
    public static final String mapInfoKey = "MAP_INFO";//用地图信息Key
    public static final String learnInfoKey = "LEARN_INFO";//学习列表信息Key
    public static final String cityInfoKey = "CITY_INFO";//城市信息Key
    public static final String privateListKey = "PRIVATE_LIST";//搜索历史Key
    public static final String dialogKey = "DIALOG";//弹窗开关Key
    public static final String dialogTimeKey = "DIALOG_TIME";//弹窗是否弹窗过
    public static final String chatUrlKey = "CHAT_URL";//智齿咨询的自定义地址参数
    /**
     * Go by the string value, "IS_FIRST1", not by the constant's name, when matching entries that
     * other code uses.
     */
    public static final String firstLaunchKey = "IS_FIRST1";//是否是首次启动的key
    public static final String addRecommendKey = "ADD_RECOMMEND";//是否添加动态信息block
    public static final String savePathKey = "SAVE_PATH";//保存路径
    public static final String updateTimeKey = "UPDATE_TIME";//最后更新时间
    public static final String teamCityKey = "TEAM_CITY";//成功选择团队时的城市
    public static final String firstThreeKey = "IS_FIRST_THREE";//首次进入底部模块，弹窗
    public static final String mainDialogFirstKey = "IS_MAIN_DIALOG_FIRST";//启动页弹窗
    /**
     * The device keys share the Device_Code_ prefix, as deviceModelKey does.
     */
    public static final String deviceOaidKey = "Device_Code_OAID";//设备唯一OAIDkey
    public static final String deviceSourceNoKey = "Device_Code_SOURCE_NO";//设备唯一source_no
    public static final String versionKey = "VERSION";//版本Key
    public static final String pushIdKey = "PUSH_ID";//推送Id
    public static final String appMetaDataKey = "AppMetaDataStr";//应用元数据Key
    public static final String deviceIpKey = "Device_Code_IP";//设备IP
    public static final String deviceImeiKey = "Device_Code_IMEI";//设备imei
}
