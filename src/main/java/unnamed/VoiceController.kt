package unnamed

import android.app.Application

/** The realtime card's voice broadcast under the names the Huawei card uses (VoiceBroadcastManager). */
object VoiceController {
    fun init(application: Application) = VoiceBroadcastManager.prepare(application)

    fun isPlaying(): Boolean = VoiceBroadcastManager.isPlaying()

    fun stopPlayback() = VoiceBroadcastManager.stop()

    /** Frees the speech engine [delayMillis] after the broadcast ended. */
    fun scheduleRelease(delayMillis: Long) = VoiceBroadcastManager.resetDelay(delayMillis)
}
