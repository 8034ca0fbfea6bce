package unnamed;

import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.Utils;

/** Debug or release, from the installed app's debuggable flag. */
public final class BuildFlags {
    private BuildFlags() {
    }

    public static boolean isDebug() {
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** A test build shows the debug controls; the debuggable builds are the test builds. */
    public static boolean isTestBuild() {
        return isDebug();
    }

    public static boolean isRelease() {
        return !isDebug();
    }
}
