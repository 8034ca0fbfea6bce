package unnamed;

import java.util.Locale;

/** Byte counts as short human-readable sizes (1024 per step). */
public final class FileSizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FileSizeFormatter() {
    }

    /** "1.50KB": the size with two decimals (whole bytes have none) and its unit. */
    public static String formatSize(long bytes) {
        String[] parts = formatSizeParts(bytes, 2);
        return parts[0] + parts[1];
    }

    /** The size split into {number, unit}, the number with the given count of decimals. */
    public static String[] formatSizeParts(long bytes, int decimals) {
        double value = Math.max(bytes, 0L);
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = String.format(Locale.US, "%." + (unit == 0 ? 0 : decimals) + "f", value);
        return new String[]{number, UNITS[unit]};
    }
}
