package com.valmetor.module_network.api2;

import android.util.Log;

import androidx.lifecycle.m_2;

import callback.RequestCallback;

import com.valmetor.module_network.bean.ApiResponse;

import error.ErrorParser;

import ib.i0_2;

import mb.f_2;

import nb.c_2;

//请求结果
public class NetHelperObserver<T extends ApiResponse> implements i0_2<T>, m_2 {
    public RequestCallback<T> callback;

    public NetHelperObserver(RequestCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(@f_2 c_2 d) {

    }

    @Override
    public void onNext(@f_2 T t) {
        if (callback != null) {
            if (t.isSuccess()) {
                callback.onSuccess(t);
            } else {
                callback.onFailure(t.getMsg());
            }
        }
    }

    @Override
    public void onError(@f_2 Throwable e) {
        Log.e("请求错误", String.valueOf(e.getMessage()));
        if (callback != null) {
            callback.onFailure(ErrorParser.parse(e));
        }
    }

    @Override
    public void onComplete() {

    }
}
