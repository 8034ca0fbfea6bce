package unnamed

/** An EventBus message: a kind code and its payload. */
data class BusEvent(val code: Int, val data: Any)
