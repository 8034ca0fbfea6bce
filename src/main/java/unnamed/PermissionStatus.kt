/*
 * Answers yes-or-no questions about what the app may use right now. Permission checks all go
 * through the application context from Utils, so they need no caller context; only the
 * location-service check takes one.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.blankj.utilcode.util.Utils

/** What the app may use now: granted permissions and the device's location service. */
object PermissionStatus {
    @JvmStatic
    fun isLocationServiceEnabled(context: Context): Boolean {
        // A missing location manager counts as the service being off.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }

    @JvmStatic
    fun hasLocationPermission(): Boolean =
        isGranted(Manifest.permission.ACCESS_FINE_LOCATION) || isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)

    @JvmStatic
    fun hasGalleryPermission(): Boolean = isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)

    @JvmStatic
    fun hasCameraPermission(): Boolean = isGranted(Manifest.permission.CAMERA)

    @JvmStatic
    fun hasRecordPermission(): Boolean = isGranted(Manifest.permission.RECORD_AUDIO)

    /**
     * Granted means exactly PERMISSION_GRANTED at the moment of the call.
     */
    private fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(Utils.getApp(), permission) == PackageManager.PERMISSION_GRANTED
}
