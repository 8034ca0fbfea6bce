/*
 * Checks that the variant service picks a wallpaper by weather type and returns it in three forms:
 * a colour, a drawable id and an address that loads the picture.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.wedev.tools.arouter.IModuleVariantService;
import com.zallerix.branch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.List;

/** The city pages' variant service: a colour and a wallpaper per weather type. */
@RunWith(RobolectricTestRunner.class)
public class ModulesVariantServiceTest {

    @Test
    public void wallpaperFollowsTheWeatherTypeAsColourDrawableAndAddress() throws Exception {
        IModuleVariantService service = ModuleServiceHolder.getInstance().getVariantService();
        String now = WeatherdataTestSupport.city("110105").getJSONObject("page")
                .getJSONObject("realTimeWeather").getString("weatherType");

        // Each list holds the colour at index 0 and the drawable id at index 1. The city's current
        // type and rain must give different colours.
        List<Integer> clear = service.getWallpaperColors(now, "110105");
        List<Integer> rain = service.getWallpaperColors("LIGHT_RAIN", "110105");
        assertEquals(R.drawable.wallpaper_sunny, (int) clear.get(1));
        assertEquals(R.drawable.wallpaper_rain, (int) rain.get(1));
        assertEquals(R.drawable.wallpaper_snow, (int) service.getWallpaperColors("HEAVY_SNOW", "110105").get(1));
        // A null type falls back to the cloudy wallpaper.
        assertEquals(R.drawable.wallpaper_cloudy, (int) service.getWallpaperColors(null, "110105").get(1));
        assertNotEquals(clear.get(0), rain.get(0));
        // An unsigned shift right by 24 leaves only the alpha byte, which is 0xFF for an opaque
        // colour.
        assertEquals(0xFF, clear.get(0) >>> 24); // an opaque colour int

        // the address loads the same picture
        Uri url = Uri.parse(service.getWallpaperUrl("LIGHT_RAIN", "110105"));
        // The content resolver opens the address, and a bitmap that decodes shows that it points
        // at a real image.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(url)) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }
        assertEquals(String.valueOf(R.drawable.wallpaper_rain), url.getLastPathSegment());
    }
}
