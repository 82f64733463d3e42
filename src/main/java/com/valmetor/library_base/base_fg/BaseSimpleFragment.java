/*
 * Lighter base Fragment that inflates its layout once and reuses that root view on later view
 * creations. It binds ButterKnife, calls initView(), and passes lifecycle and visibility changes
 * to FragmentTrackHelper. It has no page keys, loading overlay, immersive bar or EventBus support.
 */
package com.valmetor.library_base.base_fg;

import app.util.Logger;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 简单的Fragment基类，不带页面标识、加载状态和事件总线
 */
public abstract class BaseSimpleFragment extends Fragment {

    public Unbinder unbinder;
    public Context context;
    public View rootView;
    public ViewGroup rootParent;

    /**
     * 获取布局文件ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化View
     */
    public void initView(){

    }

    @Nullable
    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Logs whether no root view is cached yet, which is whether this call is about to inflate
        // one.
        Logger.error("--------"+(rootView == null));
        if(rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // A reused root view may still be attached to the container from its last use and must be
        // detached before it is returned, or adding it again throws.
        rootParent = (ViewGroup) rootView.getParent();
        if (rootParent != null){
            rootParent.removeView(rootView);
        }
        unbinder = ButterKnife.bind(this, rootView);
        // initView() runs after binding, so ButterKnife fields are set, and it runs on every view
        // creation, including when the cached view is reused.
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set by onCreateView(), which runs before this.
        unbinder.unbind();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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
