package unnamed;

/** Debug tools on the pages (the change-weather button) show in debug builds. */
public final class DebugSwitch {
    private DebugSwitch() {
    }

    public static boolean isEnabled() {
        return BuildFlags.isDebug();
    }
}
