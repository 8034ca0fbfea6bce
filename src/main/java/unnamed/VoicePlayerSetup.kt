package unnamed

import com.blankj.utilcode.util.Utils

/** Readies the voice broadcast for a visitor who is not signed in: the speech engine and an empty queue. */
object VoicePlayerSetup {
    @JvmStatic
    fun prepareVoice() {
        VoiceBroadcastManager.prepare(Utils.getApp())
    }

    @JvmStatic
    fun loadVoiceResources() {
        VoiceQueue.drain()
    }

    /** Stops what an earlier broadcast left playing, so the next starts clean. */
    @JvmStatic
    fun connect() {
        VoiceBroadcastManager.stop()
    }
}
