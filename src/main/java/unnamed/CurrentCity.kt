package unnamed

/** The place the located city page shows (name and city code), kept in CacheStore. */
object CurrentCity {
    private const val NAME_KEY = "current_city_name"
    private const val CODE_KEY = "current_city_code"

    val name: String?
        get() = CacheStore.getString(NAME_KEY, null)

    val code: String?
        get() = CacheStore.getString(CODE_KEY, null)

    fun save(name: String?, code: String?) {
        CacheStore.putString(NAME_KEY, name)
        CacheStore.putString(CODE_KEY, code)
    }
}
