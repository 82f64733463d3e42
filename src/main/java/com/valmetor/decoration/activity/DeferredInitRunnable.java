/*
 * Runs on the main thread once an OAID has been stored, and starts Sensors analytics through the
 * callback's SplashAc only if privacy agreement is recorded.
 */
package com.valmetor.decoration.activity;

import user.UserManager;

public class DeferredInitRunnable implements Runnable {
    public final OaidCallback callback;

    public DeferredInitRunnable(OaidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!UserManager.getInstance().isPrivacyAgreed()) {
            return;
        }
        // 获取到OAID后在主线程初始化神策
        callback.splashAc.initSensorsData(callback.activity);
    }
}
