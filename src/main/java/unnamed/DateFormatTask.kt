/*
 * A Runnable that holds a date formatter and a time formatter, both lateinit, which must be
 * assigned before they are read.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import java.text.SimpleDateFormat

class DateFormatTask : Runnable {
	@SuppressLint("SimpleDateFormat")
	lateinit var dateFormat: SimpleDateFormat
	val result: String?
		get() = throw NullPointerException()
	@SuppressLint("SimpleDateFormat")
	lateinit var timeFormat: SimpleDateFormat
	val context: Context
		get() = throw NullPointerException()

	override fun run() {
	}
}
