package unnamed

/** The last place named in the home header and its city code, kept in CacheStore. */
object LocationRecorder {
    const val KEY_NAME = "recorded_location_name"
    const val KEY_CODE = "recorded_location_code"

    fun record(name: String?, code: String?) {
        CacheStore.putString(KEY_NAME, name)
        CacheStore.putString(KEY_CODE, code)
    }
}
