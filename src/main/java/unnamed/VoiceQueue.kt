package unnamed

/** The texts waiting to be read by the voice broadcast. */
object VoiceQueue {
    private val texts = ArrayList<String>()

    @JvmStatic
    fun enqueue(items: List<*>) {
        items.forEach { texts.add(it.toString()) }
    }

    /** The waiting texts, leaving the queue empty. */
    fun drain(): List<String> = ArrayList(texts).also { texts.clear() }
}
