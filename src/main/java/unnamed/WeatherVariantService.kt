package unnamed

import android.graphics.Color
import com.blankj.utilcode.util.Utils
import com.zallerix.branch.R

/**
 * The app's module-variant service: no variant cards of its own (the base answers none), and the city pages'
 * wallpaper by weather type (the weather service's types, e.g. CLEAR_DAY, LIGHT_RAIN): a background colour and a
 * picture, also reachable as an android.resource address.
 */
class WeatherVariantService : BaseModuleVariantService() {

    private class Wallpaper(val color: Int, val drawable: Int)

    private fun wallpaperOf(weatherType: String?): Wallpaper {
        val type = weatherType.orEmpty()
        return when {
            type.contains("RAIN") || type.contains("STORM") -> Wallpaper(Color.parseColor("#4A5A70"), R.drawable.wallpaper_rain)
            type.contains("SNOW") -> Wallpaper(Color.parseColor("#8FA7BF"), R.drawable.wallpaper_snow)
            type.contains("HAZE") || type.contains("FOG") || type.contains("DUST") || type.contains("SAND") ->
                Wallpaper(Color.parseColor("#9C927C"), R.drawable.wallpaper_haze)
            type.contains("CLEAR") -> Wallpaper(Color.parseColor("#3D8FE0"), R.drawable.wallpaper_sunny)
            else -> Wallpaper(Color.parseColor("#6F8AA6"), R.drawable.wallpaper_cloudy)
        }
    }

    override fun getWallpaperUrl(weatherType: String?, cityCode: String?): String =
        "android.resource://" + Utils.getApp().packageName + "/" + wallpaperOf(weatherType).drawable

    override fun getWallpaperColors(weatherType: String?, cityCode: String?): List<Int> =
        wallpaperOf(weatherType).let { listOf(it.color, it.drawable) }
}
