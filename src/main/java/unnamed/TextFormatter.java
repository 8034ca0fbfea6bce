package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Today's date as text, for the splash calendar line. */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static String formatDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** The day of the week. */
    public static String getDayText() {
        return formatDate("EEEE");
    }
}
