/*
 * Maps a weather type string to what the home header shows. The icon comes from
 * WeatherDisplayMapper, and the title colour comes from a coarse category found by substring
 * tests. getColorRes switches on the result of category, and isSameIcon compares two types
 * null-safely.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.ColorRes;

import com.zallerix.branch.R;

/** The home header's weather icon and title colour of a weather type (CLEAR_DAY, LIGHT_RAIN, ...). */
public final class IconHelper {
    private IconHelper() {
    }

    public static boolean isSameIcon(String weatherType, String other) {
        return TextUtils.equals(weatherType, other);
    }

    public static void setIcon(ImageView view, String weatherType) {
        // A null type becomes an empty string before the mapper sees it.
        view.setImageResource(WeatherDisplayMapper.INSTANCE.getWeatherIcon(weatherType == null ? "" : weatherType, false));
    }

    @ColorRes
    public static int getColorRes(String weatherType) {
        switch (category(weatherType)) {
            case "clear":
                return R.color.home_title_clear;
            case "cloudy":
                return R.color.home_title_cloudy;
            case "rain":
                return R.color.home_title_rain;
            case "snow":
                return R.color.home_title_snow;
            case "fog":
                return R.color.home_title_fog;
            default:
                // Any type outside the five categories, including null and unknown names, gets the
                // default colour.
                return R.color.home_title_default;
        }
    }

    /** The kind of sky of a weather type: clear, cloudy, rain, snow, fog or other. */
    static String category(String weatherType) {
        String type = weatherType == null ? "" : weatherType;
        // The first match wins, so the order of tests matters: "SNOW_STORM" gives "rain" because
        // STORM is tested before SNOW, and "LIGHT_HAZE" gives "fog".
        if (type.contains("CLEAR")) return "clear";
        if (type.contains("CLOUDY")) return "cloudy";
        if (type.contains("RAIN") || type.contains("STORM")) return "rain";
        if (type.contains("SNOW") || type.contains("SLEET")) return "snow";
        if (type.contains("FOG") || type.contains("HAZE") || type.contains("DUST") || type.contains("SAND")) return "fog";
        return "other";
    }
}
