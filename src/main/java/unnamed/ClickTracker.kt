package unnamed

/** Counts clicks on the home settings entry (analytics). */
object ClickTracker {
    private const val EVENT = "home_setting_click"

    fun track() {
        AnalyticsTracker.track(EVENT)
    }
}
