package unnamed;

/** Receives what a {@link DownloadTask} reports: progress in whole percent, failure reason, finished file path. */
public interface DownloadConnection {
    void onProgress(int progress);

    void onError(String reason);

    void onComplete(String path);
}
