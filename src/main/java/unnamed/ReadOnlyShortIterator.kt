/*
 * A Short iterator in which subclasses implement nextShort, and the final next forwards to it.
 */
package unnamed

abstract class ReadOnlyShortIterator : Iterator<Short> {
	final override fun next() = nextShort()
	abstract fun nextShort(): Short
}
