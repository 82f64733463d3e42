/*
 * Base fragment that inflates its layout once and reuses that root view each time the view is
 * re-created. On each onCreateView it binds views with ButterKnife, optionally sets up the
 * immersion bar, calls initData, optionally registers with EventBus, then calls initViews.
 * onDestroyView undoes the binding, and undoes the EventBus registration behind the same
 * useEventBus check, so that hook must return the same value both times. It also builds titles
 * from titlePrefix and subtitle, wraps maps as JSON request bodies, shows and hides a LoadSir
 * loading state, and reports lifecycle and visibility changes to the analytics fragment tracker.
 */
package com.valmetor.library_base.base_fg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.ui.state.LoadingStateView;
import app.util.Logger;
import com.google.gson.Gson;
import com.valmetor.library_base.R;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFg extends Fragment {
    public String titlePrefix = "";//标题前缀
    public String subtitle = "";//子标题
    public Unbinder unbinder;
    public Context context;

    public View rootView;

    public ViewGroup parentView;
    public LoadService loadingView;

    /**
     * Runs only when a subclass returns true from isImmersionEnabled, and uses the view with id
     * statusBarView as the title bar.
     */
    private void initImmersionBar(){
        if(isImmersionEnabled()){
            ImmersionBar.with(this)
                    .titleBar(R.id.statusBarView,false)
                    .statusBarDarkFont(true)
                    .keyboardEnable(true)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .init();
        }
    }

    public boolean isImmersionEnabled(){
        return false;
    }

    /**
     * Joins the non-empty parts with '-' and strips the leading '-' left by an empty prefix: for
     * prefix "", subtitle "A" and end "B" the buffer is "-A-B", and the result is "A-B"; all three
     * empty gives "".
     */
    public String buildTitle(String endTitle) {
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(titlePrefix)) {
            buffer.append(titlePrefix);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            buffer.append("-" + subtitle);
        }
        if (!TextUtils.isEmpty(endTitle)) {
            buffer.append("-" + endTitle);
        }
        if (buffer.toString().startsWith("-")) {
            return buffer.toString().substring(1, buffer.length());
        } else {
            return buffer.toString();
        }
    }

    /**
     * A new Gson is created on every call, and the map is serialized as one JSON object with a
     * UTF-8 JSON media type.
     */
    public RequestBody toRequestBody(Map<String, Object> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
    }

    /**
     * Same joining as buildTitle without an end part, but it avoids a leading '-' by checking
     * whether the buffer is still empty before adding the subtitle.
     */
    public String getTitle() {
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(titlePrefix)) {
            buffer.append(titlePrefix);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            if (!TextUtils.isEmpty(buffer)) {
                buffer.append("-" + subtitle);
            } else {
                buffer.append(subtitle);
            }
        }
        return buffer.toString();
    }

    @Nullable
    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Registers with LoadSir only the first time; later calls reuse that first registration
     * whatever view is passed, and just show LoadingStateView again.
     */
    public void initLoadingView(View view) {
        if(loadingView == null){
            loadingView = LoadSir.getDefault().register(view, new Callback.OnReloadListener(){
                @Override
                public void onReload(View v) {
                    Logger.info("重新加载逻辑");
                }
            });
        }
        loadingView.showCallback(LoadingStateView.class);
    }

    /**
     * No-op until initLoadingView has registered the load service.
     */
    public void hideLoading(){
        if(loadingView!=null){
            loadingView.showSuccess();
        }
    }

    public abstract int getLayoutId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set only here, which is after onCreateView, so context is still null while initData and
        // initViews run for the first view.
        this.context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating only once keeps the earlier view and its state when the fragment's view is
        // re-created.
        if (null == rootView) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // A reused root can still be attached to its old container, and adding a view that already
        // has a parent throws, so it is detached first.
        if (null != (parentView = (ViewGroup) rootView.getParent())) {
            parentView.removeView(rootView);
        }
        // A new binding is made on every onCreateView, and onDestroyView releases it.
        unbinder = ButterKnife.bind(this, rootView);
        initImmersionBar();
        initData(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so this must stay paired with
        // the unregister in onDestroyView.
        if(useEventBus()){
            EventBus.getDefault().register(this);
        }
        initViews();
        return rootView;
    }


    public void initData(Bundle savedInstanceState){}

    public void initViews(){}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
        if(useEventBus()){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        // Reports the pause to the analytics fragment tracker; the other instrumented overrides
        // forward their events the same way.
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    public boolean useEventBus() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
