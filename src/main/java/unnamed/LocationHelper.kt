package unnamed

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import com.lanbefen.database.bean.CityInfo
import com.lanbefen.location.bean.LocationModel
import com.telravik.tool.network.response.IResponse
import org.greenrobot.eventbus.EventBus

/**
 * Finds where the device is: a fix from Android's LocationManager, named by the weather service (the nearest
 * city it knows, with its code), then kept in LocationStore.
 */
object LocationHelper {
    /** onFailure code when there is no location permission or no provider gives a fix. */
    const val CODE_NO_FIX = "no_fix"

    /** The stored location. */
    fun getStoredLocation(): LocationModel? = LocationStore.getLocation()

    /** The location if it names a weather city (has an adCode), else null. */
    fun resolveLocation(location: LocationModel?): LocationModel? = location?.takeIf { !it.adCode.isNullOrEmpty() }

    /** Takes a fix (the newest known one, else the next one), names it and stores it; the result comes on the main thread. */
    fun locate(context: Context, callback: IResponse<LocationModel>) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            MainThreadExecutor.post { callback.onFailure(CODE_NO_FIX, Manifest.permission.ACCESS_COARSE_LOCATION) }
            return
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = manager.getProviders(true)
        val known = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (known != null) {
            name(known, callback)
            return
        }
        val provider = providers.firstOrNull { it != LocationManager.PASSIVE_PROVIDER }
        if (provider == null) {
            MainThreadExecutor.post { callback.onFailure(CODE_NO_FIX, "no location provider is on") }
            return
        }
        @Suppress("DEPRECATION")
        manager.requestSingleUpdate(provider, object : LocationListener {
            override fun onLocationChanged(location: Location) = name(location, callback)

            // abstract below API 30
            @Suppress("OVERRIDE_DEPRECATION")
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

            override fun onProviderEnabled(provider: String) {}

            override fun onProviderDisabled(provider: String) {}
        }, Looper.getMainLooper())
    }

    /**
     * The main screen's location step: locates, saves the named city as the located city (the first saved one) and has
     * the home tab read its cities again.
     */
    fun locateCity(context: Context) {
        val app = context.applicationContext as Application
        locate(app, object : IResponse<LocationModel> {
            override fun onSuccess(location: LocationModel) {
                CityInfoLoader.getInstance(app).loadCity(
                    location.adCode, location.province, location.city, location.district, false,
                    object : CityInfoLoader.LoadCallback {
                        override fun onLoaded(cityInfo: CityInfo?) = EventBus.getDefault().post(CityDeletedEvent())

                        override fun onFailed(error: String?) {}
                    })
            }

            override fun onFailure(code: String?, msg: String?) {}
        })
    }

    private fun name(fix: Location, callback: IResponse<LocationModel>) {
        val request = RequestFactory.build("/city/locate").param("lat", fix.latitude).param("lng", fix.longitude)
        HttpClient.newCall(request).enqueue(object : IResponse<CityInfo> {
            override fun onSuccess(city: CityInfo?) {
                val location = LocationModel()
                location.province = city?.province
                location.city = city?.districtcn
                location.district = city?.namecn
                location.poiName = city?.namecn
                location.adCode = city?.cityCode
                location.latitude = fix.latitude
                location.longitude = fix.longitude
                LocationStore.save(location)
                callback.onSuccess(location)
            }

            override fun onFailure(code: String?, msg: String?) {
                callback.onFailure(code, msg)
            }
        })
    }
}
