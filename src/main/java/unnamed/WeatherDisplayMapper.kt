/*
 * Maps a weather type string and a day/night flag to a drawable resource or an icon name, and an
 * integer AQI to a color string and a level description. The object holds no state, so calls need
 * no order. Each function is a `when` expression whose keys come from `StringDecoder.decode`, run
 * on every call. Branches are tried top to bottom and the first match wins.
 */
package unnamed

import com.zallerix.branch.R

/**
 * 天气显示映射工具
 */
object WeatherDisplayMapper {

    /**
     * 获取天气图标资源，晴天和多云区分白天与夜间
     */
    fun getWeatherIcon(weatherType: String, isNight: Boolean): Int = when (weatherType) {
        // These three keys share one branch, and `isNight` picks the night or day variant of the
        // sunny icon.
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("") -> if (isNight) {
            R.drawable.v_icon_sunny_night
        } else {
            R.drawable.v_icon_sunny
        }
        // These three keys pick the cloudy icon, again chosen by `isNight`.
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("") -> if (isNight) {
            R.drawable.v_icon_cloudy_night
        } else {
            R.drawable.v_icon_cloudy
        }
        // From here on `isNight` is not read, and several keys map to the same drawable, so
        // different type strings share one icon.
        StringDecoder.decode("") -> R.drawable.v_icon_overcoast
        StringDecoder.decode("") -> R.drawable.v_icon_rain
        StringDecoder.decode("") -> R.drawable.v_icon_rain
        StringDecoder.decode("") -> R.drawable.v_icon_rain
        StringDecoder.decode("") -> R.drawable.v_icon_rain_moderate
        StringDecoder.decode("") -> R.drawable.v_icon_rain_heavy
        StringDecoder.decode("") -> R.drawable.v_icon_rain_heavy
        StringDecoder.decode("") -> R.drawable.v_icon_thunder
        StringDecoder.decode("") -> R.drawable.v_icon_thunder
        StringDecoder.decode("") -> R.drawable.v_icon_snow
        StringDecoder.decode("") -> R.drawable.v_icon_snow
        StringDecoder.decode("") -> R.drawable.v_icon_snow
        StringDecoder.decode("") -> R.drawable.v_icon_snow
        StringDecoder.decode("") -> R.drawable.v_icon_fog
        StringDecoder.decode("") -> R.drawable.v_icon_fog
        StringDecoder.decode("") -> R.drawable.v_icon_fog
        StringDecoder.decode("") -> R.drawable.v_icon_fog
        StringDecoder.decode("") -> R.drawable.v_icon_sand
        StringDecoder.decode("") -> R.drawable.v_icon_sand
        // Any `weatherType` not matched above falls to the `else` branch, which returns the same
        // drawable as the overcast branch.
        StringDecoder.decode("") -> R.drawable.v_icon_wind
        else -> R.drawable.v_icon_overcoast
    }

    /**
     * 获取天气图标名称
     */
    fun getWeatherIconName(weatherType: String, isNight: Boolean): String = when (weatherType) {
        // `isNight` is a parameter but is never read here, so the name depends only on
        // `weatherType`; an unmatched value gets the final default name.
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        StringDecoder.decode("") -> StringDecoder.decode("")
        else -> StringDecoder.decode("")
    }

    /**
     * 获取 AQI 颜色
     */
    fun getAqiColor(aqi: Int): String = when {
        // The bands include their upper bound and are tested in ascending order. So 50 lands in
        // the first band, 51 in the second, 200 in the fourth and 201 or more in `else`; negative
        // values land in the first band.
        aqi <= 50 -> StringDecoder.decode("")
        aqi <= 100 -> StringDecoder.decode("")
        aqi <= 150 -> StringDecoder.decode("")
        aqi <= 200 -> StringDecoder.decode("")
        else -> StringDecoder.decode("")
    }

    /**
     * 获取 AQI 等级描述
     */
    fun getAqiLevel(aqi: Int): String = when {
        // These thresholds match `getAqiColor`, so a given `aqi` gets a level and a color from the
        // same band; for example, 150 lands in the third band in both.
        aqi <= 50 -> StringDecoder.decode("")
        aqi <= 100 -> StringDecoder.decode("")
        aqi <= 150 -> StringDecoder.decode("")
        aqi <= 200 -> StringDecoder.decode("")
        else -> StringDecoder.decode("")
    }
}
