package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Labels of the forecast's dates ("yyyy-MM-dd", hours "yyyy-MM-dd HH:mm:ss"). */
object DateUtil {
    private val WEEK = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    private fun parse(date: String, pattern: String): Calendar =
        Calendar.getInstance().apply { time = SimpleDateFormat(pattern, Locale.CHINA).parse(date)!! }

    /** 昨天/今天/明天 for the days next to today, else the day of the week. */
    @JvmStatic
    fun getDayName(date: String): String {
        val day = parse(date.take(10), "yyyy-MM-dd")
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }
        return when (Math.round((day.timeInMillis - today.timeInMillis) / 86_400_000.0)) {
            -1L -> "昨天"
            0L -> "今天"
            1L -> "明天"
            else -> WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]
        }
    }

    /** "MM/dd". */
    @JvmStatic
    fun formatDate(date: String): String =
        SimpleDateFormat("MM/dd", Locale.CHINA).format(parse(date.take(10), "yyyy-MM-dd").time)

    /** The day of the week. */
    @JvmStatic
    fun formatShortDate(date: String): String = WEEK[parse(date.take(10), "yyyy-MM-dd").get(Calendar.DAY_OF_WEEK) - 1]

    /** "HH:mm" of an hour of the forecast. */
    @JvmStatic
    fun formatHour(date: String): String =
        SimpleDateFormat("HH:mm", Locale.CHINA).format(parse(date, "yyyy-MM-dd HH:mm:ss").time)
}
