package com.lorvaria.wifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieTask;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.cleaner.activity.ByeSplashActivity;
import com.lorvaria.cleaner.databinding.ActivityWifiSafeBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class WifiSignalOptTest {
    /** What the main looper threw: the places where a hidden string stops a job. */
    private final List<Throwable> stops = new ArrayList<>();
    /** Lottie's asset loads, held so that they end after onCreate, as its loader thread's do on a device. */
    private final List<Runnable> lottieLoads = new ArrayList<>();
    private Executor lottieExecutor;

    @Before
    public void holdLottieLoads() {
        lottieExecutor = LottieTask.EXECUTOR;
        LottieTask.EXECUTOR = lottieLoads::add;
    }

    @After
    public void releaseLottieLoads() {
        LottieTask.EXECUTOR = lottieExecutor;
    }

    private SignalOptActivity openFromRoute(boolean guideMode) {
        Postcard card = ARouter.getInstance().build("/wifi2/SignalOptActivity")
                .withBoolean("guideMode", guideMode).withString("pageSource", "home");
        LogisticsCenter.completion(card);
        Intent intent = new Intent().putExtras(card.getExtras());
        @SuppressWarnings("unchecked")
        Class<SignalOptActivity> page = (Class<SignalOptActivity>) card.getDestination();
        ActivityController<SignalOptActivity> controller = Robolectric.buildActivity(page, intent);
        try {
            controller.setup();
        } catch (RuntimeException e) {
            stops.add(e); // a progress tick that came while setup ran the looper
        }
        for (Runnable load : lottieLoads) load.run();
        SignalOptActivity activity = controller.get();
        assertEquals(guideMode, activity.guideMode);
        assertEquals("home", activity.pageSource);
        return activity;
    }

    /** Runs the main looper on the fake clock, keeping what it throws. */
    private void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } catch (RuntimeException e) {
                stops.add(e);
            }
        }
    }

    /** Lets the background work (the Lottie asset load, the progress ticks) report to the main looper. */
    private void awaitStops(int count) throws InterruptedException {
        for (int i = 0; i < 300 && stops.size() < count; i++) {
            Thread.sleep(10);
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                stops.add(e);
            }
        }
    }

    private static boolean thrownAt(Throwable stop, String method) {
        for (StackTraceElement frame : stop.getStackTrace()) {
            if (frame.getMethodName().equals(method)) return true;
        }
        return false;
    }

    private static int doneRows(ActivityWifiSafeBinding binding) {
        RecyclerView rows = binding.loadingLayout.recyclerView;
        int done = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(com.lorvaria.cleaner.R.id.iv_done).getVisibility() == View.VISIBLE) done++;
        }
        return done;
    }

    /** Hidden strings stop the Lottie asset (SignalOptActivity.kt:80) and the progress text (FunctionViewModel.kt:213). */
    private void assertLoadingStops(ActivityWifiSafeBinding binding) throws InterruptedException {
        awaitStops(2);
        assertEquals(2, stops.size());
        int lottie = "Unable to parse composition".equals(stops.get(0).getMessage()) ? 0 : 1;
        assertEquals("Unable to parse composition", stops.get(lottie).getMessage());
        assertTrue(thrownAt(stops.get(1 - lottie), "buildProgressText"));
        assertEquals("", binding.loadingLayout.tvProgress.getText().toString());
        assertEquals(4, binding.loadingLayout.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void scanShowsTheResultAndItsButtonGoesToByeSplash() throws InterruptedException {
        SignalOptActivity activity = openFromRoute(false);
        ActivityWifiSafeBinding binding = activity.getBinding();
        assertLoadingStops(binding);

        // the checklist runs row by row; back does nothing while the scan runs
        run(5100);
        assertEquals(2, doneRows(binding));
        activity.onBackPressed();
        run(100);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // after the fourth row the result page shows; its title colour is hidden (SignalOptActivity.kt:206)
        run(5000);
        assertEquals(3, stops.size());
        assertTrue(thrownAt(stops.get(2), "setupFinishPage"));
        assertEquals(View.GONE, binding.loadingLayout.getRoot().getVisibility());
        assertFalse(binding.loadingLayout.lottieView.isAnimating());
        assertEquals(View.VISIBLE, binding.finishPage.getVisibility());
        assertEquals(View.GONE, binding.guideFinishPage.getVisibility());

        // its button asks for an ad; with none, the page goes on to ByeSplashActivity in a fresh task
        binding.finishPage.findViewById(com.lorvaria.cleaner.R.id.tv_finish_btn).performClick();
        assertNull("the no-ad answer comes later", shadowOf(activity).getNextStartedActivity());
        run(100);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ByeSplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals(2, next.getIntExtra("", 0));
        assertTrue(activity.isFinishing());
        assertEquals(3, stops.size());
    }

    @Test
    public void guideModeShowsTheGuideResultAndBackGoesToByeSplash() throws InterruptedException {
        SignalOptActivity activity = openFromRoute(true);
        ActivityWifiSafeBinding binding = activity.getBinding();
        assertLoadingStops(binding);

        run(10_000);
        // the guide result page shows; its title colour (SignalOptActivity.kt:206) stops the rest of showResult
        assertEquals(3, stops.size());
        assertTrue(thrownAt(stops.get(2), "setupFinishPage"));
        assertEquals(View.VISIBLE, binding.guideFinishPage.getVisibility());
        assertEquals(View.GONE, binding.finishPage.getVisibility());

        // once the result shows, back takes the same way out as the button
        activity.onBackPressed();
        run(100);
        assertEquals(ByeSplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
