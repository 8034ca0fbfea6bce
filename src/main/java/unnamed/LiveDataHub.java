package unnamed;

import androidx.lifecycle.MutableLiveData;

/** The app-wide channels (LiveDataBus) as the home page reaches them: a key's LiveData. */
public final class LiveDataHub {
    private static final LiveDataHub INSTANCE = new LiveDataHub();

    public static LiveDataHub getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<Object> getLiveData(String key) {
        return LiveDataBus.channel(key);
    }
}
