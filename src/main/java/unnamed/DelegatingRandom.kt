/*
 * Adapts a java.util.Random to Kotlin's Random by forwarding each generator call to the abstract
 * impl, so a subclass only has to supply impl.
 */
package unnamed

import kotlin.random.Random

abstract class DelegatingRandom : Random() {

    /**
     * The backing instance of [java.util.Random] that will be used to implement basic operations.
     */
    abstract val impl: java.util.Random

    override fun nextBits(bitCount: Int): Int {
        // Draws one full 32-bit int from impl and hands it, with bitCount, to RandomBits.takeBits.
        return RandomBits.takeBits(impl.nextInt(), bitCount)
    }

    override fun nextBoolean(): Boolean = impl.nextBoolean()

    /**
     * Fills the caller's array in place and returns that same array.
     */
    override fun nextBytes(array: ByteArray): ByteArray {
        impl.nextBytes(array)
        return array
    }

    override fun nextDouble(): Double = impl.nextDouble()
    override fun nextFloat(): Float = impl.nextFloat()
    override fun nextInt(): Int = impl.nextInt()
    override fun nextLong(): Long = impl.nextLong()
    override fun nextInt(until: Int): Int = impl.nextInt(until)
}
