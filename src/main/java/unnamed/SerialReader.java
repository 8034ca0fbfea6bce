/*
 * Returns the device's Android id, read from Settings.Secure through the given context's content
 * resolver.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/** The device's Android id, shown on debug builds. */
public final class SerialReader {
    private SerialReader() {
    }

    @SuppressLint("HardwareIds")
    public static String readSerial(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
