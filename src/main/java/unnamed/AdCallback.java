/*
 * Subclasses override only the events they need. onAdShow, onAdShown and onAdShowed are separate
 * methods, as are onAdClosed and onAdDismissed. Overriding one of them does not catch a call to
 * another.
 */
package unnamed;

/** Listener of one ad's life: every event is a no-op until overridden. */
public class AdCallback {
    public void onAdLoaded() {
    }

    public void onAdShow() {
    }

    public void onAdShown() {
    }

    public void onAdShowed() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdDismissed() {
    }

    public void onAdFailed(String error) {
    }

    public void onAdError(AdError error) {
    }

    public void onAdShowError(AdError error) {
    }

    public void onAdShowFailed() {
    }

    public void onAdTimeout() {
    }

    public void onAdFinished() {
    }

    public void onAdComplete() {
    }

    public void onVideoFinish() {
    }

    public void onSkippedVideo() {
    }
}
