package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** The app's channel and the choices that go with it. */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    static final String KEY_WALLPAPER_TYPE = "wallpaper_type";
    static final String WALLPAPER_DYNAMIC = "dynamic";
    private String channel = "";

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return Utils.getApp();
    }

    public String getChannel() {
        return channel;
    }

    /** The signed-in user's id; empty when nobody is signed in. */
    public String getUserId() {
        return DeviceState.getUserId();
    }

    /** The city pages' background style the user chose; the weather's own (dynamic) background unless changed. */
    public String getWallpaperType() {
        return CacheStore.getString(KEY_WALLPAPER_TYPE, WALLPAPER_DYNAMIC);
    }

    void setChannel(String channel) {
        this.channel = channel == null ? "" : channel;
    }
}
