package unnamed

/** Remembers which permissions the app has already asked the system for. */
object PermissionRequestStore {
    private const val KEY_PREFIX = "permission_requested_"

    @JvmStatic
    fun isMarked(permission: String): Boolean = CacheStore.getBoolean(KEY_PREFIX + permission, false)

    @JvmStatic
    fun mark(permission: String) {
        CacheStore.putBoolean(KEY_PREFIX + permission, true)
    }
}
