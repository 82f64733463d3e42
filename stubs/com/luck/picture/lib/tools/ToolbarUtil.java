// Stand-in for PictureSelector 2.0.x (com.luck.picture.lib.tools.ToolbarUtil): status bar height.
package com.luck.picture.lib.tools;

import android.content.Context;

public class ToolbarUtil {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
