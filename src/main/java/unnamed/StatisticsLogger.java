package unnamed;

/** Counts splash progress runs, for the analytics report. */
public final class StatisticsLogger {
    static final String KEY = "splash_progress_count";

    private StatisticsLogger() {
    }

    public static void record() {
        CacheStore.putLong(KEY, CacheStore.getLong(KEY) + 1);
    }
}
