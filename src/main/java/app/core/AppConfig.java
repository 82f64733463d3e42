package app.core;

/**
 * @desc app配置变量
 */
public final class AppConfig {
    /**
     * 是否调试
     */
    public static final boolean debug = false;
    /**
     * 包名
     */
    public static final String packageName = "com.valmetor.widget";

    /**
     * 打包类型
     */
    public static final String buildType = "release";

}
