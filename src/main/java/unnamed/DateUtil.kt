package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Labels of the service's dates: days come as "yyyy-MM-dd", hours and sun times as "yyyy-MM-dd HH:mm:ss".
 * A text that is neither gives "".
 */
object DateUtil {
    private const val SUN_TIMES_KEY = "date_util_sun_times"

    private fun parse(date: String?): Date? {
        if (date.isNullOrEmpty()) return null
        val pattern = if (date.length > 10) "yyyy-MM-dd HH:mm:ss" else "yyyy-MM-dd"
        return try {
            SimpleDateFormat(pattern, Locale.getDefault()).apply { isLenient = false }.parse(date)
        } catch (e: ParseException) {
            null
        }
    }

    private fun format(date: String?, pattern: String): String =
        parse(date)?.let { SimpleDateFormat(pattern, Locale.getDefault()).format(it) } ?: ""

    /** The day of the week, e.g. "Fri". */
    @JvmStatic
    fun getWeekText(date: String?): String = format(date, "EEE")

    @JvmStatic
    fun getDayName(date: String?): String = getWeekText(date)

    /** Month and day, "MM/dd". */
    @JvmStatic
    fun getDateText(date: String?): String = format(date, "MM/dd")

    @JvmStatic
    fun formatDate(date: String?): String = getDateText(date)

    @JvmStatic
    fun formatShortDate(date: String?): String = getDateText(date)

    /** The day of the month as digits, "dd". */
    @JvmStatic
    fun getDayOfMonth(date: String?): String = format(date, "dd")

    /** The long label of a day, "yyyy-MM-dd EEEE". */
    @JvmStatic
    fun formatDetailDate(date: String?): String = format(date, "yyyy-MM-dd EEEE")

    /** The hour a time falls in, in the form of [TextFormatter.todayKey]. */
    @JvmStatic
    fun toDayKey(date: String?): String = format(date, TextFormatter.HOUR_KEY_PATTERN)

    /** Hour and minute, "HH:mm". */
    @JvmStatic
    fun toDisplayTime(date: String?): String = format(date, "HH:mm")

    /** The hour on the clock, "HH:00". */
    @JvmStatic
    fun formatHour(date: String?): String = format(date, "HH:00")

    /** The hour of the day as digits, "HH". */
    @JvmStatic
    fun getHourString(date: String?): String = format(date, "HH")

    /** Keeps the sun times of the place shown last. */
    @JvmStatic
    fun saveSunTime(sunrise: String?, sunset: String?) {
        CacheStore.putString(SUN_TIMES_KEY, "$sunrise|$sunset")
    }
}
