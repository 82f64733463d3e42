/*
 * Loads the URL from the "webUrl" extra into an ObserveWebView under a fixed title. tel links go
 * to the dialer, and a page's file input is answered with an image picker. When the page asks for
 * a file, handleFileChooser stores the WebView callback and opens the picker at once if camera
 * permission is held. Otherwise it first shows an explanation dialog and requests camera and
 * storage. openImageChooser starts the picker under FILE_CHOOSER_REQUEST, and onActivityResult
 * hands that result to onFileChooserResult, which delivers the URIs or null and clears the
 * callback. onDestroy destroys the view and clears cookies and web storage.
 */
package com.valmetor.module_web.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.base.widget.ObserveWebView;
import com.valmetor.module_web.R;
import com.valmetor.widget.base.BaseInfoAc;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.ui.dialog.DialogHelper;

import imageconfig.ImageLoaderConfig;

import imageloader.ImageDisplayer;

import java.util.Map;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import app.util.Logger;

import com.base.utils.permission.Permission;
import com.base.utils.permission.PermissionCallback;
import com.base.utils.permission.PermissionHelper;
import com.base.utils.permission.PermissionResult;

import app.util.AppRouter;
import app.util.ImageLoader2;
import app.util.ToastHelper;

@Route(path = "/module_web/ChatAc")
public class ChatAc extends BaseInfoAc {

    /**
     * Assigned by ChatAc_ViewBinding from the view with id webView; onDestroy skips its cleanup
     * while this is null.
     */
    @BindView(R.id.webView)
    ObserveWebView webView;

    public String            url;
    /**
     * Pending answer to the page's file input. Every path that fills it ends by delivering a value
     * or null and clearing the field.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public ValueCallback<Uri>   pendingUri;
    /**
     * Request code that ties the picker's result back to onActivityResult and onFileChooserResult.
     */
    public static final int FILE_CHOOSER_REQUEST = 10000;
    public void handleFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Stored before the permission branch so the asynchronous dialog and permission callbacks
        // can answer it later through the static helpers.
        this.filePathCallback = filePathCallback;
        // 判断权限 没有就去申请 有就打开图片选择
        if (PermissionHelper.isGranted(this, Manifest.permission.CAMERA)) {
            openImageChooser();
        } else {
            // Without the camera grant, an explanation dialog comes first, and only its confirm
            // button starts the system request for camera and storage together.
            DialogHelper.showPermissionAlert(this, getResources().getString(R.string.Permission_chat), new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    PermissionHelper.with(ChatAc.this)
                            .permissions(Permission.Group.CAMERA_AND_STORAGE)
                            .request(new PermissionCallback() {
                                @Override
                                public void onResult(Map<String, ? extends PermissionResult> map) {
                                    // Only the camera entry decides. For example, {CAMERA: GRANT,
                                    // storage: DENIED} still opens the picker, while a missing
                                    // camera entry counts as refused.
                                    if (map.get(Manifest.permission.CAMERA) == PermissionResult.GRANT)
                                        launchImageChooser(ChatAc.this);
                                    else {
                                        // Refused: the page receives null for this request and the
                                        // stored callback is dropped.
                                        getFilePathCallback(ChatAc.this).onReceiveValue(null);
                                        setFilePathCallback(ChatAc.this, null);
                                    }
                                }
                            });
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    // Dismissing the dialog answers the page the same way as a refused permission.
                    getFilePathCallback(ChatAc.this).onReceiveValue(null);
                    setFilePathCallback(ChatAc.this, null);
                }
            });
        }
    }
    /**
     * Static helpers that the anonymous callbacks use to reach the picker and the callback field.
     */
    public static void launchImageChooser(ChatAc activity) {
        activity.openImageChooser();
    }
    public static ValueCallback<Uri[]> getFilePathCallback(ChatAc activity) {
        return activity.filePathCallback;
    }
    public static ValueCallback<Uri[]> setFilePathCallback(ChatAc activity, ValueCallback<Uri[]> valueCallback) {
        return activity.filePathCallback = valueCallback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_web1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are left to the superclass call above.
        if (requestCode == FILE_CHOOSER_REQUEST) {
            // With nothing pending, a late or repeated picker result is ignored.
            if (pendingUri == null && filePathCallback == null) {
                return;
            }
            Uri result = null;

            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }

            // The Uri[] callback takes priority. onFileChooserResult reads the Intent itself and
            // may return several URIs, while result above holds only data.getData().
            if (filePathCallback != null) {
                onFileChooserResult(requestCode, resultCode, data);
            } else if (pendingUri != null) {
                pendingUri.onReceiveValue(result);
                pendingUri = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup is skipped if the view was never bound.
        if (webView != null) {
            webView.destroy();
            CookieSyncManager.createInstance(getApplicationContext());
            CookieManager cm = CookieManager.getInstance();
            // Removes session cookies, then all cookies, flushes the change, and deletes all web
            // storage. CookieManager and WebStorage are app-wide instances, so this clears them
            // for every WebView in the app, not just this one.
            cm.removeSessionCookies(null);
            cm.removeAllCookie();
            cm.flush();
            WebStorage.getInstance().deleteAllData();
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("在线顾问");
        // Null if the launcher left out the extra; it is passed unchanged to the loads below.
        url = getIntent().getStringExtra("webUrl");

        // Installs this loader in the shared ImageLoaderConfig on each launch, replacing whatever
        // was set before. Images then go through ImageLoader2 with its default.
        ImageLoaderConfig.getInstance().setImageLoader(new ImageDisplayer() {
            @Override
            public void displayImage(Context applicationContext, String str, ImageView imageView) {
                ImageLoader2.getInstance().loadImageWithDefault(imageView, str);
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        //H5缓存
        webSettings.setAppCacheEnabled(true);
        //设置混合模式：不允许Https页面加载Http资源
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        //设置缓存路径
        String cacheDirPath = getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(cacheDirPath);

        // Page loads bypass the HTTP cache and go to the network each time.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // With these three flags off, pages cannot read local files through file URLs.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Puts the fixed token in front of the system user agent, giving a string such as
        // "valmetor_1.4.0 Mozilla/5.0 ...".
        webSettings.setUserAgentString("valmetor_1.4.0 " + webSettings.getUserAgentString());
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        // The analytics SDK hook receives each URL just before the WebView loads it, both here and
        // in shouldOverrideUrlLoading.
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //根据URL进行一些判断做一些自定义的操作,比如拨打电话
                Uri uri = Uri.parse(url);
                Logger.error("打印Scheme" + uri.getScheme() + "==" + url);
                // Any scheme containing "tel" is handled here. For example, "tel:12345" splits on
                // "tel:" into ["", "12345"], so "12345" goes to the dialer. A URL with "tel:"
                // twice splits into three parts and is consumed without a call.
                if (uri.getScheme().contains("tel")) {
                    String[] split = url.split("tel:");
                    if (split.length == 2) {
                        AppRouter.callPhoneNumber(ChatAc.this, split[1]);
                    }
                    // Returning true keeps the WebView from trying to load the tel URL itself.
                    return true;
                } else {
                    // Other links are passed through the hook, loaded explicitly, and false is
                    // returned.
                    JSHookAop.loadUrl(view, url);
                    view.loadUrl(url);
                    return false;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true takes ownership of the callback, so handleFileChooser's paths
                // must answer it.
                handleFileChooser(webView, filePathCallback, fileChooserParams);
                return true;
            }

        });
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void onFileChooserResult(int requestCode, int resultCode, Intent data) {
        // Returns without effect for a foreign request code or when no callback is waiting.
        if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) {
            return;
        }

        Uri[] results = null;

        // A cancelled picker or a missing Intent leaves results null, which the page sees as no
        // file chosen.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            android.content.ClipData clipData = data.getClipData();

            // Multiple picks arrive as ClipData, one Uri per item; for example, three picked
            // images give an array of three.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    android.content.ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // A data string overrides the ClipData array. For example, two ClipData items plus a
            // data string yield only the one parsed Uri.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }

        // Answered once, then dropped so the next chooser request starts clean.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }
    /**
     * 选择图片
     */
    public final void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_REQUEST);
    }
}
