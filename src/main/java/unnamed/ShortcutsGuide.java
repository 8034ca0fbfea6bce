package unnamed;

/** Whether the home-screen shortcuts guide has been shown. */
public final class ShortcutsGuide {
    static final String KEY = "shortcuts_guide_shown";

    private ShortcutsGuide() {
    }

    public static boolean isShown() {
        return CacheStore.getBoolean(KEY, false);
    }
}
