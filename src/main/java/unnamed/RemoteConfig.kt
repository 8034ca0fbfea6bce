package unnamed

/** Remote switches of the app, with their values while no remote answer has come. */
object RemoteConfig {
    @JvmField var adEnabled = true
    @JvmField var enabled = true
    @JvmField var blocked = false
    @JvmField var floatAdShown = false

    fun isAdEnabled(): Boolean = adEnabled

    fun isEnabled(): Boolean = enabled

    fun isBlocked(): Boolean = blocked

    fun isFloatAdShown(): Boolean = floatAdShown
}
