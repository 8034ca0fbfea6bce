/*
 * Drives the common permission page for permission type 1 and watches both ways its result goes
 * out. One is integer codes sent to a callback hub listener under one action key, where 1 means
 * granted and 0 means denied. The other is BusEvent posts on the default EventBus. The listener
 * and subscriber are registered before each test and removed after it. The first test covers an
 * already granted permission, then a location service turned off and either switched on from the
 * offered dialog or refused there. The second covers a stored refusal: the page sends the user to
 * the app settings and decides on resume.
 */
package com.lanbefen.permission.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.lanbefen.weather.viewmodel.PermissionViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.BusEvent;
import unnamed.PermissionCallbackHub;

@RunWith(RobolectricTestRunner.class)
public class PermissionCommonActivityTest {
    /**
     * Used both as the intent's resultAction and as the hub key, so only this page's results reach
     * the listener.
     */
    private static final String ACTION = "test.location";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Codes in arrival order; each test compares the whole list.
     */
    private final List<Integer> results = new ArrayList<>();
    /**
     * Held in a field so the exact object given to register is the one given to unregister.
     */
    private final PermissionCallbackHub.Listener listener = results::add;
    private final BusResults busResults = new BusResults();

    public static class BusResults {
        final List<BusEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(BusEvent event) {
            events.add(event);
        }
    }

    @Before
    public void listen() {
        PermissionCallbackHub.register(ACTION, listener);
        EventBus.getDefault().register(busResults);
    }

    /**
     * The default EventBus is process-wide, so without unregistering, the previous test's
     * subscriber would keep collecting events.
     */
    @After
    public void stopListening() {
        PermissionCallbackHub.unregister(ACTION, listener);
        EventBus.getDefault().unregister(busResults);
    }

    private ActivityController<CommonPermissionActivity> request() {
        // Type 1 selects the location request. setup() runs create, start and resume, so the page
        // decides within this call.
        Intent intent = new Intent().putExtra("permissionType", 1).putExtra("resultAction", ACTION);
        return Robolectric.buildActivity(CommonPermissionActivity.class, intent).setup();
    }

    private void setLocationService(boolean on) {
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(on);
    }

    /**
     * Presses the newest dialog's button, then runs the main-looper work that the click posts.
     */
    private static void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locationRequestEndsGrantedWhenAllowedAndDeniedWhenRefused() {
        // Permission already held and service on, so no dialog appears and the page finishes at
        // once with 1.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setLocationService(true);
        CommonPermissionActivity page = request().get();
        assertTrue(page.isFinishing());
        assertEquals(List.of(1), results);

        // location service off: a dialog offers its switch; turned on there, the request ends granted
        setLocationService(false);
        page = request().get();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // The location settings screen is started for a result, so the page decides when that
        // result comes back.
        Intent settings = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        setLocationService(true);
        // A cancelled result still ends granted, so the page rechecks the service state instead of
        // the result code.
        shadowOf(page).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(page.isFinishing());
        assertEquals(List.of(1, 1), results);
        // Only one event so far: the first, dialog-free grant posted none.
        assertEquals(1, busResults.events.size());
        assertTrue(busResults.events.get(0).getData().toString().contains("true"));

        // refused in that dialog: denied
        setLocationService(false);
        page = request().get();
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(page.isFinishing());
        assertEquals(List.of(1, 1, 0), results);
        assertTrue(busResults.events.get(1).getData().toString().contains("false"));
    }

    @Test
    public void keptRefusalSendsToTheAppSettingsAndChecksOnReturn() {
        setLocationService(true);
        // Stores a refusal of type 1 made now, which makes the page offer the app settings instead
        // of asking again.
        new PermissionViewModel().saveDeniedTime(System.currentTimeMillis(), 1);
        Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + app.getPackageName()));
        // Registered so the package manager can resolve the app-details intent.
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "Settings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(appSettings, settingsApp);

        // back from the settings without allowing it: denied, and the refusal stays kept
        ActivityController<CommonPermissionActivity> controller = request();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // Started with a plain startActivity rather than for a result, so the page can only notice
        // the return in onResume.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Pausing and resuming acts out the return from the settings screen.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        assertEquals(List.of(0), results);
        // The stored refusal survives a denied return.
        assertTrue(new PermissionViewModel().isDenied(1));

        // allowed there: granted on return
        controller = request();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // Coarse location alone is enough for type 1 to count as granted on return.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        assertEquals(List.of(0, 1), results);
        assertTrue(busResults.events.get(1).getData().toString().contains("true"));
    }
}
