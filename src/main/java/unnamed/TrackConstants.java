package unnamed;

/** Scene names of the analytics events. */
public final class TrackConstants {
    public static final String SHARE_SCENE = "share";

    private TrackConstants() {
    }
}
