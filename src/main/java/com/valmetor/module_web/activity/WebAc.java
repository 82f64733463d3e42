/*
 * Hosts a web page in an AgentWeb-managed WebView. It reads the URL and display flags from the
 * launching intent, appends platform, channel and device query parameters, syncs a cookie, then
 * loads the page with a JavaScript bridge named android. setupTitleBar, reached through
 * onComplete, reads topBar, lineView, dividerBar and webView, and initWebView assigns all four, so
 * initWebView has to run first. File-chooser requests from the page go through a camera-permission
 * check to an image picker. The result returns in onActivityResult and is passed to the stored
 * callback, which is then cleared. The title bar either overlays the page and turns opaque once it
 * scrolls off the top, or sits above the page with the WebView pushed down by its height.
 */
package com.valmetor.module_web.activity;

import app.util.Logger;
import app.ui.dialog.DialogHelper;
import app.ui.dialog.ShareCallback;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.base.utils.DensityUtils;
import app.util.ToastHelper;
import app.util.UrlHelper;
import app.util.WeChatShare;
import app.utils.ChannelHelper;
import app.utils.SharedPrefsHelper;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.base.widget.ObserveWebView;
import com.valmetor.module_web.R;
import com.valmetor.module_web.R2;
import com.valmetor.module_web.WebLayout;
import com.valmetor.widget.base.BaseInfoAc;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebViewClient;
import com.luck.picture.lib.tools.ToolbarUtil;

import java.util.Map;

import com.base.utils.permission.Permission;
import com.base.utils.permission.PermissionCallback;
import com.base.utils.permission.PermissionHelper;
import com.base.utils.permission.PermissionResult;

@Route(path = "/module_web/Web")
public class WebAc extends BaseInfoAc {
    /**
     * Shared by openImageChooser and the checks in onActivityResult and handleFileResult; results
     * under any other request code never reach the page's file callback.
     */
    public static final int REQUEST_FILE_CHOOSER = 10000;  // 文件选择的请求码
    @BindView(R2.id.parent)
    LinearLayout parent;
    @BindView(R2.id.fl_title)
    FrameLayout fl_title;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.tv_operate)      TextView       tv_operate;
    @BindView(R2.id.iv_back)         ImageView      iv_back;
    @BindView(R2.id.iv_share)        ImageView      iv_share;
    /**
     * Holds the raw intent URL at first; initWebView then rewrites it with the appended query
     * string, so getWebUrl returns the rewritten value from that point on.
     */
    public          String                 webUrl;
    /**
     * URL handed to both share actions; set to the final rewritten webUrl after loading starts.
     */
    public          String                 loadedUrl;
    public          AgentWeb               agentWeb;
    public          View                   topBar; // 顶部导航栏
    public          View                   lineView; // 分割线
    /**
     * Title supplied by the intent; when non-empty it replaces every page title. getStringExtra
     * can leave it null, which TextUtils.isEmpty treats like empty.
     */
    public          String                 titleString="";
    /**
     * Title passed to sharing; this default stays until a page title or titleString replaces it.
     */
    public          String                 title ="优居家标准化家装";
    public          View                   dividerBar;
    /**
     * True selects the overlay title bar that fades in on scroll; false stacks the bar above the
     * WebView.
     */
    public boolean isTitleStyle;
    public boolean canShare;  //是否显示分享
    public boolean canGoBack;  //是否返回显示
    public boolean topMarginApplied = false; // 标志来跟踪是否已经应用过顶部外边距
    public ObserveWebView webView;
    public          ValueCallback<Uri>    uploadMessage;  // 上传数据的回调对象
    /**
     * The page's pending file-chooser callback, kept from onShowFileChooser until a result, denial
     * or cancel is delivered; it is nulled each time so a later result cannot be delivered a
     * second time.
     */
    public          ValueCallback<Uri[]>  uploadMessageAboveL;
    @Override
    public int getLayoutId() {
        return R.layout.ac_web;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        setupTitleBar();
    }
    
    /**
     * URL overriding falls through to AgentWeb's default handling; page start is only logged.
     */
    public WebViewClient webViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info","BaseWebActivity onPageStarted");
        }
    };
    public com.just.agentweb.WebChromeClient webChromeClient = new com.just.agentweb.WebChromeClient() {  // 重写WebChromeClient类以支持文件选择
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true commits to calling filePathCallback later, which is why each path in
            // openFileChooser and handleFileResult ends by calling onReceiveValue, with null when
            // nothing was picked.
            WebAc.this.openFileChooser(webView, filePathCallback, fileChooserParams);
            return true;
        }
        @Override
        public void onReceivedTitle(WebView view, String receivedTitle) {
            super.onReceivedTitle(view, receivedTitle);
            // Runs for each page title. For example, with titleString "Offers" the header and
            // share title stay "Offers" whatever title the page reports.
            if (TextUtils.isEmpty(titleString)){
                title = receivedTitle;
                tv_title.setText(receivedTitle);
            }else {
                title = titleString;
                tv_title.setText(titleString);
            }
        }
    };
    /**
     * Builds the Uri array for the page. A multi-select with three clip items and no data string
     * yields three URIs. A single pick with a data string yields one URI and replaces any clip
     * list. A cancel or missing intent yields null, which the WebView takes as no file chosen.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void handleFileResult(int requestCode, int resultCode, Intent intent) {
        // Does nothing unless a callback is pending, so a stray result under this code is ignored.
        if (requestCode == REQUEST_FILE_CHOOSER && uploadMessageAboveL != null) {
            Uri[] results = null;

            if (resultCode == RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();

                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }

            uploadMessageAboveL.onReceiveValue(results);
            // Cleared so the same callback is never completed twice.
            uploadMessageAboveL = null;
        }
    }
    public final void openImageChooser() {
        // GET_CONTENT with the openable category and image type offers only images that can be
        // opened as streams; the chooser lets the user pick the app.
        Intent takePictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
        takePictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
        takePictureIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(takePictureIntent, "Image Chooser"), REQUEST_FILE_CHOOSER);
    }
    /**
     * Sets a fixed cookie on the current webUrl. initWebView calls this after rewriting the URL
     * and before AgentWeb loads it, so the cookie is bound to the final URL.
     */
    public final void syncCookies() {
        String url =getWebUrl();
        String cookies ="platform=19";
        //同步cookie
        AgentWebConfig.syncCookie(url,cookies);
    }
    public final String getWebUrl() {
        return webUrl;
    }
    /**
     * Stores the callback first so every branch, including the async permission paths, can
     * complete it. If the camera is already granted, the picker opens directly. Otherwise a
     * rationale dialog appears: confirm requests the camera-and-storage group, and cancel sends
     * null.
     */
    public void openFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        uploadMessageAboveL = filePathCallback;
        if (PermissionHelper.isGranted(this,Manifest.permission.CAMERA)){
            openImageChooser();
        }else {
            DialogHelper.showPermissionAlert(this,getResources().getString(R.string.Permission_chat), new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    PermissionHelper.with(WebAc.this)
                            .permissions(Permission.Group.CAMERA_AND_STORAGE)
                            .request(new PermissionCallback() {
                                @Override
                                public void onResult(Map<String, ? extends PermissionResult> resultMap) {
                                    // Only the camera entry decides; the storage result in the map
                                    // is not checked.
                                    PermissionResult result = resultMap.get(Manifest.permission.CAMERA);
                                    if (result == PermissionResult.GRANT) {
                                        openImageChooser();
                                    }else {
                                        uploadMessageAboveL.onReceiveValue(null);
                                        uploadMessageAboveL = null;
                                    }
                                }
                            });
                }}, new OnCancelListener() {
                @Override
                public void onCancel() {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }});
        }
    }
    /**
     * Sizes dividerBar to the status bar height, then chooses the overlay or stacked layout by
     * isTitleStyle.
     */
    public final void setupTitleBar() {
        int statusBarHeight = ToolbarUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = dividerBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        dividerBar.setLayoutParams(layoutParams);

        // 代码设置fl_title的顶部边距
        if (isTitleStyle) {
            // The cast requires fl_title's parent to give it margin layout params; otherwise it
            // throws ClassCastException.
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) fl_title.getLayoutParams();
            int topMarginInPx = DensityUtils.getStatusBarHeight(this);
            marginParams.topMargin = topMarginInPx;
            fl_title.setLayoutParams(marginParams);
            topBar.setAlpha(0);
            tv_title.setAlpha(0);
            lineView.setVisibility(View.GONE);
            // The same marginParams object is captured and changed on every scroll. At the top,
            // fl_title is offset by the status bar height and dividerBar is hidden. Once scrolled,
            // the margin is 0 and dividerBar is shown, so it fills the status-bar space instead.
            webView.setOnWebViewScrollListener(new ObserveWebView.OnWebViewScrollListener() {
                @Override
                public void onScroll(boolean atTop, int scrollY) {
                    if (atTop) {
                        // 完全透明
                        topBar.setAlpha(0);
                        lineView.setVisibility(View.GONE);
                        tv_title.setAlpha(0);
                        tv_title.setTextColor(DensityUtils.getColor(WebAc.this, R.color.a333333));
                        iv_back.setImageResource(R.mipmap.icon_back_white);
                        iv_share.setImageResource(R.mipmap.icon_share_white);
                        marginParams.topMargin =statusBarHeight;
                        dividerBar.setVisibility(View.GONE);
                        fl_title.setLayoutParams(marginParams);
                    } else {
                        // 完全不透明
                        topBar.setAlpha(1);
                        lineView.setVisibility(View.VISIBLE);
                        tv_title.setAlpha(1);
                        tv_title.setTextColor(DensityUtils.getColor(WebAc.this, R.color.a1A1A1A));
                        iv_back.setImageResource(R.mipmap.icon_back);
                        iv_share.setImageResource(R.mipmap.icon_share_black);
                        marginParams.topMargin =0;
                        dividerBar.setVisibility(View.VISIBLE);
                        fl_title.setLayoutParams(marginParams);
                    }
                }
            });
        }else {
            iv_back.setImageResource(R.mipmap.icon_back);
            dividerBar.setAlpha(1);
            dividerBar.setVisibility(View.VISIBLE);
            // Global layout fires on many passes, and the measured height is valid only after
            // layout, so the flag applies the margin once. For example, a topBar measuring 132px
            // gives the WebView a topMargin of 132 so the page starts below the bar.
            topBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!topMarginApplied) { // 只在未设置过topMargin时执行此操作
                        // 获取topBar实际测量的高度
                        int topBarHeight = topBar.getMeasuredHeight();

                        // 获取webView的布局参数
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();

                        // 更新topMargin
                        layoutParams.topMargin = topBarHeight;
                        webView.setLayoutParams(layoutParams);

                        // 设置标志，表示已经更新过topMargin
                        topMarginApplied = true;
                    }
                }
            });
        }
    }

    /**
     * Order matters: read extras, set control visibility, rewrite the URL, sync the cookie, build
     * and load AgentWeb, register the bridge, then grab the WebView and bar views. The cast throws
     * if the created WebView is not an ObserveWebView.
     */
    public final void initWebView() {
        trackTitle ="浏览器";
        // The webUrl extra must be present; the contains checks below would throw on null.
        webUrl = getIntent().getStringExtra("webUrl");
        canShare = getIntent().getBooleanExtra("mCanShare", false);
        canGoBack = getIntent().getBooleanExtra("canGoBack", false);
        isTitleStyle = getIntent().getBooleanExtra("TitleStyle", false);
        titleString = getIntent().getStringExtra("isTitleString");
        String toolbarId = UrlHelper.INSTANCE.getQueryParameter(webUrl, "toolbarId" );
        if (!TextUtils.isEmpty(toolbarId)){
            initViews(toolbarId);
        }
        if (!TextUtils.isEmpty(titleString)) {
            title = titleString;
            tv_title.setText(title);
        }
        if (canShare){
            iv_share.setVisibility(View.VISIBLE);
        }else {
            iv_share.setVisibility(View.GONE);
        }
        if (canGoBack){
            tv_operate.setVisibility(View.VISIBLE);
        }else {
            tv_operate.setVisibility(View.GONE);
        }
        String umengChannel = ChannelHelper.INSTANCE.getMetaData(this, "UMENG_CHANNEL");
        // Both device values default to an empty string, so a missing oaid is still appended as an
        // empty oaid= parameter.
        String adGroupId = SharedPrefsHelper.INSTANCE.getString(WebAc.this,"Device_Code","adGroupId","");
        String oaid = SharedPrefsHelper.INSTANCE.getString(this,"Device_Code","oaid","");

        // Example: webUrl "page", no adGroupId, channel "c1", oaid "" gives
        // "page?platform=19&sourceNo=c1&oaid=". A URL already holding "?a=1" gets the same tail
        // after "&" instead. Values are concatenated without URL encoding.
        if (TextUtils.isEmpty(adGroupId)){
            if (webUrl.contains("?")){
                webUrl=webUrl+"&platform=19&sourceNo="+umengChannel+"&oaid="+oaid;
            }else {
                webUrl=webUrl+"?platform=19&sourceNo="+umengChannel+"&oaid="+oaid;
            }
        }else {
            if (webUrl.contains("?")){
                webUrl=webUrl+"&platform=19&sourceNo="+umengChannel+"&adGroupId="+adGroupId+"&oaid="+oaid;
            }else {
                webUrl=webUrl+"?platform=19&sourceNo="+umengChannel+"&adGroupId="+adGroupId+"&oaid="+oaid;
            }
        }
        Logger.debug("webUrl="+webUrl);
        syncCookies();
        // Loads into parent with a custom error layout; OpenOtherPageWays.ASK and
        // interceptUnkownUrl govern links the WebView does not open itself.
        agentWeb =AgentWeb.with(this)
                .setAgentWebParent(parent,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, View.NO_ID)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getWebUrl());
        // Exposes WebJsBridge to page script as the global object android, so the page calls
        // android.clientGlobalNative(json).
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new WebJsBridge(agentWeb,WebAc.this));
        loadedUrl=getWebUrl();
         webView = (ObserveWebView)agentWeb.getWebCreator().getWebView();
        WebSettings webSettings = webView.getSettings();
        // Wide viewport with overview mode makes pages lay out to their viewport meta width and
        // fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // These lookups come last, so setupTitleBar works only after initWebView has finished.
        topBar = findViewById(R.id.topBar);
        lineView = findViewById(R.id.v_line);
        dividerBar = findViewById(R.id.dividerBar);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (uploadMessage == null && uploadMessageAboveL == null) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

            // 处理新版Android的多文件选择情况
            if (uploadMessageAboveL != null) {
                // 处理新版Android的多文件选择情况
                handleFileResult(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }
    @Override
    public void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @OnClick({R2.id.iv_back, R2.id.iv_share})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_share) {
            DialogHelper.showShared(WebAc.this, new ShareCallback() {
                @Override
                public void onShareWeChat() {
                    WeChatShare.shareToWeChat(WebAc.this,loadedUrl,title,"",1);
                }

                @Override
                public void onShareFriend() {
                    WeChatShare.shareToWeChat(WebAc.this,loadedUrl,title,"",2);
                }
            });
        }
    }
}
