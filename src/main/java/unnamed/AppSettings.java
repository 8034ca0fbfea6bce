package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.util.Properties;

/** Settings the app reads at start: its label and the current configuration value, plus splash bookkeeping. */
public final class AppSettings {
    static final String KEY_APP_LABEL = "app_label";
    static final String KEY_CURRENT_VALUE = "current_value";
    static final String KEY_VARIANT = "variant";
    static final String KEY_THEME_COLOR = "theme_color";
    static final String THEME_DEFAULT = "default";
    static final String KEY_SPLASH_AD_LOADED = "splash_ad_loaded_time";
    private static final AppSettings INSTANCE = new AppSettings();
    private static Properties config = new Properties();

    /** Packages of the app group this install reports to the ad SDK, comma-separated. */
    private String supportGroupPackages = "";

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    /** The signed-in member's id; empty while nobody is signed in. */
    public static String getMemberId() {
        return DeviceState.getUserId();
    }

    /** The application context. */
    public static Context getContext() {
        return Utils.getApp();
    }

    public String getSupportGroupPackages() {
        return supportGroupPackages;
    }

    public void setSupportGroupPackages(String packages) {
        supportGroupPackages = packages;
    }

    public static void setConfig(Properties properties) {
        config = properties == null ? new Properties() : properties;
    }

    public static void load() {
        setConfig(ConfigLoader.load(Utils.getApp()));
    }

    /** The colour theme of the home title bar; the default one unless changed. */
    public static String getThemeColor() {
        return CacheStore.getString(KEY_THEME_COLOR, THEME_DEFAULT);
    }

    /** The look of the weather pages: the home page variant. */
    public static String getThemeType() {
        return getVariant();
    }

    public static String getAppLabel() {
        return config.getProperty(KEY_APP_LABEL, "");
    }

    public static String getCurrentValue() {
        return config.getProperty(KEY_CURRENT_VALUE, "");
    }

    /** The home page variant this build shows ("" = the default one). */
    public static String getVariant() {
        return config.getProperty(KEY_VARIANT, "");
    }

    public static void onSplashAdLoaded() {
        CacheStore.putLong(KEY_SPLASH_AD_LOADED, System.currentTimeMillis());
    }
}
