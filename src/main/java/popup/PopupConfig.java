/*
 * Mutable popup settings with public fields and defaults, set directly by callers with no
 * validation. Several flags use boxed Boolean rather than boolean, so assigning null to one makes
 * any read that unboxes it throw NullPointerException.
 */
package popup;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import androidx.lifecycle.j_2;

import animator.PopupAnimator;

import app.popup.PopupAnimation;
import app.popup.Side;

import app.ui.popup.PopupListener;

import java.util.ArrayList;

public class PopupConfig {
    /**
     * Left null unless a caller assigns it.
     */
    public j_2 lifecycleOwner;

    public PopupAnimation popupAnimation = null; //内置动画
    public PopupAnimator shadowAnimator=null;//自定义动画
    public Boolean isLightStatusBar = false;
    public Boolean hasStatusBar = true;//false则全屏
    public Boolean hasNavigationBar = true;//false则隐藏导航栏
    public Boolean hasStatusBarShadow = false;//是否有状态栏阴影
    public Boolean hasShadowBackground = true;//是否显示Popup的阴影背景
    public int statusBarLightMode = 0;       //状态栏模式 >0:亮色状态栏 <0:暗色状态栏 0:使用全局默认值
    public int navBarLightMode = 0;          //导航栏模式 >0:亮色导航栏 <0:暗色导航栏 0:使用全局默认值
    public boolean fullScreenEnabled = false;
    public boolean keepScreenOn = false;
    public boolean enableDefaultFlags = true; //false时窗口不获取焦点
    public boolean   clipChildren=true;
    public boolean fitsHorizontalInsets = false;
    public boolean autoOpen = false;
    public boolean isFocusable = false;
    public boolean isOverlayWindow = false; //是否为全局弹窗
    public boolean isHighlight = false;
    public boolean isLoading = false;
    public boolean isAnimated = false;
    public boolean isTouchable = false;

    //为true时窗口添加FLAG_ALT_FOCUSABLE_IM
    public Boolean isDismissOnBack = false;
    /**
     * No list is created by default, so readers get null until one is assigned.
     */
    public ArrayList<Rect> excludeRects;

    public int maxWidth;
    public int maxHeight;
    public int popupWidth;
    public int popupHeight;
    public int animationDuration = -1;
    public int offsetX, offsetY;//x，y方向上的偏移
    public PointF touchPoint; //手指触摸点的坐标
    public float popupRadius = 15;
    //默认没有等待显示
    public Boolean hasPendingShow = false;
    //默认点击空白关闭
    public Boolean dismissOnTouchOutside = true;
    //是否启动拖拽
    public Boolean enableDrag = true;
    public Boolean enableShadow = true;
    //是否开启动画
    public Boolean enableAnimation = true;
    public PopupListener popupListener;
    public Side popupPosition = null;

    public View targetView;
    /**
     * Needs targetView to be non-null and already measured, since size comes from the measured
     * width and height. For example, a view at window position (40, 100) measured at 200x50 gives
     * Rect(40, 100, 240, 150). Before measuring, the size is 0 and the rect is empty.
     */
    public Rect getAnchorBounds(){
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + targetView.getMeasuredWidth(),location[1]+targetView.getMeasuredHeight());
    }

    public int popupGravity = 0;

    /**
     * Both colors default to Color.TRANSPARENT (0). The dialog reads a navigation color of 0 as a
     * request for the global default, but applies the status bar color exactly as given.
     */
    public int statusBarColor = Color.TRANSPARENT;
    public int navigationBarColor = Color.TRANSPARENT;
    public boolean autoFocusEditText = true;
}
