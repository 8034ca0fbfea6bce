/*
 * Exercises FunctionViewModel outside any activity. Each model is created through a
 * ViewModelProvider on its own ViewModelStore, so clearing that store runs onCleared and stops its
 * pending work. Progress is produced on a background dispatcher, so its test polls with real
 * sleeps and drains the main looper. The ad and guide timings run on the fake clock via idleFor.
 * The last test checks that the guide chain stays idle and that finishing a guide throws from the
 * route it opens.
 */
package com.lorvaria.wifi.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.SpannableStringBuilder;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.alibaba.android.arouter.exception.HandlerException;
import com.lorvaria.wifi.type.FunctionGuideItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class WifiFunctionViewModelTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own store and model.
     */
    private final ViewModelStore store = new ViewModelStore();
    /**
     * NewInstanceFactory needs a public no-argument constructor on FunctionViewModel.
     */
    private final FunctionViewModel viewModel =
            new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory()).get(FunctionViewModel.class);

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void progressCountsUpToOneHundred() throws InterruptedException {
        List<Integer> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner and is active at once; under Robolectric the
        // test thread is the main thread.
        viewModel.getProgress().observeForever(seen::add);
        viewModel.startProgress();
        // 100 steps of 100 ms on the IO dispatcher, reported through the main looper
        for (int i = 0; i < 400 && (seen.isEmpty() || seen.get(seen.size() - 1) < 100); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first value is 1, not 0, so a value is posted only after the first step. The
        // strictly-increasing check below rules out repeated values.
        assertEquals(1, (int) seen.get(0));
        assertEquals(100, (int) seen.get(seen.size() - 1));
        for (int i = 1; i < seen.size(); i++) assertTrue(seen.get(i) > seen.get(i - 1));
    }

    @Test
    public void rewardAdWithNoAdFinishesThePageAfterItsDelay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambdas change the counter.
        int[] finished = {0};
        viewModel.loadAndShowRewardAd(activity, "", () -> {
            finished[0]++;
            return Unit.INSTANCE;
        });
        // Nothing after 2900 ms, and exactly once by 3100 ms, so the no-ad delay lies between
        // those two times.
        idle(2900);
        assertEquals(0, finished[0]);
        idle(200);
        assertEquals("no ad: the page goes on once", 1, finished[0]);

        // cleared before the delay is over, the model asks for no ad and calls nothing
        ViewModelStore otherStore = new ViewModelStore();
        FunctionViewModel other = new ViewModelProvider(otherStore, new ViewModelProvider.NewInstanceFactory()).get(FunctionViewModel.class);
        other.loadAndShowRewardAd(activity, "", () -> {
            finished[0]++;
            return Unit.INSTANCE;
        });
        // Clearing the store before the delay ends runs onCleared; 5000 ms later the counter is
        // still 1.
        otherStore.clear();
        idle(5000);
        assertEquals(1, finished[0]);
    }

    @Test
    public void guideChainHasNothingPendingAndStopsAtItsHiddenRoute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // nothing in the tree adds pending guide types: no guide, no countdown
        viewModel.showGuide(activity, true, "");
        idle(6000);
        // With nothing pending, showGuide starts no countdown, and the companion count stays 0
        // even after 6 s.
        assertEquals(0, FunctionViewModel.Companion.getCount());
        assertNull(viewModel.getGuideItem().getValue());
        assertFalse(activity.isFinishing());

        // a finished guide opens its function's page, whose route is hidden (FunctionViewModel.kt:179)
        FunctionViewModel.GuideItem item = new FunctionViewModel.GuideItem(FunctionGuideItemType.TYPE_SIGNAL_OPT,
                new SpannableStringBuilder(), "", "", 0);
        // The navigation in onGuideFinished fails synchronously, so ARouter's HandlerException
        // reaches the caller.
        assertThrows(HandlerException.class, () -> viewModel.onGuideFinished(item, true, ""));
    }
}
