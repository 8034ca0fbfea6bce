package unnamed

/** The remote switch of the channel features, kept from the last config fetch (off until one says otherwise). */
class RemoteFlags private constructor() {
    fun isEnabled(): Boolean = CacheStore.getBoolean(KEY, false)

    companion object {
        const val KEY = "remote_flag_enabled"
        val shared = RemoteFlags()
    }
}
