package unnamed;

/** The updater's download callback (UpgraderConfiger); handed on to the DownloadTask as its connection. */
public interface DownloadCallback extends DownloadConnection {
}
