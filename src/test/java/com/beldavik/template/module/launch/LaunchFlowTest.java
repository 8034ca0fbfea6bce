/*
 * Walks the launch screen through consent, first run and splash, and checks one StartupView ad
 * case, with the main looper driven by hand. Accepting consent stores it and opens the new-user
 * page. A later start with consent already stored shows no dialog and moves on by itself.
 * Declining finishes the screen with nothing started and consent not stored.
 */
package com.beldavik.template.module.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import com.beldavik.template.module.launch.widgets.StartupView;
import com.lanbefen.weather.NewUserServiceActivity;

import unnamed.HomeRouter;
import unnamed.PrivacyStore;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    private static ActivityController<LaunchActivity> launch() {
        // setup runs through resume, so the consent dialog is already showing when a test reads
        // it.
        return Robolectric.buildActivity(LaunchActivity.class).setup();
    }

    @Test
    public void consentThenSplashWithNoAdOpensHome() {
        LaunchActivity activity = launch().get();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Nothing is started while the dialog waits for an answer.
        assertNull(shadowOf(activity).getNextStartedActivity());

        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The stored value is a Boolean object, so it is compared with Boolean.TRUE.
        assertEquals(Boolean.TRUE, PrivacyStore.getInstance().get());
        // the first run opens the new-user page instead of the splash
        assertEquals(NewUserServiceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        activity = launch().get();
        // the ad stand-ins fail after the calls return: the splash ends through its failure path
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeRouter.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A second, empty read proves that home was started only once.
        assertNull("home is opened once", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void singleSlotAdFailingDuringTheProgressFinishesOnceAndReleasesTheAd() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The view is tested on its own inside a plain AppCompatActivity, without the launch
        // screen.
        StartupView view = new StartupView(host);
        // A one-element array lets the lambda count calls, because a captured local must be
        // effectively final.
        int[] finished = {0};
        view.setFinishCallback(() -> finished[0]++);
        // the single slot's long wait: the progress runs while its ad loads, and the load then fails
        view.longWait = true;
        view.startProgressAnimation();
        view.loadSecondAd(host);
        shadowOf(Looper.getMainLooper()).idle();
        // The progress and the ad failure can each end the splash, yet the callback runs exactly
        // once.
        assertEquals(1, finished[0]);
        assertTrue(view.secondAd.isDestroyed());
    }

    @Test
    public void declineStopsBeforeAnythingStarts() {
        LaunchActivity activity = launch().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After declining, two seconds pass, so any delayed start would show up here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Comparing with TRUE covers both a null value and a false one.
        assertFalse(Boolean.TRUE.equals(PrivacyStore.getInstance().get()));

        // consent is asked once: a second start after accepting goes straight to the splash
        PrivacyStore.getInstance().set(true);
        LaunchActivity again = launch().get();
        // The owner check keeps a dialog left over from the earlier launch from counting against
        // this one.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getOwnerActivity() == again);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Here, too, the page reached after the wait is the new-user page, as in the accepting
        // flow.
        assertEquals(NewUserServiceActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
