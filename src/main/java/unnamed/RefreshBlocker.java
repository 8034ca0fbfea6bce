package unnamed;

/** Holds the city pages' timed refresh while something (a full-screen ad, a dialog) covers them. */
public final class RefreshBlocker {
    private static final RefreshBlocker INSTANCE = new RefreshBlocker();
    private volatile boolean blocked;

    public static RefreshBlocker getInstance() {
        return INSTANCE;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
