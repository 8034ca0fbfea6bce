package unnamed

/** A loaded or loading ad as its holders keep it: the loader that [AdLoader.create] gives. */
typealias AdHandle = AdLoader
