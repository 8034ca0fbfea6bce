/*
 * Keeps one MutableLiveData per key in a static map; channel creates it the first time the key is
 * used. The observe methods filter that channel by value type. No code here removes a channel, so
 * a key keeps its last value and a new observer receives it at once.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/** App-wide channels by key: a page observes a key's latest value for as long as it lives. */
public final class LiveDataBus {
    private static final Map<String, MutableLiveData<Object>> CHANNELS = new HashMap<>();

    private LiveDataBus() {
    }

    /**
     * Synchronized because posts may come from any thread, and two first uses of the same key must
     * get the same channel.
     */
    static synchronized MutableLiveData<Object> channel(String key) {
        MutableLiveData<Object> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new MutableLiveData<>();
            CHANNELS.put(key, channel);
        }
        return channel;
    }

    public static void observeString(String key, LifecycleOwner owner, Observer<String> observer) {
        channel(key).observe(owner, value -> {
            if (value instanceof String) observer.onChanged((String) value);
        });
    }

    public static void observeInteger(String key, LifecycleOwner owner, Observer<Integer> observer) {
        channel(key).observe(owner, value -> {
            if (value instanceof Integer) observer.onChanged((Integer) value);
        });
    }
}
