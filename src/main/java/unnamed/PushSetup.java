package unnamed;

import android.app.Application;

/**
 * Stand-in for the push SDK's set-up (the push service that would reach this device is not here): it records that
 * push was set up for the application.
 */
public final class PushSetup {
    static Application application;

    private PushSetup() {
    }

    public static void init(Application app) {
        application = app;
    }
}
