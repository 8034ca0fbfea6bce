package unnamed;

/** Posted on EventBus when an interstitial ad is closed. */
public class CloseInsertAdEvent {
}
