package init;

import android.app.Application;

import app.AppHolder;
import cn.jiguang.verifysdk.api.JVerificationInterface;

/**
 * Start-up of the module screens once privacy consent is given (SplashAc): the application is
 * recorded for code without a context, and the one-key login SDK starts. setApplication only
 * records the application (screens opened from a push before the splash).
 */
public class AppInitHelper {
    private static final AppInitHelper INSTANCE = new AppInitHelper();

    public static AppInitHelper getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        AppHolder.getInstance().setApplication(application);
    }

    public void init(Application application) {
        setApplication(application);
        JVerificationInterface.init(application);
    }
}
