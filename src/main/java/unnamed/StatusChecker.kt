package unnamed

/** Reports the install's status before a page leaves for the main screen; it is known locally, so at once. */
object StatusChecker {
    fun check(callback: (Any?) -> Unit) {
        callback(DeviceState.getStatus())
    }
}
