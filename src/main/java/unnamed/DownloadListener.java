package unnamed;

/** Cancels the work a {@link DownloadTask} has under way before its chunks run. */
public interface DownloadListener {
    void cancel();
}
