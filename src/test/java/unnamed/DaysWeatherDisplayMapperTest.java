package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Color;

import com.zallerix.branch.R;

import org.junit.Test;

/**
 * WeatherDisplayMapper's public calls. Every weather-type key, animation name, AQI colour and level text is a hidden
 * literal (""): only the "" type reaches a named branch (the first, sunny), every real type falls to the default
 * icon, and every AQI band gives "" for its colour and level (WeatherDisplayMapper.kt:14-47, 55-81, 88-92, 99-103).
 */
public class DaysWeatherDisplayMapperTest {

    @Test
    public void iconsTellDayFromNightOnlyInTheFirstBranchAndRealTypesFallToTheDefault() {
        assertEquals(R.drawable.v_icon_sunny, WeatherDisplayMapper.INSTANCE.getWeatherIcon("", false));
        assertEquals(R.drawable.v_icon_sunny_night, WeatherDisplayMapper.INSTANCE.getWeatherIcon("", true));
        for (String type : new String[]{"CLEAR_DAY", "LIGHT_RAIN", "HEAVY_SNOW"}) {
            assertEquals(type, R.drawable.v_icon_overcoast, WeatherDisplayMapper.INSTANCE.getWeatherIcon(type, false));
            assertEquals(type, R.drawable.v_icon_overcoast, WeatherDisplayMapper.INSTANCE.getWeatherIcon(type, true));
            assertEquals(type, "", WeatherDisplayMapper.INSTANCE.getWeatherIconName(type, false));
        }
    }

    @Test
    public void aqiBandsAllGiveTheHiddenEmptyColourAndLevelSoColourParsingStops() {
        for (int aqi : new int[]{0, 50, 51, 100, 101, 150, 151, 200, 201, 500}) {
            assertEquals("level of " + aqi, "", WeatherDisplayMapper.INSTANCE.getAqiLevel(aqi));
            String colour = WeatherDisplayMapper.INSTANCE.getAqiColor(aqi);
            assertEquals("colour of " + aqi, "", colour);
        }
        assertThrows(RuntimeException.class, () -> Color.parseColor(WeatherDisplayMapper.INSTANCE.getAqiColor(120)));
    }
}
