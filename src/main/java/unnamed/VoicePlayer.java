package unnamed;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.blankj.utilcode.util.Utils;

/**
 * Reads weather texts aloud with Android's TextToSpeech. The engine starts with the first getInstance(); the player
 * is available once it started. A city's listener (prepare) hears when its text starts, ends or is cut off.
 */
public final class VoicePlayer {
    private static volatile VoicePlayer instance;

    private final TextToSpeech tts;
    private volatile boolean available;
    private volatile boolean playing;
    private String city;
    private PlayListener listener;

    private VoicePlayer() {
        tts = new TextToSpeech(Utils.getApp(), status -> available = status == TextToSpeech.SUCCESS);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                playing = true;
                PlayListener l = listenerFor(utteranceId);
                if (l != null) l.onStart();
            }

            @Override
            public void onDone(String utteranceId) {
                playing = false;
                PlayListener l = listenerFor(utteranceId);
                if (l != null) l.onFinish();
            }

            @Override
            public void onError(String utteranceId) {
                onStop(utteranceId, false);
            }

            @Override
            public void onStop(String utteranceId, boolean interrupted) {
                playing = false;
                PlayListener l = listenerFor(utteranceId);
                if (l != null) l.onStop();
            }
        });
    }

    public static VoicePlayer getInstance() {
        if (instance == null) {
            synchronized (VoicePlayer.class) {
                if (instance == null) {
                    instance = new VoicePlayer();
                }
            }
        }
        return instance;
    }

    /** The speech engine started. */
    public boolean isAvailable() {
        return available;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The next text spoken for this city reports to the listener. */
    public synchronized void prepare(String city, PlayListener listener) {
        this.city = city;
        this.listener = listener;
    }

    /** Speaks the text, cutting off whatever is being spoken. */
    public void speak(String city, String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, city == null ? "" : city);
    }

    public void stop() {
        tts.stop();
        playing = false;
    }

    private synchronized PlayListener listenerFor(String utteranceId) {
        return utteranceId != null && utteranceId.equals(city == null ? "" : city) ? listener : null;
    }

    public interface PlayListener {
        void onFinish();

        void onStart();

        void onStop();
    }
}
