package unnamed;

/** Told each time an ad is shown. */
public interface ShowListener {
    void onShow();
}
