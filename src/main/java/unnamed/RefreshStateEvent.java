package unnamed;

/** Posted on EventBus as a city page starts and ends loading its weather (index = the page, -1 if not told). */
public class RefreshStateEvent {
    public final boolean refreshing;
    public final boolean loaded;
    public final int index;

    public RefreshStateEvent(boolean refreshing, boolean loaded, int index) {
        this.refreshing = refreshing;
        this.loaded = loaded;
        this.index = index;
    }

    public RefreshStateEvent(boolean refreshing, boolean loaded) {
        this(refreshing, loaded, -1);
    }
}
