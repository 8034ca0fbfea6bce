package unnamed;

/** A {@link DownloadConnection} that is also told the current download speed. */
public interface DownloadSpeedConnection extends DownloadConnection {
    void onSpeedChanged(String speed);
}
