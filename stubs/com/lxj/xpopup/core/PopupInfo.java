// Stand-in for XPopup 2.x (com.lxj.xpopup.core.PopupInfo): the settings the Builder collects for
// one pop-up.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Has no logic of its own: each Builder call writes one field, and BasePopupView and its
 * subclasses read the fields when the pop-up is shown.
 */
public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean autoDismiss = true;
    public Boolean hasShadowBg = true;
    public View atView;
    public PopupAnimation popupAnimation;
    public int maxWidth;
    public int maxHeight;
    public int offsetY;
    public float borderRadius = 15;
    public int animationDuration = 300;
    public Boolean enableDrag = true;
    public boolean moveUpToKeyboard = true;
    public boolean isDestroyOnDismiss;
    public boolean isRequestFocus = true;
    public boolean enableShowWhenAppBackground;
    public boolean keepScreenOn;
    public boolean hasStatusBar = true;
    public boolean hasNavigationBar = true;
    public int isLightStatusBar;
    public int isLightNavigationBar;
    public int statusBarBgColor;
    public int navigationBarColor;
    public XPopupCallback xPopupCallback;
}
