package unnamed;

/** EventBus event: new text for the home header's location line. */
public class UpdateTvEvent {
    private final String content;

    public UpdateTvEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
