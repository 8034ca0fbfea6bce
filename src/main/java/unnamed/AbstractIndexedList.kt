package unnamed

import java.util.AbstractList

/**
 * Provides skeletal implementation of the [MutableList] interface.
 */
@SinceKotlin("1.1")
public abstract class AbstractIndexedList<E> protected constructor() : AbstractList<E>(), MutableList<E> {

    /**
     * Removes the element at the specified [index] from the list and returns it.
     *
     * @param index index of the element to be returned.
     */
    abstract override fun removeAt(index: Int): E

    abstract fun computeSize(): Int

    final override val size: Int
        get() = computeSize()
}
