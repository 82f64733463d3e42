// Stand-in for the DCloud uni-app SDK (io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView): the
// splash a host app shows while a mini program starts.
package io.dcloud.feature.sdk.Interface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IDCUniMPAppSplashView {
    View getSplashView(Context context, String appid);
    void onCloseSplash(ViewGroup rootView);
}
