/*
 * FILE_PATH is computed once when the class loads and ends with a slash; the private constructor
 * blocks instances.
 */
package com.valmetor.decoration.base;

import android.os.Environment;

/**
 * Folders of the app's files.
 */
public final class AppConfig {
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/valmetor/";

    private AppConfig() {
    }
}
