/*
 * Hands out the application context through one shared instance, read from the utility library's
 * Utils.getApp().
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** The application context. */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return Utils.getApp();
    }
}
