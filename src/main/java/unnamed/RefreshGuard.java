package unnamed;

/** Whether the background weather refresh is held back; nothing in the app holds it back. */
public final class RefreshGuard {
    private static final RefreshGuard INSTANCE = new RefreshGuard();
    private RefreshGuard() {
    }

    public static RefreshGuard getInstance() {
        return INSTANCE;
    }

    public boolean isPaused() {
        return false;
    }
}
