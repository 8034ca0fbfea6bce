package unnamed

/** Counts a named event in the analytics (through EventTracker2). */
object StatsTracker {
    @JvmStatic
    fun onEvent(name: String) {
        EventTracker2.track(name)
    }

    @JvmStatic
    fun trackEvent(name: String) = onEvent(name)
}
