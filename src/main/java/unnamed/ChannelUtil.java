/*
 * Reads the channel string from the app's manifest meta-data. It returns null instead of throwing
 * when the context is null, the package is not found or the app has no meta-data.
 * AppConfig.setChannel turns that null into an empty channel.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The distribution channel, from the manifest's meta-data "channel". */
public final class ChannelUtil {
    static final String META_CHANNEL = "channel";

    private ChannelUtil() {
    }

    public static String getChannel(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(META_CHANNEL);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
