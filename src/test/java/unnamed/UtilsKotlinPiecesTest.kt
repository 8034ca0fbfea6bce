/*
 * Exercises small Kotlin helpers. It covers iterators over byte, short and object arrays, and a
 * Random that delegates to a backing generator. It also covers an indexed list whose size comes
 * from computeSize, plus the coroutine start and context-element pieces.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class UtilsKotlinPiecesTest {

    /**
     * Passes only if calling next past the end throws NoSuchElementException and hasNext then
     * returns false.
     */
    private fun <T> expectEnd(iterator: Iterator<T>) {
        try {
            iterator.next()
            fail("past the end")
        } catch (expected: NoSuchElementException) {
        }
        assertFalse(iterator.hasNext())
    }

    @Test
    fun iteratorsWalkTheirArraysAndStopAtTheEnd() {
        // The byte -1 reads back as the unsigned value 255.
        val bytes = UByteCollection(byteArrayOf(1, -1))
        assertEquals(listOf(1.toUByte(), 255.toUByte()), bytes.iterator().asSequence().toList())
        assertTrue(bytes.contains(255.toUByte()))
        assertTrue(bytes.containsAll(listOf(1.toUByte())))
        assertFalse(bytes.contains(2.toUByte()))
        expectEnd(bytes.iterator().also { it.next(); it.next() })

        val shorts = ShortArrayIterator(shortArrayOf(7, -3))
        assertEquals(7.toShort(), shorts.nextShort())
        assertEquals((-3).toShort(), shorts.next())
        expectEnd(shorts)

        val items = ArrayIterator(arrayOf("a"))
        assertEquals("a", items.next())
        expectEnd(items)
    }

    @Test
    fun randomTakesTheUpperBitsOfTheBackingGenerator() {
        val random = object : DelegatingRandom() {
            override val impl = java.util.Random(42)
        }
        val reference = java.util.Random(42)
        // Both generators share the seed 42, so they draw the same ints. Eight bits are the int
        // shifted right by 24, which is its top byte.
        assertEquals(reference.nextInt().ushr(24), random.nextBits(8))
        assertEquals(reference.nextInt(), random.nextBits(32))
        // Asking for zero bits gives 0 but still draws an int from the backing generator, so the
        // reference draws one too to stay in step.
        assertEquals(0, random.nextBits(0).also { reference.nextInt() })
        assertEquals(reference.nextInt(10), random.nextInt(10))
    }

    @Test
    fun listSizeAndCoroutinePieces() {
        val list = object : AbstractIndexedList<String>() {
            val items = mutableListOf("x", "y")
            override fun computeSize() = items.size
            override fun get(index: Int) = items[index]
            override fun removeAt(index: Int) = items.removeAt(index)
        }
        assertEquals(2, list.size)
        list.remove("x")
        assertEquals(listOf("y"), list.toList())

        val results = mutableListOf<Any?>()
        val done = Continuation<Int>(EmptyCoroutineContext) { results.add(it.getOrNull()) }
        val block: suspend () -> Int = { 5 }
        block.startCoroutine(done)
        val withReceiver: suspend String.() -> Int = { length }
        // The receiver "abc" has length 3, so the shared continuation collects 5 and then 3.
        withReceiver.startCoroutine("abc", done)
        assertEquals(listOf<Any?>(5, 3), results)

        val key = object : CoroutineContext.Key<Named> {}
        val element = Named(key)
        // Adding the element to the empty context and looking it up by its key gives the same
        // element back.
        assertEquals(element, (EmptyCoroutineContext + element)[key])
    }

    private class Named(key: CoroutineContext.Key<Named>) : AbstractContextElement(key)
}
