package unnamed

/** Which voice plan (speaker) the next broadcast uses. */
object VoiceRouter {
    var speaker: Any? = null
        private set

    fun setSpeaker(plan: Any?) {
        speaker = plan
    }
}
