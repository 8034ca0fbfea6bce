package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The signed-in member and the member's settings map, as live values the weather modules watch. */
object MemberManager {
    private val member = MutableLiveData<Any?>()
    private val map = MutableLiveData<Map<String, Any?>>()

    @JvmStatic
    fun memberLiveData(): LiveData<Any?> = member

    @JvmStatic
    fun mapLiveData(): LiveData<Map<String, Any?>> = map
}
