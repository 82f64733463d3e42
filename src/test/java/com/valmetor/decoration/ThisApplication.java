package com.valmetor.decoration;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * ARouter and the view-model factory keep the application they first saw; Robolectric makes a new
 * application for every test in the same JVM, so each test points them at its own.
 */
public final class ThisApplication {
    private ThisApplication() {
    }

    public static void use() {
        try {
            Field router = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            router.setAccessible(true);
            router.set(null, (Context) RuntimeEnvironment.getApplication());
            Field factory = Class.forName("androidx.lifecycle.ViewModelProvider$AndroidViewModelFactory").getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
