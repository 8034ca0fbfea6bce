/*
 * Sends debug messages to Android's log under one fixed tag; the two-argument form appends the
 * value's string form.
 */
package unnamed;

import android.util.Log;

/** The app's debug log. */
public final class Logger {
    private static final String TAG = "curb";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message, Object value) {
        Log.d(TAG, message + value);
    }
}
