/*
 * Fixed build values for a release build with debugging off. As constants, they are inlined
 * wherever they are read.
 */
package config;

public final class AppBuildConfig {
    public static final String applicationId = "com.homedecor.module_web";
    public static final String buildType = "release";
    public static final boolean debugEnabled = false;
}
