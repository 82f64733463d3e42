package app.ui.dialog;

import a9.b_2.b_3;

import app.screen.DensityUtils;
import app.ui.popup.CancelListener;
import app.ui.popup.ImageViewerListener;
import app.ui.popup.ItemSelectListener;
import app.ui.popup.PositiveListener;
import app.user.UserManager;
import app.util.MapUtils;
import app.util.PackageChecker;
import app.util.ToastHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import c.j0_2;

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
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that build and show popups. Every call builds a new popup, except the loading
 * popup, which is cached in loadingView.
 */
public class DialogHelper {
    /**
     * Shared by all callers. Only the first showLoading creates it, and later calls reshow this
     * same instance.
     */
    public static LoadingPopupView loadingView;

    /**
     * 对话气泡
     */
    public static void showChatBubble(Context context, View view, String content) {
        new b_3(context)
                .Z(true)
                .F(view)
                .S(false)
                .n0(com.lxj.xpopup.util.h_2.p(context, 25f))
                .r(new ChatDialog(context, content))
                .N();
    }

    /**
     * 对话气泡
     */
    public static void showChatMain(Context context, View view, ChatListener listener) {
        BubbleAttachPopupView dialog = (BubbleAttachPopupView) new b_3(context)
                .F(view)
                .S(false)
                .n0(com.lxj.xpopup.util.h_2.p(context, 25f))
                .r(new ChatMainDialog(context, listener)
                        .Y(com.lxj.xpopup.util.h_2.p(context, 8f))
                        .W(com.lxj.xpopup.util.h_2.p(context, 8f)))
                .N();
        // The bubble closes itself after 8000 ms (8 s). dismissBubble handles the case where it is
        // already closed by then.
        new Handler().postDelayed(() -> dismissBubble(dialog), 8000);
    }

    /**
     * 隐藏loading框
     */
    public static void dismissLoading() {
        // Before the first showLoading there is no view, so this does nothing.
        if (null != loadingView) {
            loadingView.s();
        }
    }

    /**
     * 隐藏气泡
     */
    public static void dismissBubble(BubbleAttachPopupView bubble) {
        // Checks for null at each step and checks isShowing, so a null bubble or one already
        // closed is left alone.
        if (null != bubble && null != bubble.m && bubble.m.isShowing()) {
            bubble.m.dismiss();
        }
    }

    /**
     * 退出登录确认框
     */
    public static void showLogoutConfirm(Context context, ConfirmListener listener) {
        new b_3(context)
                .Z(false)
                .p("退出登录", "您确定退出登录吗？", null, "确定",
                        new PositiveListener() {
                            @Override
                            public void onPositive() {
                                // Logout runs before the caller's onConfirm, so the listener
                                // already sees the logged-out state.
                                UserManager.getInstance().logout();
                                listener.onConfirm();
                            }
                        }, null, false)
                .N();
    }

    /**
     * 首页活动弹框
     */
    public static void showAdvMain(Activity activity, AdvMainListener listener, List<AdvImage> images) {
        new b_3(activity)
                .o0(d9.c_2.TranslateAlphaFromTop)
                .b(500)
                .N(false)
                .r(new AdvMainDialog(activity, listener, images))
                .N();
    }

    public static void showImageViewer(Context context, int index, List<Object> images, ImageView imageView) {
        new b_3(context)
                .t(imageView, index, images, true, true, -1, -1, -1, false, Color.rgb(32, 36, 46), new ImageViewerListener() {
                    @Override
                    public void onImageChanged(@j0_2 ImageViewerPopupView popupView, int position) {

                    }
                }, new com.lxj.xpopup.util.e_2(R.drawable.ic_default_image), null)
                .N();
    }

    /**
     * 普通提示框
     */
    public static void showAlert(Context context, String content, String title) {
        new b_3(context)
                .Z(false)
                .p(title, content, null, "确定", null, null, true)
                .N();
    }

    public static void showAdv(Activity activity, DecorateListener listener, DialogBean bean) {
        // bean must not be null, because getType is read without a check. Type 0 opens AdvDialog
        // and any other value opens DecorateDialog.
        if (bean.getType() == 0) {
            new b_3(activity)
                    .o0(d9.c_2.TranslateAlphaFromTop)
                    .b(500)
                    .r(new AdvDialog(activity, listener, bean))
                    .N();
        } else {
            new b_3(activity)
                    .o0(d9.c_2.ScrollAlphaFromTop)
                    .b(500)
                    .j0(true)
                    .N(false)
                    .r(new DecorateDialog(activity, listener, bean))
                    .N();
        }
    }

    /**
     * 进入建模提示框
     */
    public static void showDoorModelTip(Context context, ConfirmListener listener) {
        new b_3(context)
                .N(false)
                .o0(d9.c_2.ScrollAlphaFromTop)
                .r(new DoorModelTipDialog(context, listener))
                .N();
    }

    /**
     * loading框
     */
    public static void showLoading(Context context) {
        // The first call creates and caches the popup. Later calls reshow the cached one, whatever
        // Context they pass.
        if (null == loadingView) {
            loadingView = (LoadingPopupView) new b_3(context)
                    .M(false)
                    .B("加载中").N();
        } else {
            loadingView.N();
        }
    }

    /**
     * 友情提示
     */
    public static void showPrivacyConfirm(Context context, ConfirmListener listener) {
        new b_3(context)
                .Z(false)
                .p("温馨提示",
                        "进入乐宅装修App前，需要同意隐私协议，否则将退出应用",
                        "退出应用",
                        "同意并继续",
                        new PositiveListener() {
                            @Override
                            public void onPositive() {
                                listener.onConfirm();
                            }
                        },
                        new CancelListener() {
                            @Override
                            public void onCancel() {
                                listener.cancel();
                            }
                        }, false)
                .N();
    }

    /**
     * 提示框
     */
    public static void showPermissionAlert(Context context, String permissionName, PositiveListener positiveListener, CancelListener cancelListener) {
        // permissionName is used as the message text, not as the title.
        new b_3(context)
                .Z(false)
                .p("权限提示",
                        permissionName,
                        "取消",
                        "确定",
                        positiveListener,
                        cancelListener, false)
                .N();
    }

    /**
     * 权限准备说明
     */
    public static void showPermissionDialog(Context context, ConfirmListener listener) {
        new b_3(context)
                .N(false)
                .o0(d9.c_2.ScrollAlphaFromTop)
                .J(5f)
                .r(new PermissionDialog(context, listener))
                .N();
    }

    /**
     * splash 隐私政策确认 Dialog
     */
    public static void showSplashPrivacy(Context context, ConfirmListener listener) {
        new b_3(context)
                .o0(d9.c_2.ScrollAlphaFromTop)
                .b(500)
                .N(false)
                .M(false)
                .J(DensityUtils.dp2px(context, 10.0))
                .r(new SplashPrivacyDialog(context, listener))
                .N();
    }

    public static void showResult(Context context, boolean success, ResultListener listener) {
        new b_3(context)
                .N(false)
                .o0(d9.c_2.ScrollAlphaFromTop)
                .r(new ResultDialog(context, success, listener))
                .N();
    }

    public static void showMapChooser(Context context, String poiName, String poiAddress) {
        List<String> maps = new ArrayList<>();
        // Only installed apps are offered, in this fixed order. The labels also serve as keys in
        // onItemSelected.
        if (PackageChecker.isInstalled("com.baidu.BaiduMap")) {
            maps.add("百度地图");
        }
        if (PackageChecker.isInstalled("com.autonavi.minimap")) {
            maps.add("高德地图");
        }
        if (PackageChecker.isInstalled("com.tencent.map")) {
            maps.add("腾讯地图");
        }
        // With no navigation app installed, a toast is shown instead of the chooser and nothing
        // else happens.
        if (maps.size() == 0) {
            ToastHelper.makeText(context, "手机未安装导航软件").show();
            return;
        }
        // Read once when the chooser opens, so every branch gets the same map info.
        MapInfo mapInfo = UserManager.getInstance().getMapInfo();
        new b_3(context)
                .G(true)
                .N(false)
                .g("请选择导航地图",
                        maps.toArray(new String[maps.size()]),
                        null, -1,
                        new ItemSelectListener() {
                            @Override
                            public void onItemSelected(int position, String item) {
                                // Matches on label text, so these strings must stay identical to
                                // the ones added above.
                                if (item.equals("百度地图")) {
                                    MapUtils.openBaiduNavigation(context, mapInfo, poiName, poiAddress);
                                } else if (item.equals("高德地图")) {
                                    MapUtils.openAmapNavigation(context, mapInfo, poiName, poiAddress);
                                } else if (item.equals("腾讯地图")) {
                                    MapUtils.openQqNavigation(context, mapInfo, poiName, poiAddress);
                                }
                            }
                        })
                .N();
    }

    /**
     * Only the position is reported and the value is dropped, so position must index the caller's
     * maps array.
     */
    public static void showTestEnvPicker(Context context, OnSelectListener listener, int checkId, String[] maps) {
        new b_3(context)
                .Z(true)
                .k("请选择测试环境", maps, null,
                        checkId, new ItemSelectListener() {
                            @Override
                            public void onItemSelected(int position, String value) {
                                listener.onSelect(position);
                            }
                        })
                .N();
    }

    /**
     * Same as the test picker: the listener gets the index into stores, not the label.
     */
    public static void showStorePicker(Context context, OnSelectListener listener, int checkId, String[] stores) {
        new b_3(context)
                .g("切换门店", stores, null, checkId, new ItemSelectListener() {
                    @Override
                    public void onItemSelected(int position, String value) {
                        listener.onSelect(position);
                    }
                })
                .N();
    }

    public static void showShared(Context context, ShareCallback callback){
        new b_3(context)
                .O(true)
                .r(new SharedDialog(context, callback))
                .N();
    }

}
