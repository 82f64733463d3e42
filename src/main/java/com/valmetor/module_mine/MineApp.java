/*
 * Application class for this module: runs the base setup, then hands itself to AppInitHelper to
 * initialize.
 */
package com.valmetor.module_mine;

import init.AppInitHelper;

import com.valmetor.library_base.BaseApplication;

public class MineApp extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitHelper.getInstance().init(this);
    }
}
