package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Today's date as text, for the splash calendar line. */
public final class TextFormatter {
    /** The pattern of an hour's key (see todayKey and DateUtil.toDayKey). */
    public static final String HOUR_KEY_PATTERN = "yyyyMMddHH";

    private TextFormatter() {
    }

    public static String formatDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** The time now, hours and minutes (the pages' update time). */
    public static String getCurrentTime() {
        return formatDate("HH:mm");
    }

    /** The hour now, two digits, as DateUtil.getHourString gives a forecast's hour. */
    public static String getCurrentHour() {
        return formatDate("HH");
    }

    /** The day of the week. */
    public static String getDayText() {
        return formatDate("EEEE");
    }

    /** The key of the hour we are in, in the form of DateUtil.toDayKey. */
    public static String todayKey() {
        return formatDate(HOUR_KEY_PATTERN);
    }

    /** Now, "HH:mm". */
    public static String formatNow() {
        return formatDate("HH:mm");
    }
}
