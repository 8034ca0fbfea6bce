package unnamed;

/** Told when the splash is over. */
public interface FinishCallback {
    void onFinish();
}
