/*
 * A companion check that returns false for a null context or a missing LocationManager, and
 * otherwise returns LocationManagerCompat's answer on whether location is enabled.
 */
package unnamed

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/** Whether the device's location service is on. */
class LocationServiceUtils {
    companion object {
        fun isLocationEnabled(context: Context?): Boolean {
            val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
            return LocationManagerCompat.isLocationEnabled(manager)
        }
    }
}
