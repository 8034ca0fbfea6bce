package unnamed;

import android.app.Application;

import java.util.ArrayList;

/**
 * Stand-in for the business-module SDK's set-up (not here): records what it was given, so that nothing else runs.
 */
public final class ModuleSetup {
    static Application application;
    static ArrayList<String> modules;

    private ModuleSetup() {
    }

    public static void init(Application app, String appId, String key, ArrayList<String> moduleList, String extra) {
        application = app;
        modules = moduleList;
    }
}
