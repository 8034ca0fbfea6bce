package unnamed

/**
 * Carries the app's start-up result to the pages that wait for it before they open the main screen: a callback
 * registered after the result was posted hears it at once.
 */
object ResultBus {
    private var posted = false
    private var result: Any? = null
    private val waiting = mutableListOf<(Any?) -> Unit>()

    fun post(value: Any?) {
        result = value
        posted = true
        val callbacks = waiting.toList()
        waiting.clear()
        callbacks.forEach { it(value) }
    }

    fun register(callback: (Any?) -> Unit) {
        if (posted) callback(result) else waiting += callback
    }
}
