package unnamed;

/** Told when an ad load ends without an ad in time. */
public interface AdTimeoutListener {
    void onTimeout();
}
