/*
 * Two page tests. The new-user page must loop its intro video, and both of its exits fail inside
 * the router, so the page never finishes. The location page shows its title and, on request, its
 * tips. A denial closes it and stores the refusal, a grant closes it and clears the refusal, and
 * an already held permission closes it without asking.
 */
package com.lanbefen.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.exception.HandlerException;
import com.google.android.exoplayer2.Player;
import com.lanbefen.weather.viewmodel.PermissionViewModel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionWeatherPagesTest {

    @Test
    public void newUserPagePlaysTheIntroAndLeavesThroughTheHiddenMainRoute() {
        // opened but not yet idle: the ad stand-in's "no ad" is still queued on the main looper
        NewUserServiceActivity page = Robolectric.buildActivity(NewUserServiceActivity.class).create().start().resume().get();
        Player player = page.getBinding().playerView.getPlayer();
        assertEquals(View.VISIBLE, page.getBinding().playerView.getVisibility());
        // Repeat-all with play-when-ready means the intro loops from the start without a tap.
        assertEquals(Player.REPEAT_MODE_ALL, player.getRepeatMode());
        assertTrue(player.getPlayWhenReady());

        // both ways out (the go-to-main button, the failed ad) go through ARouter.build(<blank>),
        // NewUserServiceActivity.kt:210, which throws: the job stops there
        assertThrows(HandlerException.class, () -> page.getBinding().tvToMainPage.performClick());
        // Idling runs the queued failed-ad work, whose exception comes out of idle().
        assertThrows(HandlerException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        // The router threw before any finish call was reached.
        assertFalse(page.isFinishing());
    }

    @Test
    public void locationPageAsksSaysWhyAndKeepsARefusal() {
        // With this extra the tips frame shows, while the paying-user tips stay hidden.
        Intent start = new Intent().putExtra(LocationPermissionActivity.EXTRA_SHOW_TIPS, true);
        LocationPermissionActivity page = Robolectric.buildActivity(LocationPermissionActivity.class, start).setup().get();
        assertEquals(page.getString(R.string.permission_location_title),
                page.getBinding().tvPermissionTitle.getText().toString());
        assertEquals(View.VISIBLE, page.getBinding().flTips.getVisibility());
        assertEquals(View.GONE, page.getBinding().tipsPayUser.getVisibility());
        answer(page, PackageManager.PERMISSION_DENIED);
        assertTrue(page.isFinishing());
        assertTrue(new PermissionViewModel().isDenied(LocationPermissionActivity.TYPE_LOCATION));

        // A second page with no extra; the refusal stored by the first is still in place until
        // this grant clears it.
        page = Robolectric.buildActivity(LocationPermissionActivity.class).setup().get();
        answer(page, PackageManager.PERMISSION_GRANTED);
        assertTrue(page.isFinishing());
        assertFalse(new PermissionViewModel().isDenied(LocationPermissionActivity.TYPE_LOCATION));

        // once allowed, the page closes without asking again
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        page = Robolectric.buildActivity(LocationPermissionActivity.class).setup().get();
        assertTrue(page.isFinishing());
        // No permission request was made, so the page closed during setup without asking.
        assertNull(shadowOf(page).getLastRequestedPermission());
    }

    /** Answers the system permission dialog that the page opened. */
    private static void answer(LocationPermissionActivity page, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // The page must ask for fine location among whatever permissions it requests.
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Every requested permission gets the same answer; for example, three permissions denied
        // give three PERMISSION_DENIED entries.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // Called directly because the shadow only records the request and never answers it.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }
}
