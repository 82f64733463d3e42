/*
 * Base Fragment that inflates its layout once and hands back the same root view each time the view
 * is created again. It binds ButterKnife, may apply a shared immersive bar style, may register on
 * EventBus, and passes lifecycle and visibility changes to FragmentTrackHelper. onCreateView()
 * calls the subclass hooks getLayoutId(), isImmersive(), initData(), useEventBus() and
 * afterViews() in a fixed order. pageModule and pageSection feed the page keys, and
 * initLoadService() and showContent() switch a LoadSir loading overlay.
 */
package com.valmetor.library_base.base_fg;

import app.util.Logger;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valmetor.library_base.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.state.LoadingStateView;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * An empty part is skipped when the page keys are built, so an unset part adds no separator.
     */
    public String pageModule = "";
    public String pageSection = "";
    public String pageTitle = "";

    public Unbinder unbinder;
    public Context context;
    public LoadService loadService;
    public View rootView;
    public ViewGroup rootParent;

    /**
     * Joins the non-empty parts with "-" and then drops the leading "-" left when pageModule is
     * empty; e.g. module "", section "B", detail "C" gives "-B-C", returned as "B-C", and all
     * three empty give "".
     */
    public String buildPageKey(String rightDetailName){
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(pageModule)) {
            stringBuffer.append(pageModule);
        }
        if (!TextUtils.isEmpty(pageSection)) {
            stringBuffer.append("-"+pageSection);
        }
        if (!TextUtils.isEmpty(rightDetailName)) {
            stringBuffer.append("-"+rightDetailName);
        }
        if(stringBuffer.toString().startsWith("-")){
            return stringBuffer.toString().substring(1,stringBuffer.length());
        }
        return stringBuffer.toString();
    }

    /**
     * Serializes the map with a new Gson instance and wraps the JSON text as an OkHttp request
     * body with a JSON media type.
     */
    public RequestBody toJsonBody(Map<String, Object> params){
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
    }

    /**
     * 所知管理模块/版块 组成的key
     */
    public String getPageKey() {
        // Works like buildPageKey() but without a detail part: the separator is added only when
        // the buffer already holds a module, so module "A" with section "B" gives "A-B", and
        // module "" with section "B" gives "B".
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(pageModule)) {
            stringBuffer.append(pageModule);
        }
        if (!TextUtils.isEmpty(pageSection)) {
            if (!TextUtils.isEmpty(stringBuffer)) {
                stringBuffer.append("-"+pageSection);
            } else {
                stringBuffer.append(pageSection);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 获取布局文件ID
     */
    public abstract int getLayoutId();

    public boolean isImmersive() {
        return false;
    }

    /**
     * 初始化沉浸式
     */
    public final void initImmersionBar() {
        if (isImmersive()) {
            //设置共同沉浸式样式
            ImmersionBar.with(this)
                    .titleBar(R.id.statusBarView, false)
                    .statusBarDarkFont(true)
                    .keyboardEnable(true)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .init();
        }
    }

    /**
     * 初始化参数
     */
    public void initData(Bundle bundle) {

    }

    @Nullable
    @Override
    public View getView() {
        // Returns the cached root view, which this class does not clear in onDestroyView().
        return rootView;
    }

    /**
     * 初始化View的代码写在这个方法中
     */
    public void afterViews() {

    }

    /**
     * 是否注册事件总线
     *
     * @return true if you want register
     */
    public boolean useEventBus() {
        return false;
    }

    public void initLoadService(View view) {
        // The LoadSir wrapper is registered on the first call only; later calls reuse it and just
        // show the loading state again, and its reload listener only logs.
        if (loadService == null) {
            loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    //点击重试时触发的操作
                    Logger.info("重新加载逻辑");
                }
            });
        }

        loadService.showCallback(LoadingStateView.class);
    }

    public void showContent() {
        if (loadService != null) loadService.showSuccess();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // A reused root view may still sit in the container from its last use; it is detached
        // first because Android throws when a view that already has a parent is added to another
        // one.
        rootParent = (ViewGroup) rootView.getParent();
        if (rootParent != null){
            rootParent.removeView(rootView);
        }
        // Binding comes before initData() and afterViews() so bound fields are set when they run,
        // and it repeats on each view creation to match the unbind in onDestroyView().
        unbinder = ButterKnife.bind(this, rootView);
        initImmersionBar();
        initData(savedInstanceState);
        // Registration here and unregistration in onDestroyView() both read useEventBus(), so it
        // must return the same value for the whole life of the view.
        if (useEventBus()) EventBus.getDefault().register(this);
        afterViews();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden changes, pause, resume, view creation and visibility hints are each passed to
        // FragmentTrackHelper after the framework call.
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }


}
