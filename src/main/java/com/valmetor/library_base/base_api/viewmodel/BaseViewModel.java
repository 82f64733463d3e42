package com.valmetor.library_base.base_api.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import c.j0_2;

import nb.b_2;
import nb.c_2;

import app.lifecycle.AppLifecycleObserver;

import pb.g_2;

/**
 * Implements g_2<c_2>, so accept() can take each c_2 value and hand it to addDisposable().
 */
public class BaseViewModel extends AndroidViewModel implements AppLifecycleObserver, g_2<c_2> {


    public b_2 disposables;

    public BaseViewModel(@j0_2 Application application) {
        super(application);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {

    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The null check is needed because disposables is created only on the first
        // addDisposable(); a view model that never added anything reaches here with null.
        if (disposables != null && !disposables.isDisposed()) {
            // 释放已收集的订阅
            disposables.e();
        }
    }

    @Override
    public void accept(c_2 disposable) throws Exception {
        addDisposable(disposable);
    }


    public void addDisposable(c_2 disposable) {
        // The container is created lazily on first add and is never replaced after that.
        if (disposables == null) {
            disposables = new b_2();
        }
        disposables.a(disposable);
    }

}
