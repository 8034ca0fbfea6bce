package unnamed

/** An iterator over unsigned bytes that hands them out unboxed through [nextUByte]. */
abstract class UByteIterator : Iterator<UByte> {
    final override fun next() = nextUByte()
    abstract fun nextUByte(): UByte
}
