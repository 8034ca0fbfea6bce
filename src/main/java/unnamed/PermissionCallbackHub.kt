package unnamed

/** Hands a permission page's result (1 granted, 0 denied) to whoever waits for it under the request's action. */
object PermissionCallbackHub {
    fun interface Listener {
        fun onResult(result: Int)
    }

    private val listeners = mutableMapOf<String, MutableList<Listener>>()

    @JvmStatic
    fun register(action: String, listener: Listener) {
        listeners.getOrPut(action) { mutableListOf() }.add(listener)
    }

    @JvmStatic
    fun unregister(action: String, listener: Listener) {
        listeners[action]?.remove(listener)
    }

    @JvmStatic
    fun dispatch(action: String, result: Int) {
        listeners[action]?.toList()?.forEach { it.onResult(result) }
    }
}
