package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** Values between pages by key: an observer hears the key's values while its owner lives. */
object EventBus {
    private val channels = HashMap<String, MutableLiveData<Any>>()

    @PublishedApi
    @Synchronized
    internal fun channel(key: String): MutableLiveData<Any> = channels.getOrPut(key) { MutableLiveData() }

    /** Posts from any thread; observers hear it on the main thread. */
    fun post(key: String, value: Any) = channel(key).postValue(value)

    /** Only values of the observer's type reach it. */
    inline fun <reified T> observe(key: String, owner: LifecycleOwner, observer: Observer<T>) {
        channel(key).observe(owner) { value -> (value as? T)?.let { observer.onChanged(it) } }
    }
}
