/*
 * Records each show in CacheStore: the current time under one key and the previous count plus one
 * under another.
 */
package unnamed


class ShowRecorder : ShowListener {

    override fun onShow() {
        val current = CacheStore.getLong(KEY_SHOW_COUNT)

        CacheStore.putLong(KEY_LAST_SHOW_TIME, System.currentTimeMillis())
        CacheStore.putLong(KEY_SHOW_COUNT, current + 1)
    }

    companion object {
        @JvmField
        val KEY_LAST_SHOW_TIME: String = StringDecoder.decode("")

        @JvmField
        val KEY_SHOW_COUNT: String = StringDecoder.decode("")
    }
}
