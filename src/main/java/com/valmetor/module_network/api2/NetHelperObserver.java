/*
 * Adapts an RxJava Observer of ApiResponse values to a RequestCallback. Each emitted response goes
 * to onSuccess when isSuccess is true, and otherwise to onFailure with its message. A stream error
 * is logged and turned into a failure message by ErrorParser. Subscription and completion events
 * are ignored, and a null callback makes every event a no-op.
 */
package com.valmetor.module_network.api2;

import android.util.Log;

import androidx.lifecycle.LifecycleObserver;

import callback.RequestCallback;

import com.valmetor.module_network.bean.ApiResponse;

import error.ErrorParser;

import io.reactivex.Observer;

import io.reactivex.annotations.NonNull;

import io.reactivex.disposables.Disposable;

//请求结果
public class NetHelperObserver<T extends ApiResponse> implements Observer<T>, LifecycleObserver {
    public RequestCallback<T> callback;

    public NetHelperObserver(RequestCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull T t) {
        if (callback != null) {
            if (t.isSuccess()) {
                callback.onSuccess(t);
            } else {
                callback.onFailure(t.getMsg());
            }
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Log.e("请求错误", String.valueOf(e.getMessage()));
        if (callback != null) {
            callback.onFailure(ErrorParser.parse(e));
        }
    }

    @Override
    public void onComplete() {

    }
}
