package com.lanbefen.weather.viewmodel

import androidx.lifecycle.ViewModel
import unnamed.CacheStore

/** Keeps, per permission type (1 location, 2 gallery, 3 camera, 4 record), when the user last refused it. */
class PermissionViewModel : ViewModel() {

    /** [time] of the refusal in ms, or 0 when the permission was granted. */
    fun saveDeniedTime(time: Long, type: Int) {
        CacheStore.putLong(KEY_DENIED_TIME + type, time)
    }

    fun isDenied(type: Int): Boolean = CacheStore.getLong(KEY_DENIED_TIME + type, 0L) > 0L

    companion object {
        private const val KEY_DENIED_TIME = "permission_denied_time_"
    }
}
