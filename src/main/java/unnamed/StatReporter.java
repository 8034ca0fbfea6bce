package unnamed;

/** Reports one value of a statistic (analytics). */
public final class StatReporter {
    private StatReporter() {
    }

    public static void report(String event, String value) {
        AnalyticsTracker.track(event, "value", value);
    }
}
