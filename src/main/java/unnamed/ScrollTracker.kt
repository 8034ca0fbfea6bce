package unnamed

/** Scroll analytics of the module lists: the scroll stops since the last reset. */
object ScrollTracker {
    private var stops = 0

    /** Records one stop of scrolling. */
    @JvmStatic
    fun flush() {
        stops++
    }

    @JvmStatic
    fun reset() {
        stops = 0
    }
}
