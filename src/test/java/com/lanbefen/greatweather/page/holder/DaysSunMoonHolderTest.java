/*
 * Checks the daylight bar of the sunrise and sunset card by binding three made-up days around the
 * current time. In the first, three of four daylight hours have passed. In the second, the sun has
 * not risen yet. In the third, it has already set. Each time the test reads the progress value
 * from the holder's binding.
 */
package com.lanbefen.greatweather.page.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.wedev.tools.bean.WForecast15DayBean;
import com.wedev.tools.bean.WForecast15DayWeathersBean;
import com.wedev.tools.bean.WPageDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/** The sunrise/sunset card's daylight share: now between today's sunrise and sunset, held to 0..100. */
@RunWith(RobolectricTestRunner.class)
public class DaysSunMoonHolderTest {
    /**
     * One hour in milliseconds, used to place sunrise and sunset around now.
     */
    private static final long HOUR = 3_600_000L;

    /**
     * Today's times go into the second list entry and the first is left empty, so the test depends
     * on the holder reading today from index 1.
     */
    private static WPageDataBean today(long sunrise, long sunset) {
        // The pattern keeps whole seconds only, so each formatted time loses up to 999 ms.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        WForecast15DayBean day = new WForecast15DayBean();
        day.sunriseTime = format.format(sunrise);
        day.sunsetTime = format.format(sunset);
        WPageDataBean page = new WPageDataBean();
        page.forecast15DayWeathers = new WForecast15DayWeathersBean();
        page.forecast15DayWeathers.forecast15DayWeathers = new ArrayList<>();
        page.forecast15DayWeathers.forecast15DayWeathers.add(new WForecast15DayBean());
        page.forecast15DayWeathers.forecast15DayWeathers.add(day);
        return page;
    }

    @Test
    public void daylightShareFollowsTheClockAndStaysWithinTheDay() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GreatSunMoonHolder holder = new GreatSunMoonHolder(activity, "110105", "朝阳区",
                activity.getSupportFragmentManager(), new FrameLayout(activity));
        // Read once. The holder reads its own clock during bind, slightly later.
        long now = System.currentTimeMillis();

        // Sunrise at now−3h and sunset at now+1h give 3h out of 4h, so 75%. Dropping milliseconds
        // and the clock moving on can put the fraction just below or above three quarters, so
        // either 74 or 75 is accepted depending on how the holder rounds.
        holder.bind(today(now - 3 * HOUR, now + HOUR), "");
        int share = holder.getBinding().progress.getProgress();
        assertTrue("three of four hours gone: " + share, share >= 74 && share <= 75);

        // Sunrise is still one hour ahead, so the fraction is negative and must be held at 0.
        holder.bind(today(now + HOUR, now + 5 * HOUR), "");
        assertEquals("before sunrise", 0, holder.getBinding().progress.getProgress());

        // Sunset was an hour ago, so the fraction is above 1 and must be held at 100.
        holder.bind(today(now - 5 * HOUR, now - HOUR), "");
        assertEquals("after sunset", 100, holder.getBinding().progress.getProgress());
    }
}
