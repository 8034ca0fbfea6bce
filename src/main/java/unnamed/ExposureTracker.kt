package unnamed

/** Counts the views a card shows while started and reports the count on flush (analytics). */
object ExposureTracker {
    private const val EVENT = "card_exposure"
    private var started = false
    private var count = 0

    fun start() {
        started = true
    }

    fun resume() {
        started = true
        count++
    }

    fun flush() {
        if (count > 0) AnalyticsTracker.track(EVENT, "count", count.toString())
        count = 0
    }

    fun stop() {
        started = false
    }
}
