/*
 * Base activity that places every screen in a shared shell layout, inflates the subclass layout
 * from getLayoutId() into its center container, and then runs a fixed chain of hooks in onCreate:
 * onConfirm, initImmersionBar, initView, initData, init, initWebView, onComplete, initLocation.
 * Page states go through one lazily registered LoadService. Touches outside a focused EditText
 * close the keyboard, and analytics track keys are built from strings passed in by the parent
 * page. The uni mini-program callbacks are installed again in each onCreate and onResume. A "Quit"
 * LiveData event shows the token-expired dialog after one second.
 */
package com.valmetor.library_base.base_ac;

import app.util.AnalyticsUtils;
import app.util.AppRouter;
import app.util.BackPressExit;
import app.util.PhoneUtils;
import app.util.KeyboardUtils2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import butterknife.ButterKnife;

import androidx.annotation.Nullable;

import app.util.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.valmetor.library_base.R;
import com.valmetor.library_base.bean.RouterBean;
import com.valmetor.library_base.bean.UniParamsBean;
import com.valmetor.library_base.widget.slideback.SlideBackManager;
import com.valmetor.module_network.bean.LogOutEvent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.callback.ActionListener;
import callback.IBaseView;

import bus.LiveDataBus;
import org.greenrobot.eventbus.EventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import app.ui.dialog.DialogHelper;
import app.ui.state.EmptyStateView;
import app.ui.state.LoadingStateView;
import com.base.utils.ActivityStackManager;
import com.base.utils.permission.PermissionHelper;
import permission.PermissionRequester;
import com.gyf.immersionbar.BarHide;
import user.UserManager;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * activity 基类，抽取公共方法，可用于功能扩展
 */
public abstract class BaseAc extends AppCompatActivity implements IBaseView, ActionListener {
    /**
     * Set by readTrackPath before super.onCreate runs, and becomes null when the launching intent
     * has no "track_path" extra; the path builders skip it in that case.
     */
    public String trackPath = "";     //埋点用的目录结构数据，父页面向子传递
    public String trackTitle = "";  //埋点用的目录结构数据，头部tab等
    public String trackExtra = "";  //埋点用的目录结构数据，其他某些特殊功能
    /**
     * Registered by the first of onStart2, onError, onFinish2 or showLoading(View) to run. Later
     * calls reuse it, so the retry callback and the wrapped target chosen by that first call stay
     * in effect for the whole activity.
     */
    public LoadService loadService;//加载状态
    /**
     * Assigned only in onCreate when getLayoutId() is non-zero; it holds the inflated subclass
     * layout.
     */
    public FrameLayout centerContainer;
    /**
     * Created near the end of onCreate with an interval of 2000; onBackPressed consults it only
     * when shouldInterceptBack() returns true.
     */
    public BackPressExit backExitHelper;
    /**
     * Bound to this activity when the field is initialised; requestPermissions subscribes to its
     * result and routes the granted flag to onAccepted or onRejected.
     */
    public final PermissionRequester permissionRequester = new PermissionRequester(this);

    // 头部相关 View 初始化
    public TextView titleView; // 标题
    /**
     * The header views are looked up in initView and stay null if the layouts lack those ids, so
     * every header setter checks for null first.
     */
    public ImageView leftIcon; // 左侧图标
    public ImageView rightIcon; // 右侧图标
    public TextView rightText; // 右侧文字标题

    /**
     * Static accessor used by the Runnable that onError posts; returns null until one of the state
     * methods has registered the service.
     */
    public static LoadService loadingOf(BaseAc ac) {
        return ac.loadService;
    }

    // --- 工具方法 ---

    // 隐藏键盘
    public final void hideKeyboard(IBinder token) {
        // A null token, for example from a view with no window, makes this a no-op.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returning true makes initImmersionBar hide both system bars instead of keeping a transparent
     * status bar over the statusBarView placeholder.
     */
    public boolean isFullScreen() {
        return false;
    }

    /**
     * When true, which is the default, onCreate registers this activity with SlideBackManager.
     */
    public boolean isSlideBackEnabled() {
        return true;
    }

    /**
     * Applied through setTheme in onCreate, after super.onCreate and before setContentView.
     */
    public int getThemeRes() {
        return R.style.AppTheme;
    }

    /**
     * 用 GsonBuilder 创建 JSON 请求体
     *
     * @param data 要转成 JSON 的数据
     * @return RequestBody
     */
    public RequestBody toJsonBody(Map<String, Object> data) {
        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new GsonBuilder().disableHtmlEscaping().create().toJson(data)
        );
    }

    /**
     * 用默认配置的 Gson 创建 JSON 请求体
     *
     * @param data 要转成 JSON 的数据
     * @return RequestBody
     */
    public RequestBody toPlainJsonBody(Map<String, Object> data) {
        // Default Gson escapes HTML-sensitive characters; that is the only difference from
        // toJsonBody.
        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(data)
        );
    }

    /**
     * Default click handler that initView attaches to leftIcon. The activity finishes first, and
     * the click is then reported to the Sensors analytics SDK.
     */
    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 拼接埋点路径, 如果存在null对象, 则拼接时会跳过null对象
     */
    public String getTrackPath() {
        // Title and extra are each appended with a leading "-" only if non-empty and not already a
        // substring of the buffer. Example: path "home-car", title "car" and extra "detail" give
        // "home-car-detail". A null path with title "news" gives "-news".
        StringBuffer trackPathBuffer = new StringBuffer();
        if (null != trackPath) {
            trackPathBuffer.append(trackPath);
        }
        if (!TextUtils.isEmpty(trackTitle) && !trackPathBuffer.toString().contains(trackTitle)) {
            trackPathBuffer.append("-" + trackTitle);
        }
        if (!TextUtils.isEmpty(trackExtra) && !trackPathBuffer.toString().contains(trackExtra)) {
            trackPathBuffer.append("-" + trackExtra);
        }
        return trackPathBuffer.toString();
    }

    /**
     * 拼接埋点路径并在末尾追加 strEnd, 如果存在null对象, 则拼接时会跳过null对象
     */
    public String buildTrackKey(String strEnd) {
        // Builds the same segments as getTrackPath and then always appends "-" plus strEnd. Path
        // "home" with no title or extra and strEnd "click" gives "home-click"; a null strEnd gives
        // "home-null".
        StringBuffer trackPathBuffer = new StringBuffer();
        if (null != trackPath) {
            trackPathBuffer.append(trackPath);
        }
        if (!TextUtils.isEmpty(trackTitle) && !trackPathBuffer.toString().contains(trackTitle)) {
            trackPathBuffer.append("-" + trackTitle);
        }
        if (!TextUtils.isEmpty(trackExtra) && !trackPathBuffer.toString().contains(trackExtra)) {
            trackPathBuffer.append("-" + trackExtra);
        }
        return trackPathBuffer.toString() + "-" + strEnd;
    }

    /**
     * Returning false stops dispatchTouchEvent from closing the keyboard on outside touches.
     */
    public boolean shouldHideKeyboard() {
        return true;
    }

    /**
     * 判断触摸点是否在获得焦点的 EditText 之外
     *
     * @param v     获得焦点的 View
     * @param event 触摸事件
     * @return true: 触摸点在 EditText 之外，false: 其他情况
     */
    public final boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Focus that is null or not an EditText counts as inside, so the keyboard is left alone.
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);//获取view在屏幕中位置
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // The bounds are exclusive: with left 100 and width 200, a touch at x = 100 or x = 300
            // counts as outside.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 点击 EditText 以外的区域时关闭软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is tested, so a gesture closes the keyboard at most once. The event is
        // always passed on to super, so the touch still reaches the views.
        if (shouldHideKeyboard()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isTouchOutsideEditText(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showTokenExpired() {
        // The dialog cannot be dismissed by back or by an outside touch. Its only button logs out,
        // clears the activity stack, then opens the main page and then login, so login ends up on
        // top.
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asConfirm("", "登录已失效,请重新登录", null, "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //清空个人信息
                        UserManager.getInstance().logout();
                        ActivityStackManager.finishAllActivities();
                        //跳到首页
                        AppRouter.openMain();
                        //登录过期去登录
                        AppRouter.openLogin("Token过期");
                    }
                }, null, true).show();
    }

    // --- Permissions ---

    @SuppressLint("CheckResult")
    public void requestPermissions(String... permissions) {
        // The boolean emitted by the requester decides between onAccepted and onRejected.
        permissionRequester.request(permissions).subscribe(this::onPermissionResult);
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) onAccepted();
        else onRejected();
    }

    // 默认空实现
    public void onAccepted() {
    }

    public void onRejected() {
    }

    // --- 头部 UI 接口实现 ---
    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * A resId of 0 or less hides the icon; a positive id shows it and sets the image. setRightIcon
     * follows the same rule.
     */
    public void setLeftIcon(int resId) {
        if (leftIcon != null) {
            if (resId <= 0) {
                leftIcon.setVisibility(View.GONE);
            } else {
                leftIcon.setVisibility(View.VISIBLE);
                leftIcon.setImageResource(resId);
            }
        }
    }

    public void setRightIcon(int resId) {
        if (rightIcon != null) {
            if (resId <= 0) {
                rightIcon.setVisibility(View.GONE);
            } else {
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(resId);
            }
        }
    }

    public void setRightText(String text) {
        if (rightText != null) {
            // Null or empty text hides the label.
            if (!TextUtils.isEmpty(text)) {
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(text);
            } else {
                rightText.setVisibility(View.GONE);
            }
        }
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        if (leftIcon != null) {
            leftIcon.setOnClickListener(listener);
        }
    }

    public void setRightTextClickListener(View.OnClickListener listener) {
        if (rightText != null) {
            rightText.setOnClickListener(listener);
        }
    }

    // 拨打电话，未授权时先弹出权限说明
    public void callPhone(String phoneNumber) {
        // Without CALL_PHONE an explanation dialog appears first. Confirming calls
        // PhoneUtils.dial, and cancelling does nothing.
        if (!PermissionHelper.isGranted(this, "android.permission.CALL_PHONE")) {
            new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .asConfirm("权限提示", getResources().getString(R.string.Permission_call), "取消", "确定", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            PhoneUtils.dial(BaseAc.this, phoneNumber);
                        }
                    }, null, false).show();
        } else {
            PhoneUtils.dial(this, phoneNumber);
        }
    }

    // --- View 初始化 ---
    @Override
    public void initView() {
        // A subclass that overrides initView should call super to keep these lookups and the
        // default back click. This runs after ButterKnife binding in onCreate.
        titleView = findViewById(R.id.tvTitle);
        leftIcon = findViewById(R.id.ivLeft);
        rightIcon = findViewById(R.id.ivRight);
        rightText = findViewById(R.id.tvRight);


        // 默认绑定返回点击 (在 View 绑定后执行)
        if (leftIcon != null) {
            leftIcon.setOnClickListener(this::onBackClick);
        }
    }

    // --- 生命周期 ---

    @Override
    public void onStart2() {
        // If no service exists yet, the whole activity is wrapped with onEmptyRetry as the retry
        // handler; the empty state is then shown.
        if (loadService == null) {
            loadService = LoadSir.getDefault().register(this, this::onEmptyRetry);
        }
        loadService.showCallback(EmptyStateView.class);
    }

    @Override
    public void onError() {
        // Registers with onRetryRequest if needed. It then posts showSuccess to centerContainer,
        // so the switch runs after pending work on the view queue. centerContainer is set only
        // when getLayoutId() is non-zero.
        if (loadService == null) {
            loadService = LoadSir.getDefault().register(this, this::onRetryRequest);
        }
        centerContainer.post(new Runnable() {
            @Override
            public void run() {
                loadingOf(BaseAc.this).showSuccess();
            }
        });
    }

    @Override
    public void onFinish2() {
        if (loadService == null) {
            loadService = LoadSir.getDefault().register(this, this::onNetErrorRetry);
        }
        // Despite the name, this shows the loading state; showLoading() and showPageLoading() both
        // route here.
        loadService.showCallback(LoadingStateView.class);

    }

    @Override
    public void showLoading(View view) {
        if (loadService == null) {
            // Unlike the other registrations, this wraps the given view rather than the activity,
            // but only when no service exists yet; otherwise view is ignored and the existing
            // target is reused.
            loadService = LoadSir.getDefault().register(view, this::onLoadingRetry);
        }
        loadService.showCallback(LoadingStateView.class);
    }

    // 重试回调
    private void onNetErrorRetry(View v) {
        // All four retry handlers forward to onReload, so subclasses handle retries in one place
        // whichever registration created the service.
        onReload();
    }

    private void onEmptyRetry(View v) {
        onReload();
    }

    private void onLoadingRetry(View v) {
        onReload();
    }

    private void onRetryRequest(View v) {
        onReload();
    }

    // 重试时重新加载，默认空实现
    @Override
    public void onReload() {
    }

    @Override
    public void onBackPressed() {
        // With interception on, super.onBackPressed runs only when
        // backExitHelper.isWithinInterval() returns true; otherwise the press is swallowed.
        if (shouldInterceptBack()) {
            if (backExitHelper.isWithinInterval()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    //判断是否使用intervalBack
    public boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so trackPath is set before any other creation step.
        readTrackPath();
        super.onCreate(savedInstanceState);
        //隐藏虚拟按键
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Window flags that hide the navigation bar are set before any content; initImmersionBar
        // later applies its own bar settings on top.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(params);
        //当前页面主题
        setTheme(getThemeRes());
        // The shell layout goes in first. onConfirm then runs before the subclass layout is
        // inflated, which is where BaseVMAc creates its ViewModel.
        setContentView(R.layout.base_ac_res);
        ActivityStackManager.addActivity(this);
        onConfirm();
        //禁止横屏操作
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A layout id of 0 skips inflation and ButterKnife binding and leaves centerContainer
        // null. Binding must follow addView so the subclass views exist.
        if (getLayoutId() != 0) {
            centerContainer = findViewById(R.id.base_center);
            centerContainer.addView(LayoutInflater.from(this).inflate(getLayoutId(), null));
            ButterKnife.bind(this);
        }
        initImmersionBar();
        // initView runs after the layout and binding are in place, and each following hook can
        // rely on the views it found.
        initView();//view find 事件在监听事件后面
        initData();
        init();
        initWebView();
        onComplete();
        initLocation();
        backExitHelper = new BackPressExit(this, "再按一次退出", 2000);
        // Registration is optional; onDestroy checks isRegistered, so both paths are handled.
        if (needsEventBus()) {
            EventBus.getDefault().register(this);
        }
        if (isSlideBackEnabled()) {
            SlideBackManager.getInstance().register(this);
        }

        initUniMpCallbacks();
        // The observer is tied to this activity's lifecycle. Each delivery posts showTokenExpired
        // with a 1000 ms delay on a Handler for the current thread.
        LiveDataBus.get().with("Quit", LogOutEvent.class).observe(this, new Observer<LogOutEvent>() {
            @Override
            public void onChanged(LogOutEvent event) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showTokenExpired();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Called from every onCreate and onResume; the handlers capture this activity for navigation,
     * popups and onQuoteRequest.
     */
    public void initUniMpCallbacks() {
        /* unimp 获取应用页面传递过来的参数 */
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new IOnUniMPEventCallBack() {
            //String appid 平台分配给应用的唯一序列
            //data，传递过来的数据
            @Override
            public void onUniMPEventReceive(String appid, String type, Object data, DCUniMPJSCallback callback) {
                // Null or blank payloads are dropped. Every other payload is parsed into
                // UniParamsBean, and event types other than appLetJump and appLetDot are then
                // ignored.
                if (data == null || TextUtils.isEmpty(data.toString())) {
                    return;
                }
                Logger.error("-----" + type + "--------" + data.toString());
                UniParamsBean uniParamsBean = new Gson().fromJson(data.toString(), UniParamsBean.class);
                // With no params, appLetJump routes by the redirect string alone. With params,
                // three redirect values get special handling, and any other is treated as a video
                // target built from videoId, videoUrl and coverUrl.
                if (type.equals("appLetJump")) {
                    //跳转原生页面
                    if (uniParamsBean.getMsg().getParams() == null) {
                        AppRouter.handleUrl(BaseAc.this, uniParamsBean.getMsg().getRedirect());
                    } else {
                        if (uniParamsBean.getMsg().getRedirect().equals("native_windowLogin")) {
                            //获取报价,去登录
                            onQuoteRequest("获取报价");
                        } else if (uniParamsBean.getMsg().getRedirect().equals("native_zaixiankefu")) {
                            //在线客服
                            AppRouter.openChatWithArg(BaseAc.this, uniParamsBean.getMsg().getParams().getContent());
                        } else if (uniParamsBean.getMsg().getRedirect().equals("native_bodadianhua")) {
                            //拨打电话
                            callPhone(uniParamsBean.getMsg().getParams().getPhoneNumber());
                        } else {
                            String videoId = uniParamsBean.getMsg().getParams().getVideoId();
                            String videoUrl = uniParamsBean.getMsg().getParams().getVideoUrl();
                            String coverUrl = uniParamsBean.getMsg().getParams().getCoverUrl();
                            //视频
                            AppRouter.handleUrlWithBean(BaseAc.this, uniParamsBean.getMsg().getRedirect(), new RouterBean(videoId, videoUrl, coverUrl));
                        }
                    }
                } else if (type.equals("appLetDot")) {
                    //埋点
                    try {
                        // The payload is parsed again with org.json to pull msg.params out as a
                        // raw map of event properties, while the event name comes from the bean's
                        // getRed(). Any parse failure, such as a missing msg or params object, is
                        // logged and the event is skipped.
                        JSONObject jso = new JSONObject(data.toString());
                        JSONObject msgJson = jso.getJSONObject("msg");
                        JSONObject paramsJson = msgJson.getJSONObject("params");
                        Map<String, String> hashMap = new Gson().fromJson(paramsJson.toString(), Map.class);
                        AnalyticsUtils.trackEvent(uniParamsBean.getMsg().getRed(), hashMap);
                    } catch (Exception e) {
                        Logger.error("-----Exception" + e.toString());
                    }
                }
            }
        });

        /* unimp 所有页面关闭时触发的回调  */
        DCUniMPSDK.getInstance().setUniMPOnCloseCallBack(new IUniMPOnCloseCallBack() {
            @Override
            public void onClose(String appid) {
                // The close callback only logs the closed app id.
                Log.e("unimp", appid + "被关闭了");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is closed whenever the activity pauses, so it does not stay open over the
        // next screen.
        KeyboardUtils2.hideKeyboard(BaseAc.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Installing the handlers again here means that when this activity returns to the front,
        // they capture it again for navigation and dialogs.
        initUniMpCallbacks();
    }

    @Override
    protected void onDestroy() {
        // Checks registration first because needsEventBus may have returned false in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Returning true registers this activity with EventBus in onCreate.
     */
    public boolean needsEventBus() {
        return false;
    }

    // 在 setContentView 之后、加载布局之前调用，默认空实现
    @Override
    public void onConfirm() {
    }

    /*初始化头部及toolbar相关*/
    @Override
    public void initImmersionBar() {
        if (!isFullScreen()) {
            // Both branches enable keyboard handling. The non-fullscreen branch hides only the
            // navigation bar; the fullscreen branch hides both bars.
            ImmersionBar.with(this).statusBarView(R.id.statusBarView).statusBarDarkFont(true).transparentStatusBar().keyboardEnable(true).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();//隐藏状态栏设置,底部禁止虚拟键盘
        } else {
            ImmersionBar.with(this).fullScreen(true).keyboardEnable(true).hideBar(BarHide.FLAG_HIDE_BAR).init();//隐藏状态栏设置,底部禁止虚拟键盘
        }
    }

    // 在 initView 之后调用，默认空实现
    @Override
    public void initData() {
    }

    // 在 initData 之后依次调用，默认空实现
    public void init() {
    }

    public void initWebView() {
    }

    @Override
    public void onComplete() {
    }

    // 定位页面在 onComplete 之后开始定位，默认空实现
    @Override
    public void initLocation() {
    }

    @Override
    public void restartLocation() {
    }

    @Override
    public void onCancel2() {
    }

    @Override
    public void onDismiss2() {
    }

    @Override
    public void onRetry() {
        // Retries from the IBaseView callback also end in onReload.
        onReload();
    }

    // 整页加载状态
    public void showLoading() {
        onFinish2();
    }

    public void showPageLoading() {
        onFinish2();
    }

    public void hideLoading() {
        // Does nothing until a service has been registered.
        if (loadService != null) {
            loadService.showSuccess();
        }
    }

    public void showProgress() {
        // Dialog-based progress, independent of loadService and the page states.
        DialogHelper.showLoading(this);
    }

    public void hideProgress() {
        DialogHelper.dismissLoading();
    }

    /*获取UniMP页面请求过来的报价参数，去登录*/
    public abstract void onQuoteRequest(String forwardSource);

    /**
     * Return 0 to keep only the shell layout; see onCreate.
     */
    public abstract int getLayoutId();

    @Override
    public void readTrackPath() {
        // getStringExtra returns null when the extra is absent.
        trackPath = getIntent().getStringExtra("track_path");
    }

}
