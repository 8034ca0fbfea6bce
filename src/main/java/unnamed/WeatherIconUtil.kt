package unnamed

import androidx.annotation.DrawableRes

/** The weather icon of a weather type, day or night (WeatherDisplayMapper's icons). */
object WeatherIconUtil {
    @JvmStatic
    @DrawableRes
    fun getIconRes(weatherType: String, isNight: Boolean): Int = WeatherDisplayMapper.getWeatherIcon(weatherType, isNight)
}
