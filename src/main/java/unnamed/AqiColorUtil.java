package unnamed;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.zallerix.branch.R;

/**
 * AQI icon and colour resource per band (<=50, <=100, <=150, <=200, above), the bands that
 * WeatherDisplayMapper and the trend views use. The AQI level text and colour string are
 * WeatherDisplayMapper.getAqiLevel / getAqiColor.
 */
public final class AqiColorUtil {
    private static final int[] ICONS = {
            R.drawable.aqi_icon_1, R.drawable.aqi_icon_2, R.drawable.aqi_icon_3,
            R.drawable.aqi_icon_4, R.drawable.aqi_icon_5};
    private static final int[] COLORS = {
            R.color.aqi_level_1, R.color.aqi_level_2, R.color.aqi_level_3,
            R.color.aqi_level_4, R.color.aqi_level_5};

    private AqiColorUtil() {
    }

    private static int band(int aqi) {
        if (aqi <= 50) {
            return 0;
        } else if (aqi <= 100) {
            return 1;
        } else if (aqi <= 150) {
            return 2;
        } else if (aqi <= 200) {
            return 3;
        }
        return 4;
    }

    @DrawableRes
    public static int getAqiIcon(int aqi) {
        return ICONS[band(aqi)];
    }

    @ColorRes
    public static int getColorRes(int aqi) {
        return COLORS[band(aqi)];
    }
}
