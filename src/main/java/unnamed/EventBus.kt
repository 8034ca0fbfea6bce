package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/** Named live events: an observer of a key sees what is posted under it while its owner is active. */
object EventBus {
    private val channels = HashMap<String, MutableLiveData<Any?>>()

    @JvmStatic
    fun <T> observe(key: String, owner: LifecycleOwner, observer: (T) -> Unit) {
        channels.getOrPut(key) { MutableLiveData() }.observe(owner) {
            @Suppress("UNCHECKED_CAST")
            observer(it as T)
        }
    }
}
