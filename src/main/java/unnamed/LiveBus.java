package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/** The city pages' names for the LiveDataBus channels: refresh requests as numbers, weather types and texts as strings. */
public final class LiveBus {
    private LiveBus() {
    }

    public static void observeInt(String key, LifecycleOwner owner, Observer<Integer> observer) {
        LiveDataBus.observeInteger(key, owner, observer);
    }

    public static void observeString(String key, LifecycleOwner owner, Observer<String> observer) {
        LiveDataBus.observeString(key, owner, observer);
    }

    /** Sends a value to the key's observers (from any thread). */
    public static void post(String key, Object value) {
        LiveDataBus.channel(key).postValue(value);
    }
}
