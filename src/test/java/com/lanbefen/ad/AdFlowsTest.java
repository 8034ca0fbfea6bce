/*
 * Checks two timed flows in CodeFlowsKt while fake time advances on the main looper. The first is
 * the interstitial cap, keyed by a last-shown time in CacheStore. The second is the location
 * guide, which opens the location page after a delay.
 */
package com.lanbefen.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanbefen.ad.view.NiceSecondAdActivity;
import com.lanbefen.weather.LocationPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.CacheStore;

@RunWith(RobolectricTestRunner.class)
public class AdFlowsTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void interstitialCapHoldsBackWithinFifteenMinutesThenFallsBackToTheAdPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // an interstitial was shown a minute ago: the unpaid user gets no other one yet
        CacheStore.putLong("", System.currentTimeMillis() - 60_000L);
        // A last-shown time one minute ago is inside the window, so the call declines and nothing
        // is shown.
        assertFalse(CodeFlowsKt.showAdIfDue(activity, false));
        idle(1000);
        // A full second passes with nothing started, so no delayed page is waiting either.
        assertNull(nextStarted());

        // sixteen minutes later: the fallback ad and the interstitial both find no ad, so the ad page takes over
        CacheStore.putLong("", System.currentTimeMillis() - 16 * 60_000L);
        // Sixteen minutes is past the fifteen-minute window, so the call goes ahead and returns
        // true.
        assertTrue(CodeFlowsKt.showAdIfDue(activity, false));
        // The ad attempts fail within 100 ms, and the fallback page is started.
        idle(100);
        Intent adPage = nextStarted();
        assertEquals(NiceSecondAdActivity.class.getName(), adPage.getComponent().getClassName());

        // The page is built from the recorded intent, so it gets the extras the flow passed to it.
        NiceSecondAdActivity page = Robolectric.buildActivity(NiceSecondAdActivity.class, adPage).setup().get();
        // 700 ms is long enough for the page's own ad load to fail.
        idle(700);
        // the page's own ad fails too, and the flow closes it
        assertTrue(page.isFinishing());
    }

    @Test
    public void locationGuideOpensTheLocationPageAfterASecond() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CodeFlowsKt.showLocationDialog(activity, true);
        // After 900 ms the page has not opened. A further 200 ms brings the total to 1100 ms, past
        // the one-second delay, so it opens.
        idle(900);
        assertNull(nextStarted());
        idle(200);
        assertEquals(LocationPermissionActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
