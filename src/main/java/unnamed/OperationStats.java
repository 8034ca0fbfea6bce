package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** Counts the user's operations in this process; the count goes out with the ad SDK's global-config request. */
public final class OperationStats {
    private static final OperationStats INSTANCE = new OperationStats();
    private final AtomicLong count = new AtomicLong();

    private OperationStats() {
    }

    public static OperationStats getInstance() {
        return INSTANCE;
    }

    public void increment() {
        count.incrementAndGet();
    }

    public long getCount() {
        return count.get();
    }
}
