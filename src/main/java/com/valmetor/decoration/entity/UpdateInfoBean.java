package com.valmetor.decoration.entity;

/**
 * The newest app version: its code and name, what changed, where to download it and whether the
 * update is required.
 */
public class UpdateInfoBean {
    private int versionCode;
    private String versionName;
    private String description;
    private String apkUrl;
    private boolean necessary;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public boolean isNecessary() {
        return necessary;
    }
}
