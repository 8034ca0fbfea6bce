/*
 * Checks the dress tab up to the point where building ClothingDatabase fails, under Robolectric
 * with native graphics so that bitmaps really encode and decode. One test routes to the fragment
 * and adds it, expecting the first load to fail while the layout's static text and image are
 * already in place. The other keeps the first load back by starting the tab as not visible. It
 * feeds a real PNG through the PictureSelector result path and follows the resulting intent to
 * ClothingInsertActivity, which fails the same way. Both tests match on the root cause's message,
 * since the exception can reach the test wrapped.
 */
package com.lanbefen.greatweather.page.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbefen.greatweather.page.activity.ClothingInsertActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zallerix.branch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.GlideEngine;

/**
 * The dress tab (GreatDressFragment) as the program joins it. Its first load stops where the hidden database name
 * makes Room refuse to build ClothingDatabase (ClothingDatabase.java:23), so the outfit, the wheel, re-roll, preview
 * and the add-garment button never get their data or listeners; what runs before and around that stop is tested here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DressFragmentTest {

    /**
     * Follows getCause down to the innermost exception, because the Room failure may arrive
     * wrapped by lifecycle code.
     */
    private static Throwable rootCause(Throwable t) {
        while (t.getCause() != null) t = t.getCause();
        return t;
    }

    @Test
    public void routedDressTabShowsItsLayoutThenItsFirstLoadStopsAtTheHiddenDatabaseName() {
        // For a fragment route, ARouter's navigation() returns a new instance of the fragment
        // instead of starting anything.
        Object routed = ARouter.getInstance().build("/assistantweather/DressFragment").navigation();
        assertTrue(routed instanceof GreatDressFragment);
        GreatDressFragment fragment = (GreatDressFragment) routed;
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        try {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            fail("the first load went past ClothingDatabase.getInstance");
        } catch (RuntimeException e) {
            // The message is passed as the failure text, so an unexpected cause shows up in the
            // report.
            assertTrue(rootCause(e).getMessage(), rootCause(e).getMessage().startsWith("Cannot build a database with null or empty name"));
        }
        // These values come from the inflated layout, which is in place before the failing load.
        assertEquals("20°C", ((TextView) fragment.getView().findViewById(R.id.tv_degree_data)).getText().toString());
        assertNotNull(((ImageView) fragment.getView().findViewById(R.id.iv_jacket)).getDrawable());
        // tvDegreeData is never assigned because the load fails before the views are set up.
        assertNull("stopped before initViews", fragment.tvDegreeData);
    }

    @Test
    public void pickedImageGoesWithItsSizeToTheInsertScreenWhichStopsAtTheHiddenDatabaseName() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GreatDressFragment fragment = new GreatDressFragment();
        // Set before the transaction, so the fragment is added without running its first load.
        fragment.setUserVisibleHint(false); // a tab not shown yet: its launchers are registered, its first load waits
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Writes a real 30 by 40 PNG, so the width and height checked below can only come from
        // reading the file.
        File photo = new File(host.getFilesDir(), "shirt.png");
        Bitmap bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Without this advance the picker request below would count as a repeated tap and start
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the picker ignores taps within 600 ms

        // Builds a gallery request with the Glide image engine; runPickerRequest launches it
        // through the fragment's registered launcher.
        fragment.runPickerRequest(PictureSelector.create(host).openGallery(SelectMimeType.ofAll()).setImageEngine(GlideEngine.createGlideEngine()));
        ShadowActivity.IntentForResult gallery = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), gallery.intent.getComponent().getClassName());
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getAbsolutePath());
        picked.setMimeType("image/png");
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(picked);
        // putIntentResult packs the list the way the picker returns it, and the RESULT_OK result
        // goes back to the host against the intent that started the gallery.
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(result));
        // Idling runs the result callback and any work it posts to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        // Width and height are read from the same LocalMedia object, so the fragment filled them
        // in from the decoded file.
        assertEquals(30, picked.getWidth());
        assertEquals(40, picked.getHeight());
        Intent insert = shadowOf(host).getNextStartedActivity();
        assertEquals(ClothingInsertActivity.class.getName(), insert.getComponent().getClassName());
        // Exactly one extra is expected; its key is taken from the bundle rather than named, and
        // its value must be the file path.
        assertEquals(1, insert.getExtras().size());
        assertEquals(photo.getAbsolutePath(), insert.getExtras().get(insert.getExtras().keySet().iterator().next()));
        try {
            // Building the activity with that intent runs its creation, which reaches
            // ClothingDatabase.
            Robolectric.buildActivity(ClothingInsertActivity.class, insert).setup();
            fail("the insert screen went past ClothingDatabase.getInstance");
        } catch (RuntimeException e) {
            assertTrue(rootCause(e).getMessage(), rootCause(e).getMessage().startsWith("Cannot build a database with null or empty name"));
        }
    }
}
