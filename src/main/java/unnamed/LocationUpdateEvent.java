package unnamed;

/** EventBus event from locating: still locating, or done (with or without a fix), for a page index (-1: any page). */
public class LocationUpdateEvent {
    private final boolean locating;
    private final int index;
    private final boolean success;

    public LocationUpdateEvent(boolean locating, int index, boolean success) {
        this.locating = locating;
        this.index = index;
        this.success = success;
    }

    public boolean isLocating() {
        return locating;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSuccess() {
        return success;
    }
}
