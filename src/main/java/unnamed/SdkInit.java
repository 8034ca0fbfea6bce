package unnamed;

import android.app.Application;

/**
 * Stand-in for the ad/analytics SDKs' set-up (those SDKs are not here): records the application and the
 * configuration it was given.
 */
public final class SdkInit {
    static Application application;
    static String appId;
    static String configuration;

    private SdkInit() {
    }

    public static void setup(Application app, String id) {
        application = app;
        appId = id;
    }

    public static void configure(String value) {
        configuration = value;
    }
}
