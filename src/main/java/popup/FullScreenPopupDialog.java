/*
 * Shows a popup view inside a Dialog window that is made full-screen and transparent. It
 * configures overlay type, focus and the status and navigation bars from settings read through
 * popupView.a_5. attachPopupView must run before the dialog is created, because onCreate returns
 * early while popupView is null. onCreate sets up the window and then installs the popup as the
 * content view, and each focus change applies the bar modes again.
 */
package popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import defaults.PopupDefaults;

import annotation.NonNull;

import com.lxj.xpopup.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.util.KeyboardUtils;
import com.lxj.xpopup.util.XPermission;

import app.popup.VisibilityState;

public class FullScreenPopupDialog extends Dialog {
    public BasePopupView popupView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If any of these is missing, onCreate stops right after super.onCreate, and no content
        // view is set.
        if (getWindow() == null || popupView == null || popupView.a_5 == null) return;
        // The overlay window type is used only when the setting asks for it and the XPermission
        // check passes. API 26 and above need TYPE_APPLICATION_OVERLAY, while older releases use
        // TYPE_SYSTEM_ALERT.
        if (popupView.a_5.isOverlayWindow && XPermission.p(getContext()).w()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }

        if (popupView.a_5.keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Zero decor padding, a transparent pixel format, match-parent size and layout-fullscreen
        // flags together let the popup fill the whole window, including the area behind the status
        // bar.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().getAttributes().format = PixelFormat.TRANSPARENT;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // This call replaces every system UI flag rather than adding to them, which is why the
        // bar-mode methods that OR flags in run later.
        getWindow().getDecorView().setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setBackgroundDrawable(null);
        //取消透明状态栏和透明导航栏
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // getNavigationBarColor falls back to the global default. The color is applied only when
        // the result is not transparent; otherwise the window keeps its own navigation bar color.
        int navColor = getNavigationBarColor();
        if (navColor != Color.TRANSPARENT) {
            getWindow().setNavigationBarColor(navColor);
        }
        // The window must draw system bar backgrounds for the status and navigation bar colors set
        // here to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // With default flags off, the window is made non-focusable, and when isDismissOnBack is
        // also set it gets FLAG_ALT_FOCUSABLE_IM as well. With default flags on, only
        // isDismissOnBack matters, and it adds FLAG_ALT_FOCUSABLE_IM alone.
        if (!popupView.a_5.enableDefaultFlags) {
            setWindowFlag(popupView.a_5.isDismissOnBack ? WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE : WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, true);
        } else if (popupView.a_5.isDismissOnBack) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, true);
        }
        // These must run after the flag replacement above, because they read the current
        // visibility bits and add or clear single flags.
        applyStatusBarMode();
        applyNavigationBarMode();
        setContentView(popupView);
    }

    public final int getNavigationBarColor() {
        // A configured value of Color.TRANSPARENT (0) counts as unset and yields
        // PopupDefaults.getNavigationBarColor().
        return popupView.a_5.navigationBarColor == Color.TRANSPARENT ? PopupDefaults.getNavigationBarColor() : popupView.a_5.navigationBarColor;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Bar modes are applied again on every focus change, whether focus is gained or lost. The
        // popup-side calls run only when focus is gained while popupView.j is true and popupView.f
        // equals VisibilityState.Show.
        super.onWindowFocusChanged(hasFocus);
        applyStatusBarMode();
        applyNavigationBarMode();
        if (hasFocus && popupView != null
                && popupView.j
                && popupView.f == VisibilityState.Show) {
            popupView.A();
            KeyboardUtils.g(popupView);
        }
    }
    public void applyNavigationBarMode() {
        if (!popupView.a_5.hasNavigationBar) { //false则隐藏导航栏
            hideNavigationBar();
        }
        int navigationBarMode = popupView.a_5.navBarLightMode;
        // Mode sign: above 0 sets the light navigation bar flag, below 0 clears it, and 0 uses the
        // global default. If that default is also 0, nothing changes. For example, -1 clears only
        // the light flag and leaves the other bits. The flag needs API 26 or above.
        if (navigationBarMode == 0) {
            //使用全局默认值
            navigationBarMode = PopupDefaults.navigationBarLightMode;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && navigationBarMode != 0) {
            View decorView = getWindow().getDecorView();
            int ui = decorView.getSystemUiVisibility();
            if (navigationBarMode > 0) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            decorView.setSystemUiVisibility(ui);
        }
    }

    public void hideNavigationBar() {
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        // Only the decor's direct children are scanned. A child without an id is skipped, and one
        // whose resource entry name is "navigationBarBackground" is made invisible before the
        // immersive hide flags are added.
        int childCount = decor.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = decor.getChildAt(i);
            int id = child.getId();
            if (id != View.NO_ID) {
                if ("navigationBarBackground".equals(getResourceName(id))) {
                    child.setVisibility(View.INVISIBLE);
                }
            }
        }
        //沉浸式隐藏导航栏
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public final String getResourceName(int id) {
        // getResourceEntryName throws when the id has no resource entry. In that case "" is
        // returned, so the caller's name comparison simply fails.
        String result = "";
        try {
            result = getContext().getResources().getResourceEntryName(id);
        } catch (Exception ignore) {
        }
        return result;
    }


    public final void applyStatusBarMode() {
        // When hasStatusBar is false, only the fullscreen flags are added, and the light mode and
        // statusBarColor are skipped entirely.
        if (!popupView.a_5.hasStatusBar) { //false则全屏
            //真全屏
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            int hideFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(decorView.getSystemUiVisibility() | hideFlags);
        } else {
            int statusBarMode = popupView.a_5.statusBarLightMode;
            if (statusBarMode == 0) {
                //使用全局默认值
                statusBarMode = PopupDefaults.statusBarLightMode;
            }

            // statusBarColor is applied only inside this branch. When the mode resolves to 0, or
            // the API level is below 23, the status bar keeps the transparent color set in
            // onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && statusBarMode != 0) {
                View decorView = getWindow().getDecorView();
                int ui = decorView.getSystemUiVisibility();

                if (statusBarMode > 0) {
                    ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(ui);
                //状态栏颜色
                getWindow().setStatusBarColor(popupView.a_5.statusBarColor);
            }
        }
    }

    public FullScreenPopupDialog(@NonNull Context context) {
        // Uses the popup library's transparent dialog style.
        super(context, R.style._XPopup_TransparentDialog);
    }

    /**
     * Read-modify-write of the window flags, pushed back with setAttributes so the change takes
     * effect. For example, bits = FLAG_NOT_FOCUSABLE with on = false clears just that bit.
     */
    public void setWindowFlag(final int bits, boolean on) {
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        getWindow().setAttributes(winParams);
    }

    public FullScreenPopupDialog attachPopupView(BasePopupView popupView) {
        // A view can have only one parent, and setContentView would throw IllegalStateException if
        // the popup were still attached elsewhere, so it is detached first. Returns this for
        // chaining.
        if (popupView.getParent() != null) {
            ((ViewGroup)popupView.getParent()).removeView(popupView);
        }
        this.popupView = popupView;
        return this;
    }
}
