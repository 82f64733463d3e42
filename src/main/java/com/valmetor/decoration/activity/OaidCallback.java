/*
 * Receives the device OAID, saves it to shared preferences and to SplashAc's oaid field, then
 * posts a DeferredInitRunnable to the main looper so analytics starts with that id.
 */
package com.valmetor.decoration.activity;

import app.util.OaidHelper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import app.utils.SharedPrefsHelper;

public class OaidCallback implements OaidHelper.OaidCallback {
    public final SplashAc splashAc;
    public final Activity activity;

    public OaidCallback(SplashAc splashAc, Activity activity) {
        this.splashAc = splashAc;
        this.activity = activity;
    }
    @Override
    public void onOaidResult(@NonNull @NotNull String oaid) {
        SharedPrefsHelper.INSTANCE.putString(splashAc, "Device_Code", "oaid", oaid);
        splashAc.oaid = oaid;
        // The oaid field is set before posting because initSensorsData registers that field as the
        // OAID limit key.
        new Handler(Looper.getMainLooper()).post(new DeferredInitRunnable(this));
    }
}
