package unnamed;

import androidx.annotation.DrawableRes;

import com.zallerix.branch.R;

/**
 * A city page's background by weather type: a drawable per kind of sky, the background video's and its saved frame's
 * file names. No weather animations ship with the app, so there is no Lottie background (null).
 */
public final class WeatherResUtils {
    private WeatherResUtils() {
    }

    @DrawableRes
    public static int getBackgroundRes(String weatherType, String cityCode) {
        switch (IconHelper.category(weatherType)) {
            case "clear":
                return R.drawable.bg_weather_clear;
            case "cloudy":
                return R.drawable.bg_weather_cloudy;
            case "rain":
                return R.drawable.bg_weather_rain;
            case "snow":
                return R.drawable.bg_weather_snow;
            case "fog":
                return R.drawable.bg_weather_fog;
            default:
                return R.drawable.bg_weather_default;
        }
    }

    @DrawableRes
    public static int getVideoModeBackgroundRes(String weatherType, String cityCode) {
        return getBackgroundRes(weatherType, cityCode);
    }

    public static String getLottie(String weatherType, Boolean night) {
        return null;
    }

    public static String getVideoModeLottie(String weatherType, String cityCode) {
        return null;
    }

    public static String getImageModeLottie(String weatherType, String cityCode) {
        return null;
    }

    /** The background video of a kind of sky, by day or (night true) by night. */
    public static String getVideoName(String weatherType, Boolean night) {
        return "weather_" + IconHelper.category(weatherType) + (Boolean.TRUE.equals(night) ? "_night" : "") + ".mp4";
    }

    public static String getWallpaperVideoName(String weatherType) {
        return "wallpaper_" + IconHelper.category(weatherType) + ".mp4";
    }

    /** The saved first frame of a weather type's video. */
    public static String getFrameFileName(String weatherType) {
        return "frame_" + IconHelper.category(weatherType) + ".jpg";
    }
}
