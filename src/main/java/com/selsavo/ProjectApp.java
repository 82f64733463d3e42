/*
 * Application entry point: after BaseApplication's own onCreate, it passes itself to the
 * AppInitHelper singleton for setup.
 */
package com.selsavo;

import init.AppInitHelper;

import com.valmetor.library_base.BaseApplication;

public class ProjectApp extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitHelper.getInstance().init(this);

    }
}
