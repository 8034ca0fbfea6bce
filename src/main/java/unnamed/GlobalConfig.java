package unnamed;

/** The ad SDK's global configuration as the server sent it. */
public class GlobalConfig {
    private final int status;
    private final String content;

    public GlobalConfig(int status, String content) {
        this.status = status;
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
