package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/** The app's first set-up: what runs before consent, and what runs once the app may start its services. */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void init(Application application) {
        if (application != null) {
            Utils.init(application);
            initChannel(application);
        }
    }

    public static void initChannel(Application application) {
        AppConfig.getInstance().setChannel(ChannelUtil.getChannel(application));
    }

    public static void onAppCreate(Application application) {
        AppSettings.load();
    }
}
