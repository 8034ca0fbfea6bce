package unnamed

object RandomBits {
    /** The upper [bitCount] bits of [value], shifted down; 0 when [bitCount] is 0. */
    fun takeBits(value: Int, bitCount: Int): Int = value.ushr(32 - bitCount) and (-bitCount).shr(31)
}
