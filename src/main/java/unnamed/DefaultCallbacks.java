/*
 * Supplies a DownloadCallback whose three methods only write progress, failure reason or finished
 * path to Logger.
 */
package unnamed;

/** Callbacks the updater uses when none is configured. */
public final class DefaultCallbacks {
    private DefaultCallbacks() {
    }

    /**
     * Each call builds a new callback that reports nothing to the user.
     */
    public static DownloadCallback getDownloadCallback() {
        return new DownloadCallback() {
            @Override
            public void onProgress(int progress) {
                Logger.log("upgrade download ", progress);
            }

            @Override
            public void onError(String reason) {
                Logger.log("upgrade download failed: ", reason);
            }

            @Override
            public void onComplete(String path) {
                Logger.log("upgrade downloaded to ", path);
            }
        };
    }
}
