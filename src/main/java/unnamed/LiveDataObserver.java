package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/** Observes a LiveDataBus channel's texts (city codes, names) for the home page. */
public final class LiveDataObserver {
    private LiveDataObserver() {
    }

    public static void observe(String key, LifecycleOwner owner, Observer<String> observer) {
        LiveDataBus.observeString(key, owner, observer);
    }
}
