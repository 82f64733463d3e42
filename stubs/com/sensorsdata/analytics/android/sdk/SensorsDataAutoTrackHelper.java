// Stand-in for SensorsData's old-package helper com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper,
// which no served SDK version has beside the modules the app uses: it forwards to the served
// com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper and FragmentTrackHelper.
package com.sensorsdata.analytics.android.sdk;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public final class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static void trackTabLayoutSelected(Object object, Object tab) {
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackTabLayoutSelected(object, tab);
    }

    public static void onFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(fragment, view, savedInstanceState);
    }

    public static void trackFragmentResume(Object fragment) {
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentResume(fragment);
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(fragment, isVisibleToUser);
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(fragment, hidden);
    }

    /** The instrumented WebView.loadUrl: loads the page. */
    public static void loadUrl2(View webView, String url) {
        // Only loads the page and skips a null or non-WebView view without error, unlike the SDK,
        // which also sets up its H5 bridge first.
        if (webView instanceof WebView) {
            ((WebView) webView).loadUrl(url);
        }
    }
}
