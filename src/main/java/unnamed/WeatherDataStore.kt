package unnamed

import androidx.lifecycle.LiveData

/** The member state as the realtime module reads it (the same live values as MemberManager). */
object WeatherDataStore {
    val memberLiveData: LiveData<Any?>
        get() = MemberManager.memberLiveData()

    val weatherMapLiveData: LiveData<Map<String, Any?>>
        get() = MemberManager.mapLiveData()
}
