package unnamed;

/**
 * Posted on EventBus as a city page starts and ends loading its weather (index = the page, -1 if not told): the
 * home tab's {@link LocationUpdateEvent}, refreshing as locating and loaded as success.
 */
public class RefreshStateEvent extends LocationUpdateEvent {
    public RefreshStateEvent(boolean refreshing, boolean loaded, int index) {
        super(refreshing, index, loaded);
    }

    public RefreshStateEvent(boolean refreshing, boolean loaded) {
        this(refreshing, loaded, -1);
    }
}
