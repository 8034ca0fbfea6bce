/*
 * Inflates two layouts under an AppCompat theme and checks that each generated view binding maps
 * its root and fields to the views found by the matching ids. It also checks that bind throws
 * NullPointerException whose message ends with the resource name of the first id it cannot find,
 * both on an empty root and after one view is removed.
 */
package com.zallerix.branch.databinding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zallerix.branch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsBindingTest {
    /**
     * The layouts are inflated with this AppCompat light theme layered over the application, not
     * with the application context alone.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);

    private View inflate(int layout) {
        // A null parent inflates the layout on its own, so the returned view is the layout's root,
        // which each binding must hand back from getRoot.
        return LayoutInflater.from(context).inflate(layout, null);
    }

    @Test
    public void bindingsBindTheirLayoutsAndNameAMissingView() {
        View sunMoon = inflate(R.layout.holder_sun_moon);
        HolderSunMoonBinding sun = HolderSunMoonBinding.bind(sunMoon);
        assertSame(sunMoon, sun.getRoot());
        assertSame(sunMoon.findViewById(R.id.content_recycler_view), sun.contentRecyclerView);
        assertSame(sunMoon.findViewById(R.id.sun_rise_view), sun.sunRiseView);
        assertSame(sunMoon.findViewById(R.id.tv_sunset), sun.tvSunset);
        assertSame(sunMoon.findViewById(R.id.view_help), sun.viewHelp);

        View air = inflate(R.layout.weather_air_quality_holder);
        WeatherAirQualityHolderBinding aq = WeatherAirQualityHolderBinding.bind(air);
        assertSame(air, aq.getRoot());
        // For this layout the containerLayout field is the root view itself, not a child of it.
        assertSame(air, aq.containerLayout);
        assertSame(air.findViewById(R.id.tv_air_aqi_desc), aq.airAqiDescText);
        assertSame(air.findViewById(R.id.view), aq.dividerView);

        try {
            HolderSunMoonBinding.bind(new ConstraintLayout(context));
            fail("an empty root has none of the views");
        } catch (NullPointerException e) {
            // The message ends with the resource name of the id bind failed to find, here
            // content_recycler_view, the first field looked up.
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/content_recycler_view"));
        }
        ((android.view.ViewGroup) air).removeView(aq.dividerView);
        try {
            // Only the divider has been removed and every other view is still in place, so the
            // failure can name only the divider's id.
            WeatherAirQualityHolderBinding.bind(air);
            fail("the divider is gone");
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/view"));
        }
    }
}
