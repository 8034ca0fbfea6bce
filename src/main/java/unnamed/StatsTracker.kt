package unnamed

/** Counts a named event in the analytics (through AnalyticsTracker). */
object StatsTracker {
    @JvmStatic
    fun onEvent(name: String) {
        AnalyticsTracker.track(name)
    }

    @JvmStatic
    fun trackEvent(name: String) = onEvent(name)
}
