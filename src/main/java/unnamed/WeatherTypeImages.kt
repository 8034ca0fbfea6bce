package unnamed

import androidx.annotation.DrawableRes
import com.zallerix.branch.R

/** The pictures of a weather type: its icon (WeatherDisplayMapper's) and the illustration of a day's detail. */
object WeatherTypeImages {
    @JvmStatic
    @DrawableRes
    fun getIconRes(weatherType: String, isNight: Boolean): Int = WeatherDisplayMapper.getWeatherIcon(weatherType, isNight)

    /** The illustration under a day's detail; one picture stands for every type. */
    @JvmStatic
    @DrawableRes
    fun getImageRes(weatherType: String): Int = R.drawable.weather_image_default
}
