package unnamed

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.Locale

/** The voice broadcast's speech engine (Android's TextToSpeech): reads texts in turn and tells whether it is busy. */
object VoiceBroadcastManager {
    private var tts: TextToSpeech? = null
    private var playing = false

    /** Starts the speech engine once, in Chinese. */
    @JvmStatic
    fun prepare(context: Context) {
        if (tts == null) {
            tts = TextToSpeech(context.applicationContext) { status ->
                if (status == TextToSpeech.SUCCESS) tts?.language = Locale.CHINA
            }
        }
    }

    @JvmStatic
    fun isPlaying(): Boolean = playing

    @JvmStatic
    fun stop() {
        tts?.stop()
        playing = false
    }

    /** Frees the engine for the next broadcast [delayMillis] after the last one ended. */
    @JvmStatic
    fun resetDelay(delayMillis: Long) {
        MainThreadExecutor.postDelayed({ playing = false }, delayMillis)
    }

    /** Reads [texts] one after another: [onProgress] (index, count) as each starts, [whenDone] after the last. */
    fun speak(texts: List<String>, onProgress: (Int, Int) -> Unit, whenDone: () -> Unit) {
        val engine = tts
        if (engine == null || texts.isEmpty()) {
            MainThreadExecutor.post { whenDone() }
            return
        }
        playing = true
        engine.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {
                MainThreadExecutor.post { onProgress(utteranceId.toInt(), texts.size) }
            }

            override fun onDone(utteranceId: String) {
                if (utteranceId.toInt() == texts.size - 1) MainThreadExecutor.post { whenDone() }
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String) {
                this.onDone(utteranceId)
            }
        })
        texts.forEachIndexed { i, text ->
            engine.speak(text, if (i == 0) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD, null, i.toString())
        }
    }
}
