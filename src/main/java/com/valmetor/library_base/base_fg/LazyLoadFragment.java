/*
 * Delays loadData() until the fragment is visible and its activity has been created, and runs it
 * at most once for each view. onActivityCreated() and setUserVisibleHint(true) both try
 * lazyLoad(), and onDestroyView() resets the flags so the next view loads again.
 */
package com.valmetor.library_base.base_fg;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/**
 * Fragment懒加载基类，可以继承这个类来实现fragment的懒加载
 */
public abstract class LazyLoadFragment extends BaseFragment {
    public boolean isDataLoaded = false;//数据是否已经加载
    public boolean isViewCreated = false;//布局是否已经加载

    /**
     * 开始加载数据
     */
    @UiThread
    public abstract void loadData();

    /**
     * 触发懒加载的机制
     * 使用默认懒加载机制
     */
    public final void lazyLoad() {
        // All three checks are needed because the visibility hint may arrive before or after the
        // activity is created, and the load must wait for whichever comes second.
        if (getUserVisibleHint() && isViewCreated && !isDataLoaded) {
            onFirstVisible();
            loadData();
            isDataLoaded = true;
        } else if (isDataLoaded) {
            onVisibleAgain();
        }
    }

    /**
     * 首次可见时调用
     */
    public void onFirstVisible() {
    }

    /**
     * fragment不可见再次可见的时候调用
     */
    public void onVisibleAgain() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //如果是默认懒加载机制，则在fragment销毁的时候，需要把数据标识设置为false
        isDataLoaded = false;
        isViewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

}
