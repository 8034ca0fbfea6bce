/*
 * Adds downloaded byte counts and turns them into a KB/s string for each sampling window. record
 * and getSpeed share the same fields under the instance lock, and each getSpeed starts a new
 * window.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Locale;

/** Download speed over the bytes recorded since the previous {@link #getSpeed()}. */
public class SpeedSampler {
    private long bytes;
    private long since = SystemClock.elapsedRealtime();

    public synchronized void record(long delta) {
        bytes += delta;
    }

    public synchronized String getSpeed() {
        long now = SystemClock.elapsedRealtime();
        // The elapsed time is kept at 1 ms or more, so the division below never sees zero. For
        // example, 2048 bytes over 500 ms gives 4.0 KB/s.
        long millis = Math.max(1, now - since);
        String speed = String.format(Locale.US, "%.1f KB/s", bytes * 1000f / 1024f / millis);
        bytes = 0;
        since = now;
        return speed;
    }
}
