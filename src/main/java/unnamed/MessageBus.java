package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/** Messages between pages by key, on the channels of LiveDataBus. */
public final class MessageBus {
    private static final MessageBus INSTANCE = new MessageBus();

    private MessageBus() {
    }

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    public LiveData<Object> getChannel(String key) {
        return LiveDataBus.channel(key);
    }

    public static void observe(String key, LifecycleOwner owner, Observer<String> observer) {
        LiveDataBus.observeString(key, owner, observer);
    }
}
