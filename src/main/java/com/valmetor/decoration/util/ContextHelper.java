package com.valmetor.decoration.util;

import android.content.Context;

/**
 * Gives an activity's helpers the application context.
 */
public class ContextHelper {
    private final Context context;

    public ContextHelper(Context context) {
        this.context = context;
    }
}
