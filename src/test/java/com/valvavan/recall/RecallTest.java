package com.valvavan.recall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valvavan.recall.main.redpacket.LaunchMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.AppLaunchManager;
import unnamed.ResultBus;

@RunWith(RobolectricTestRunner.class)
public class RecallTest {

    @Test
    public void unlockInTheBackgroundOpensTheLandingPageOnceAnInterval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true); // as a device, refuse to start an activity the manifest does not declare
        // the user leaves the app
        AppLaunchManager.INSTANCE.init(app);
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        ExtRecallManager.INSTANCE.init(app, "");
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        Intent recall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchMapActivity.class.getName(), recall.getComponent().getClassName());

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("not again within the interval", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // its route opens the same page (the interceptors run off the main thread first)
        ARouter.getInstance().build("/external_recall/LaunchMapActivity").navigation(app);
        Intent routed = null;
        for (int i = 0; i < 500 && routed == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            routed = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(LaunchMapActivity.class.getName(), routed.getComponent().getClassName());
    }

    @Test
    public void landingPageLeavesThroughItsHiddenMainRouteOnceStartUpIsDone() {
        // the splash ad finds no ad and the page leaves as soon as the app's start-up result is known; the main route
        // it opens is hidden (LaunchMapActivity.kt:163), where ARouter refuses the empty path
        Robolectric.buildActivity(LaunchMapActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertThrows(HandlerException.class, () -> ResultBus.INSTANCE.post(true));
    }
}
