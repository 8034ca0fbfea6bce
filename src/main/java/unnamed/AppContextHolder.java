package unnamed;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** The running application, for code that has no context at hand. */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Application getApp() {
        return Utils.getApp();
    }

    public Context getContext() {
        return Utils.getApp();
    }
}
