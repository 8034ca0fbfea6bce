package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The user's answer to the privacy consent, kept across starts. Observers hear the current answer when they subscribe
 * (null until the user has answered) and every later change.
 */
public final class PrivacyStore {
    static final String KEY = "privacy_accepted";
    static final String KEY_ANSWERED = "privacy_answered";
    private static final PrivacyStore INSTANCE = new PrivacyStore();
    private final List<Function1<Boolean, Unit>> observers = new ArrayList<>();

    public static PrivacyStore getInstance() {
        return INSTANCE;
    }

    public Boolean get() {
        return CacheStore.getBoolean(KEY_ANSWERED, false) ? CacheStore.getBoolean(KEY, false) : null;
    }

    public void observe(Function1<Boolean, Unit> observer) {
        observers.add(observer);
        observer.invoke(get());
    }

    public void set(boolean accepted) {
        CacheStore.putBoolean(KEY, accepted);
        CacheStore.putBoolean(KEY_ANSWERED, true);
        for (Function1<Boolean, Unit> observer : new ArrayList<>(observers)) {
            observer.invoke(accepted);
        }
    }
}
