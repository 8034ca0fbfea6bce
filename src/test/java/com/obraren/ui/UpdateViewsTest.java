/*
 * Measures and lays out the update module's custom views by hand at fixed widths, without an
 * activity window, and then reads their state. DownloadProgress clamps progress to 0..100 and
 * slides its percentage label along the bar. UpdateLogScrollView caps its height at a dimension
 * resource and scrolls the text that overflows.
 */
package com.obraren.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obraren.update.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The width is exact and the height is unspecified, so the view picks its own height. Laying
     * it out at the origin puts getRight and getX in the view's own coordinates.
     */
    private static void layout(View v, int width) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    @Test
    public void downloadProgressClampsAndSlidesItsLabel() {
        DownloadProgress progress = new DownloadProgress(app);
        layout(progress, 1000);
        progress.setProgress(99);
        // The second layout measures the label after setProgress(99), before the clamped value is
        // set.
        layout(progress, 1000);
        progress.setProgress(150);
        assertEquals(100, progress.getProgress());
        assertEquals("100", progress.percentText.getText().toString());
        int labelRight = progress.percentText.getRight();
        assertTrue(labelRight > 0);
        // The label was laid out at left 0, so getRight is its width. An x of 1000 minus that
        // width puts its right edge at the bar's end at 100 %.
        assertEquals(1000 - labelRight, progress.percentText.getX(), 0.5f);

        // -5 clamps to 0, and the label goes back to x 0.
        progress.setProgress(-5);
        assertEquals(0, progress.getProgress());
        assertEquals(0f, progress.percentText.getX(), 0f);
    }

    @Test
    public void updateLogScrollViewCapsItsHeightAndScrolls() {
        // Inflates the real dialog layout with no parent, so the scroll view is measured alone.
        View dialog = LayoutInflater.from(app).inflate(R.layout.huyi_dialog_app_check_upgrade, null);
        UpdateLogScrollView scroll = dialog.findViewById(R.id.sv_update_log);
        StringBuilder log = new StringBuilder();
        // Sixty lines make the text far taller than the cap.
        for (int i = 0; i < 60; i++) log.append("line ").append(i).append('\n');
        ((TextView) dialog.findViewById(R.id.tv_update_log)).setText(log);
        layout(scroll, 600);

        // base_dp_140 in pixels for the test's screen density; both the field and the measured
        // height must equal it.
        int max = app.getResources().getDimensionPixelSize(R.dimen.base_dp_140);
        assertEquals(max, scroll.maxHeight);
        assertEquals(max, scroll.getMeasuredHeight());
        // Scrolling down is possible, so content lies below the visible part.
        assertTrue(scroll.canScrollVertically(1));
        scroll.scrollTo(0, 50);
        assertEquals(50, scroll.getScrollY());
    }
}
