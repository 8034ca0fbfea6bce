package unnamed;

import androidx.annotation.DrawableRes;

import com.zallerix.branch.R;

/** The background picture of a city page for a weather type; one picture stands for every type. */
public final class WeatherImages {
    private WeatherImages() {
    }

    @DrawableRes
    public static int getBackgroundRes(String weatherType) {
        return R.drawable.city_weather_bg;
    }
}
