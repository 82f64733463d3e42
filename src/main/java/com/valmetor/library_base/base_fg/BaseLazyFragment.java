/*
 * Fragment base that waits until the page is visible to the user and its activity has been
 * created, then calls onFirstVisible and lazyLoad once for each view lifetime. onActivityCreated
 * and setUserVisibleHint both call checkLazyLoad, so loading happens on whichever of the two
 * arrives last. onDestroyView resets both flags, so a re-created view loads again.
 */
package com.valmetor.library_base.base_fg;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/**
 * 设置fragment 懒加载
 */
public abstract class BaseLazyFragment extends BaseFg{

    public boolean isDataLoaded;
    public boolean isViewCreated;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        checkLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDataLoaded = false;
        isViewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            checkLazyLoad();
        } else if (isDataLoaded) {
            onInvisible();
        }
    }

    private void checkLazyLoad(){
        if (getUserVisibleHint()&&isViewCreated&&!isDataLoaded) {
            //执行数据加载操作
            onFirstVisible();
            lazyLoad();
            // The flag is set after lazyLoad returns, so if lazyLoad throws, a later check tries
            // again.
            isDataLoaded = true;
        }
    }

    /**
     * 懒加载
     */
    @UiThread
    public abstract void lazyLoad();

    /**
     * 页面第一次可见时执行
     */
    public void onFirstVisible(){

    }

    /**
     * 数据已加载后页面不可见时执行
     */
    public void onInvisible(){

    }
}
