package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** The app's channel and the choices that go with it. */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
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

    void setChannel(String channel) {
        this.channel = channel == null ? "" : channel;
    }
}
