package unnamed

/** The app's run mode code (0 = normal), kept from the last config fetch. */
class ModeStore private constructor() {
    fun currentCode(): Int = CacheStore.getInt(KEY, 0)

    companion object {
        const val KEY = "mode_code"
        val shared = ModeStore()
    }
}
