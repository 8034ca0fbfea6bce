/*
 * Wraps SharedPreferences for typed reads and writes by key. Every write uses apply, so it returns
 * before the value reaches disk, while later reads in the same process already see the new value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The app's key-value store: one SharedPreferences file per value type, so that a key read as one type never meets a
 * value written as another.
 */
public final class CacheStore {
    private static final String FILE = "cache_store";

    private CacheStore() {
    }

    /**
     * Example: the type "long" opens the file cache_store_long, so the same key can hold a boolean
     * and a long without clashing.
     */
    private static SharedPreferences prefs(String type) {
        return Utils.getApp().getSharedPreferences(FILE + "_" + type, Context.MODE_PRIVATE);
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        prefs("boolean").edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as false here and as 0 in getLong. The int and string getters always
     * take an explicit default.
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs("boolean").getBoolean(key, def);
    }

    public static void putLong(String key, long value) {
        prefs("long").edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long def) {
        return prefs("long").getLong(key, def);
    }

    public static void putInt(String key, int value) {
        prefs("int").edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs("int").getInt(key, def);
    }

    public static void putString(String key, String value) {
        prefs("string").edit().putString(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs("string").getString(key, def);
    }
}
