package unnamed;

/**
 * Stand-in for the push SDK's session (no push server is here): keeps the device token and whether the session was
 * started.
 */
public final class PushSession {
    static String token;
    static boolean started;

    private PushSession() {
    }

    public static void setToken(String value) {
        token = value;
    }

    public static void start() {
        started = PushSetup.application != null;
    }
}
