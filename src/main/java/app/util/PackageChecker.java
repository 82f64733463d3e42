/*
 * Static checks built on the package manager and the application info. isInstalled uses
 * AppHolder's context, so it depends on AppHolder having been given the application first.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.AppHolder;
import app.utils.ChannelHelper;

/**
 * Facts about installed packages and this build: other apps installed, the channel, debuggable.
 */
public class PackageChecker {

    public static boolean isInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which turns into
            // false; from API 30 a package this app has not declared as visible also reads as not
            // installed.
            AppHolder.getInstance().getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getChannel(Application application) {
        // ChannelHelper does the lookup; this method only supplies the key "UMENG_CHANNEL".
        return ChannelHelper.INSTANCE.getChannelCode(application, "UMENG_CHANNEL");
    }

    public static boolean isDebugEnv(Context context) {
        // FLAG_DEBUGGABLE mirrors the manifest's debuggable attribute, which debug builds set.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
