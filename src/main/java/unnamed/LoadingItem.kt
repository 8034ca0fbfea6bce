package unnamed

/** One row of a scan checklist: its text and how far its check is. */
data class LoadingItem(val text: String, var state: Int = STATE_WAITING) {
    companion object {
        const val STATE_WAITING = 0
        const val STATE_LOADING = 1
        const val STATE_DONE = 2
    }
}
