/*
 * Presents a wrapped ByteArray as a read-only Collection of UByte, reading each byte's bits as
 * unsigned.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
value class UByteCollection(val bytes: ByteArray) : Collection<UByte> {

	override val size: Int
		get() = bytes.size

	override fun isEmpty(): Boolean = bytes.isEmpty()

	/**
	 * The element is turned back into a signed Byte, so 200u is looked up as -56, which has the
	 * same bits as the stored value.
	 */
	override fun contains(element: UByte): Boolean = bytes.contains(element.toByte())

	override fun containsAll(elements: Collection<UByte>): Boolean = elements.all { contains(it) }

	override fun iterator(): Iterator<UByte> {
		return UByteArrayIterator(bytes)
	}

	class UByteArrayIterator(val array: ByteArray) : UByteIterator() {
		var index = 0

		override fun hasNext(): Boolean = index < array.size

		override fun nextUByte(): UByte {
			// Reading past the end throws, with the out-of-range index as the message.
			if (index >= array.size) {
				throw NoSuchElementException(index.toString())
			}
			// The post-increment moves the cursor only after the current byte has been read.
			return array[index++].toUByte()
		}
	}

}
