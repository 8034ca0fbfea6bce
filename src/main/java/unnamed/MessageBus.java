package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Messages between pages by key, on the channels of LiveDataBus. An observer hears what is posted on its key while
 * its owner is started (the latest message, once it starts again), and nothing posted before it began to observe.
 */
public final class MessageBus {
    private static final MessageBus INSTANCE = new MessageBus();
    private static final Map<String, Long> POSTED = new HashMap<>();

    private MessageBus() {
    }

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    public LiveData<Object> getChannel(String key) {
        return LiveDataBus.channel(key);
    }

    private static synchronized long posted(String key) {
        Long count = POSTED.get(key);
        return count == null ? 0L : count;
    }

    /** Posts on the main thread. */
    public static void post(String key, Object value) {
        synchronized (MessageBus.class) {
            POSTED.put(key, posted(key) + 1);
        }
        LiveDataBus.channel(key).setValue(value);
    }

    public static void observe(String key, LifecycleOwner owner, Observer<String> observer) {
        long since = posted(key);
        LiveDataBus.observeString(key, owner, value -> {
            if (posted(key) > since) observer.onChanged(value);
        });
    }
}
