/*
 * Iterates a ShortArray from index 0 upward and throws NoSuchElementException past the end.
 */
package unnamed

import java.util.NoSuchElementException

class ShortArrayIterator(val array: ShortArray) : ShortIterator() {
    var index = 0
    override fun hasNext() = index < array.size
    override fun nextShort(): Short {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment, so a failed call leaves index at array.size.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
