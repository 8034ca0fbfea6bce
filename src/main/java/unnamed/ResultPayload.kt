package unnamed

/** A result sent over the EventBus: what it answers and its JSON data. */
data class ResultPayload(val action: String, val data: String)
