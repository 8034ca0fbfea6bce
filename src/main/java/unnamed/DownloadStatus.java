package unnamed;

/** State of a {@link DownloadTask}: 0 running, -1 stopped (also before the first start), 200 done. */
public class DownloadStatus {
    public static final String HASH_MISMATCH = "hash_mismatch";
    public static final String DOWNLOAD_FAILED = "download_failed";

    private int code = -1;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
