/*
 * Holds RxJava subscriptions for an AndroidViewModel and disposes them when the ViewModel is
 * cleared. Disposables arrive through addDisposable(), or through accept() since the class is a
 * Consumer<Disposable>, and both paths put them into one CompositeDisposable made on first use.
 * The lifecycle callbacks are empty hooks for subclasses.
 */
package com.valmetor.library_base.base_api.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.lifecycle.AppLifecycleObserver;

import io.reactivex.functions.Consumer;

/**
 * Implements Consumer<Disposable>, so accept() can take each Disposable and hand it to addDisposable().
 */
public class BaseViewModel extends AndroidViewModel implements AppLifecycleObserver, Consumer<Disposable> {


    /**
     * Stays null until the first addDisposable() call, which is why onCleared() checks for null.
     */
    public CompositeDisposable disposables;

    public BaseViewModel(@NonNull Application application) {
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
        // Once dispose() has run, the composite stays disposed, and any later add() on it disposes
        // the new item at once instead of keeping it.
        if (disposables != null && !disposables.isDisposed()) {
            // 释放已收集的订阅
            disposables.dispose();
        }
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        addDisposable(disposable);
    }


    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

}
