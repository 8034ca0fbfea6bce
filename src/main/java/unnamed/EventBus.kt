package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** Values between pages by key, on the channels of LiveDataBus: an observer hears the key's values while its owner lives. */
object EventBus {
    @PublishedApi
    internal fun channel(key: String): MutableLiveData<Any> = LiveDataBus.channel(key)

    /** Posts from any thread; observers hear it on the main thread. */
    fun post(key: String, value: Any) = channel(key).postValue(value)

    /** Only values of the observer's type reach it. */
    inline fun <reified T> observe(key: String, owner: LifecycleOwner, observer: Observer<T>) {
        channel(key).observe(owner) { value -> (value as? T)?.let { observer.onChanged(it) } }
    }
}
