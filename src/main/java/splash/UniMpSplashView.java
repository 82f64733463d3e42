/*
 * Supplies the loading view the mini-program SDK shows while an app starts, and removes it when
 * the SDK closes the splash. The last view made is kept in a field so onCloseSplash can find it.
 */
package splash;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

/**
 * What a mini program shows while it loads: a centred loading text.
 */
public class UniMpSplashView implements IDCUniMPAppSplashView {
    private TextView splashView;

    @Override
    public View getSplashView(Context context, String appid) {
        // Each call replaces the field, so only the latest view is removed later.
        splashView = new TextView(context);
        splashView.setGravity(Gravity.CENTER);
        splashView.setText("加载中...");
        return splashView;
    }

    @Override
    public void onCloseSplash(ViewGroup rootView) {
        // Nothing is removed when no view was made or no root is given.
        if (rootView != null && splashView != null) {
            rootView.removeView(splashView);
        }
    }
}
