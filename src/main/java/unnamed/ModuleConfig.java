/*
 * Holds the main module's settings in package-visible fields that only its nested builder fills
 * in. A caller gets a Builder from builder(), chains setters, and ends with build(). Each setter
 * writes straight into one shared ModuleConfig and returns the same builder. Fields left unset
 * keep their defaults, so code in this package can read most of them without null checks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The main module's configuration, built once at start: server, identity, app facts and the main screen class. */
public final class ModuleConfig {
    boolean debuggable;
    int mode;
    /**
     * String fields with an initializer start as the empty string, so an unset host or key reads
     * as "" rather than null.
     */
    String host = "";
    String apiPath = "";
    String appKey = "";
    String secret = "";
    String description = "";
    String title = "";
    String subtitle = "";
    String iconName = "";
    String extraInfo = "";
    /**
     * Unlike most strings here, channel, appName, userInfoProvider and defaultClass have no
     * default and stay null until their setters run.
     */
    String channel;
    String packageName = "";
    int versionCode;
    String appName;
    String deviceId = "";
    String appType = "";
    String buildType = "";
    UserInfoProvider userInfoProvider;
    Class<?> defaultClass;
    boolean autoStart;
    boolean debugLogEnabled;
    boolean testable;
    String codeName = "";
    String signature = "";
    int level;
    boolean supportsTheme;
    /**
     * Starts as an empty, mutable list, so callers that never set requirements still get a list to
     * read or add to.
     */
    List<String> requirements = new ArrayList<>();
    String group = "";
    String category = "";
    String country = "";

    private ModuleConfig() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * The builder owns a single instance from its creation; setters change it in place rather
         * than copying it.
         */
        private final ModuleConfig config = new ModuleConfig();

        public Builder setDebuggable(boolean v) { config.debuggable = v; return this; }
        public Builder setMode(int v) { config.mode = v; return this; }
        public Builder setHost(String v) { config.host = v; return this; }
        public Builder setApiPath(String v) { config.apiPath = v; return this; }
        public Builder setAppKey(String v) { config.appKey = v; return this; }
        public Builder setSecret(String v) { config.secret = v; return this; }
        public Builder setDescription(String v) { config.description = v; return this; }
        public Builder setTitle(String v) { config.title = v; return this; }
        public Builder setSubtitle(String v) { config.subtitle = v; return this; }
        public Builder setIconName(String v) { config.iconName = v; return this; }
        public Builder setExtraInfo(String v) { config.extraInfo = v; return this; }
        public Builder setChannel(String v) { config.channel = v; return this; }
        public Builder setPackageName(String v) { config.packageName = v; return this; }
        public Builder setVersionCode(int v) { config.versionCode = v; return this; }
        public Builder setAppName(String v) { config.appName = v; return this; }
        public Builder setDeviceId(String v) { config.deviceId = v; return this; }
        public Builder setAppType(String v) { config.appType = v; return this; }
        public Builder setBuildType(String v) { config.buildType = v; return this; }
        public Builder setUserInfoProvider(UserInfoProvider v) { config.userInfoProvider = v; return this; }
        public Builder setDefaultClass(Class<?> v) { config.defaultClass = v; return this; }
        public Builder setAutoStart(boolean v) { config.autoStart = v; return this; }
        public Builder setDebugLogEnabled(boolean v) { config.debugLogEnabled = v; return this; }
        public Builder setTestable(boolean v) { config.testable = v; return this; }
        public Builder setCodeName(String v) { config.codeName = v; return this; }
        public Builder setSignature(String v) { config.signature = v; return this; }
        public Builder setLevel(int v) { config.level = v; return this; }
        public Builder setSupportsTheme(boolean v) { config.supportsTheme = v; return this; }
        /**
         * Stores the caller's list itself, not a copy, so later changes to that list show in the
         * config.
         */
        public Builder setRequirements(List<String> v) { config.requirements = v; return this; }
        public Builder setGroup(String v) { config.group = v; return this; }
        public Builder setCategory(String v) { config.category = v; return this; }
        public Builder setCountry(String v) { config.country = v; return this; }

        /**
         * Returns the same instance the setters have been writing to: calling build twice gives
         * one object, and setters called after build still change it.
         */
        public ModuleConfig build() {
            return config;
        }
    }
}
