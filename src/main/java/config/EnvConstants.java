package config;

import com.base.http.RemoteApi;

/**
 * Server environments of the module screens (the debug screen stores one in UserManager) and the
 * analytics receiver.
 */
public final class EnvConstants {
    public static final String STAGE = "STAGE";
    public static final String DEV = "DEV";
    public static final String PRODUCTION = "PRODUCTION";
    public static final String TEST7 = "TEST7";
    public static final String TEST6 = "TEST6";
    public static final String TEST5 = "TEST5";
    public static final String TEST4 = "TEST4";
    public static final String DEMO = "DEMO";

    /** Where SensorsData sends its events: the app's own host. */
    public static final String SA_SERVER_URL = RemoteApi.INSTANCE.getHOST() + "sa?project=default";

    private EnvConstants() {
    }
}
