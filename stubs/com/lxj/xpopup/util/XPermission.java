// Stand-in for XPopup 2.x (com.lxj.xpopup.util.XPermission): the overlay-permission check the app
// uses.
package com.lxj.xpopup.util;

import android.content.Context;
import android.provider.Settings;

public final class XPermission {
    private final Context context;

    private XPermission(Context context) {
        this.context = context;
    }

    public static XPermission create(Context context, String... permissions) {
        return new XPermission(context);
    }

    public boolean isGrantedDrawOverlays() {
        return Settings.canDrawOverlays(context);
    }
}
