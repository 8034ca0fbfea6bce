package unnamed;

import android.app.Application;

/** Set-up that may run only after consent: the app's own settings. */
public final class ExtraInit {
    private ExtraInit() {
    }

    public static void init(Application application) {
        AppInitializer.onAppCreate(application);
    }
}
