package unnamed;

import android.app.Application;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Reads the debug configuration, the asset debug_config.properties, when a debug build ships one. */
public final class ConfigLoader {
    static final String FILE = "debug_config.properties";

    private ConfigLoader() {
    }

    public static Properties load(Application application) {
        Properties config = new Properties();
        if (application == null) {
            return config;
        }
        try (InputStream in = application.getAssets().open(FILE)) {
            config.load(in);
        } catch (IOException absent) {
            // no debug configuration: defaults stand
        }
        return config;
    }
}
