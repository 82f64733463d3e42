/*
 * Starts the application: runs the base setup first, then passes itself to AppInitHelper.
 */
package com.zalnenex;

import init.AppInitHelper;

import com.valmetor.library_base.BaseApplication;

public class LocalApp extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        AppInitHelper.getInstance().init(this);
    }
}
