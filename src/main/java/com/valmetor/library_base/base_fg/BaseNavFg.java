/*
 * Lighter base fragment with the same cached-root pattern as BaseFg: the layout is inflated once,
 * detached from any old parent, bound with ButterKnife, and initViews runs on each onCreateView.
 * It has no EventBus, immersion bar, loading state or title helpers. Lifecycle and visibility
 * changes are reported to the analytics fragment tracker.
 */
package com.valmetor.library_base.base_fg;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

public abstract class BaseNavFg extends Fragment {
    public Unbinder unbinder;
    public Context context;

    public View rootView;

    public ViewGroup parentView;

    @Nullable
    @Override
    public View getView() {
        // Returns the cached root instead of the framework's view, so this stays non-null after
        // onDestroyView.
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set after onCreateView, so context is still null during the first initViews.
        this.context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Logs true when the layout is about to be inflated for the first time, and false when the
        // cached root is reused.
        Logger.info("--------"+(null==rootView));
        if (null == rootView) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        if (null != (parentView = (ViewGroup) rootView.getParent())) {
            // Adding a view that still has a parent throws, so a reused root is detached first.
            parentView.removeView(rootView);
        }
        unbinder =  ButterKnife.bind( this,rootView);
        initViews();
        return rootView;
    }



    /**
     * 布局id
     */
    public abstract int getLayoutId();

    public void initViews(){}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having set unbinder; each call there makes a new binding that
        // this releases.
        unbinder.unbind();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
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
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
