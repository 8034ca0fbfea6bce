/*
 * A thin layer over LocationStore for the home page's cached location, plus a location-enabled
 * flag in CacheStore. The Context arguments are not passed on.
 */
package unnamed;

import android.content.Context;

import com.lanbefen.location.bean.LocationModel;

/** The cached location (LocationStore) and whether locating is on for the home page. */
public final class LocalCache {
    static final String KEY_LOCATION_ENABLED = "location_enabled";

    private LocalCache() {
    }

    public static LocationModel loadLocation(Context context) {
        return LocationStore.Companion.getLocation();
    }

    public static void saveLocation(Context context, LocationModel location) {
        LocationStore.Companion.save(location);
    }

    public static boolean hasCachedLocation(Context context) {
        return loadLocation(context) != null;
    }

    public static void setLocationEnabled(Context context, Boolean enabled) {
        // A null Boolean is stored as false, because only Boolean.TRUE makes equals return true.
        CacheStore.putBoolean(KEY_LOCATION_ENABLED, Boolean.TRUE.equals(enabled));
    }
}
