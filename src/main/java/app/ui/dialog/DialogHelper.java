/*
 * Static helpers that build and show the app's popups through the XPopup builder: confirm and
 * alert boxes, custom dialogs, chat bubbles, pick lists, an image viewer and a loading indicator.
 * Each show method builds a fresh XPopup.Builder, sets its options and calls show, handing the
 * caller's listener to the dialog so the user's choice flows back to the caller. The only shared
 * state is the static loadingView, which showLoading creates or reshows and dismissLoading hides,
 * so those two are meant to be used as a pair. showChatMain also schedules its own dismissal
 * through dismissBubble.
 */
package app.ui.dialog;

import com.lxj.xpopup.XPopup;

import com.base.utils.DensityUtils;
import user.UserManager;
import app.util.MapUtils;
import app.util.PackageChecker;
import app.util.ToastHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.valmetor.library_base.base_api.res_data.MapInfo;
import com.valmetor.library_base.bean.AdvImage;
import com.valmetor.library_base.bean.DialogBean;
import com.valmetor.widget.R;
import com.valmetor.widget.dialog.AdvDialog;
import com.valmetor.widget.dialog.AdvMainDialog;
import com.valmetor.widget.dialog.ChatDialog;
import com.valmetor.widget.dialog.ChatMainDialog;
import com.valmetor.widget.dialog.DecorateDialog;
import com.valmetor.widget.dialog.DoorModelTipDialog;
import com.valmetor.widget.dialog.PermissionDialog;
import com.valmetor.widget.dialog.ResultDialog;
import com.valmetor.widget.dialog.SharedDialog;
import com.valmetor.widget.dialog.SplashPrivacyDialog;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogHelper {
    /**
     * Shared by all callers. showLoading creates it, and later calls with the same Context reshow
     * this same instance.
     */
    public static LoadingPopupView loadingView;

    /**
     * 对话气泡
     */
    public static void showChatBubble(Context context, View view, String content) {
        // Asks XPopup to destroy the popup once dismissed, so every call builds a new ChatDialog;
        // offsetY places the bubble 25 dp, converted to pixels, from the anchor view.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .atView(view)
                .hasShadowBg(false)
                .offsetY(XPopupUtils.dp2px(context, 25f))
                .asCustom(new ChatDialog(context, content))
                .show();
    }

    /**
     * 对话气泡
     */
    public static void showChatMain(Context context, View view, ChatListener listener) {
        // The cast keeps a handle that can later be passed to dismissBubble, and it assumes the
        // popup built around ChatMainDialog is a BubbleAttachPopupView; the arrow is 8 by 8 dp,
        // converted to pixels.
        BubbleAttachPopupView dialog = (BubbleAttachPopupView) new XPopup.Builder(context)
                .atView(view)
                .hasShadowBg(false)
                .offsetY(XPopupUtils.dp2px(context, 25f))
                .asCustom(new ChatMainDialog(context, listener)
                        .setArrowWidth(XPopupUtils.dp2px(context, 8f))
                        .setArrowHeight(XPopupUtils.dp2px(context, 8f)))
                .show();
        // Auto-hides the bubble 8000 ms (8 s) later; dismissBubble skips it if it is already
        // closed. new Handler() binds to the calling thread's Looper, so this method must run on a
        // thread that has one, normally the main thread.
        new Handler().postDelayed(() -> dismissBubble(dialog), 8000);
    }

    /**
     * 隐藏loading框
     */
    public static void dismissLoading() {
        // Does nothing before the first showLoading call; after that it dismisses the cached
        // popup, whichever Context created it.
        if (null != loadingView) {
            loadingView.dismiss();
        }
    }

    /**
     * 隐藏气泡
     */
    public static void dismissBubble(BubbleAttachPopupView bubble) {
        // Each check guards a later step, so calling this twice, with null, or after the user
        // already closed the bubble does nothing.
        if (null != bubble && null != bubble.dialog && bubble.dialog.isShowing()) {
            bubble.dialog.dismiss();
        }
    }

    /**
     * 退出登录确认框
     */
    public static void showLogoutConfirm(Context context, ConfirmListener listener) {
        // Passing null as the cancel text and cancel listener keeps the default cancel button,
        // which only closes the box without telling the listener; the trailing false keeps that
        // button visible.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(false)
                .asConfirm("退出登录", "您确定退出登录吗？", null, "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Logs the user out through UserManager before notifying the
                                // caller, so the listener already sees the logged-out state.
                                UserManager.getInstance().logout();
                                listener.onConfirm();
                            }
                        }, null, false)
                .show();
    }

    /**
     * 首页活动弹框
     */
    public static void showAdvMain(Activity activity, AdvMainListener listener, List<AdvImage> images) {
        // Touching outside does not close this popup, so closing is left to AdvMainDialog itself,
        // which reports through the listener; it enters with a 500 ms slide-and-fade from the top.
        new XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.TranslateAlphaFromTop)
                .animationDuration(500)
                .dismissOnTouchOutside(false)
                .asCustom(new AdvMainDialog(activity, listener, images))
                .show();
    }

    /**
     * Opens the viewer at index within images, starting from imageView, on a dark rgb(32, 36, 46)
     * background; the page-change callback is empty, so nothing is updated as the user swipes.
     * Images load through SmartGlideImageLoader with ic_default_image as the placeholder.
     */
    public static void showImageViewer(Context context, int index, List<Object> images, ImageView imageView) {
        new XPopup.Builder(context)
                .asImageViewer(imageView, index, images, true, true, -1, -1, -1, false, Color.rgb(32, 36, 46), new OnSrcViewUpdateListener() {
                    @Override
                    public void onSrcViewUpdate(@NonNull ImageViewerPopupView popupView, int position) {

                    }
                }, new SmartGlideImageLoader(R.drawable.ic_default_image), null)
                .show();
    }

    /**
     * 普通提示框
     */
    public static void showAlert(Context context, String content, String title) {
        // The trailing true hides the cancel button and no confirm listener is given, so the
        // single button only closes the alert.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(false)
                .asConfirm(title, content, null, "确定", null, null, true)
                .show();
    }

    /**
     * bean must not be null, since its type is read first. Type 0 picks AdvDialog, closable by an
     * outside touch; any other value picks DecorateDialog, which scrolls in, moves above the soft
     * keyboard and ignores outside touches.
     */
    public static void showAdv(Activity activity, DecorateListener listener, DialogBean bean) {
        if (bean.getType() == 0) {
            new XPopup.Builder(activity)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromTop)
                    .animationDuration(500)
                    .asCustom(new AdvDialog(activity, listener, bean))
                    .show();
        } else {
            new XPopup.Builder(activity)
                    .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                    .animationDuration(500)
                    .moveUpToKeyboard(true)
                    .dismissOnTouchOutside(false)
                    .asCustom(new DecorateDialog(activity, listener, bean))
                    .show();
        }
    }

    /**
     * 进入建模提示框
     */
    public static void showDoorModelTip(Context context, ConfirmListener listener) {
        // Outside touches are ignored, so the user has to answer inside DoorModelTipDialog, which
        // receives the listener.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .asCustom(new DoorModelTipDialog(context, listener))
                .show();
    }

    /**
     * loading框
     */
    public static void showLoading(Context context) {
        // The first call creates and caches the popup. Later calls with the same Context reshow
        // the cached one; a different Context gets a new popup.
        if (null == loadingView || loadingView.getContext() != context) {
            // Back presses are disabled, so the user cannot close it; dismissLoading does. The
            // cast result of show() becomes the cached instance.
            loadingView = (LoadingPopupView) new XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .asLoading("加载中").show();
        } else {
            loadingView.show();
        }
    }

    /**
     * 友情提示
     */
    public static void showPrivacyConfirm(Context context, ConfirmListener listener) {
        // Both buttons are wired here: the confirm label forwards to listener.onConfirm and the
        // cancel label to listener.cancel.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(false)
                .asConfirm("温馨提示",
                        "进入乐宅装修App前，需要同意隐私协议，否则将退出应用",
                        "退出应用",
                        "同意并继续",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                listener.onConfirm();
                            }
                        },
                        new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                listener.cancel();
                            }
                        }, false)
                .show();
    }

    /**
     * 提示框
     */
    public static void showPermissionAlert(Context context, String permissionName, OnConfirmListener positiveListener, OnCancelListener cancelListener) {
        // permissionName is shown as the body text, and the caller's XPopup listeners are passed
        // straight through for the two buttons.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(false)
                .asConfirm("权限提示",
                        permissionName,
                        "取消",
                        "确定",
                        positiveListener,
                        cancelListener, false)
                .show();
    }

    /**
     * 权限准备说明
     */
    public static void showPermissionDialog(Context context, ConfirmListener listener) {
        // The corner radius 5 goes to borderRadius as is, without the dp conversion that
        // showSplashPrivacy applies.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .borderRadius(5f)
                .asCustom(new PermissionDialog(context, listener))
                .show();
    }

    /**
     * splash 隐私政策确认 Dialog
     */
    public static void showSplashPrivacy(Context context, ConfirmListener listener) {
        // Outside touches and back presses are both disabled, so the user can only leave through
        // SplashPrivacyDialog's own controls; the 10 dp radius is converted to pixels first.
        new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .animationDuration(500)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .borderRadius(DensityUtils.dp2px(context, 10f))
                .asCustom(new SplashPrivacyDialog(context, listener))
                .show();
    }

    /**
     * success is handed to ResultDialog, which calls the three ResultListener methods; outside
     * touches are ignored.
     */
    public static void showResult(Context context, boolean success, ResultListener listener) {
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .asCustom(new ResultDialog(context, success, listener))
                .show();
    }

    /**
     * Lists only the map apps found installed, checked by package name in a fixed order. With none
     * installed it shows a toast and returns without a popup; if only the second and third
     * packages are present, maps holds two labels and the list shows two rows.
     */
    public static void showNavigation(Context context, String latitude, String longitude) {
        List<String> maps = new ArrayList<>();
        if (PackageChecker.isInstalled("com.baidu.BaiduMap")) {
            maps.add("百度地图");
        }
        if (PackageChecker.isInstalled("com.autonavi.minimap")) {
            maps.add("高德地图");
        }
        if (PackageChecker.isInstalled("com.tencent.map")) {
            maps.add("腾讯地图");
        }
        if (maps.size() == 0) {
            ToastHelper.makeText(context, "手机未安装导航软件").show2();
            return;
        }
        // Map info is read once when the list is built, not when a row is picked, and goes with
        // the target coordinates to the chosen MapUtils method.
        MapInfo mapInfo = UserManager.getInstance().getMapInfo();
        new XPopup.Builder(context)
                .enableDrag(true)
                .dismissOnTouchOutside(false)
                .asBottomList("请选择导航地图",
                        maps.toArray(new String[maps.size()]),
                        null, -1,
                        new com.lxj.xpopup.interfaces.OnSelectListener() {
                            @Override
                            public void onSelect(int position, String item) {
                                // Dispatch is by label, not position, because positions shift when
                                // an app is missing; each label here must match the one added
                                // above.
                                if (item.equals("百度地图")) {
                                    MapUtils.openBaiduNavigation(context, mapInfo, latitude, longitude);
                                } else if (item.equals("高德地图")) {
                                    MapUtils.openAmapNavigation(context, mapInfo, latitude, longitude);
                                } else if (item.equals("腾讯地图")) {
                                    MapUtils.openQqNavigation(context, mapInfo, latitude, longitude);
                                }
                            }
                        })
                .show();
    }

    /**
     * checkId marks the preselected row; only the row index reaches the caller's listener, the
     * label is dropped.
     */
    public static void showTestEnvPicker(Context context, OnSelectListener listener, int checkId, String[] maps) {
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCenterList("请选择测试环境", maps, null,
                        checkId, new com.lxj.xpopup.interfaces.OnSelectListener() {
                            @Override
                            public void onSelect(int position, String value) {
                                listener.onSelect(position);
                            }
                        })
                .show();
    }

    /**
     * Forwards only the index, like showTestEnvPicker, but shown as a bottom list and without
     * isDestroyOnDismiss.
     */
    public static void showStorePicker(Context context, OnSelectListener listener, int checkId, String[] stores) {
        new XPopup.Builder(context)
                .asBottomList("切换门店", stores, null, checkId, new com.lxj.xpopup.interfaces.OnSelectListener() {
                    @Override
                    public void onSelect(int position, String value) {
                        listener.onSelect(position);
                    }
                })
                .show();
    }

    /**
     * callback is handed to SharedDialog, and autoDismiss(true) is set on the builder.
     */
    public static void showShared(Context context, ShareCallback callback){
        new XPopup.Builder(context)
                .autoDismiss(true)
                .asCustom(new SharedDialog(context, callback))
                .show();
    }

}
