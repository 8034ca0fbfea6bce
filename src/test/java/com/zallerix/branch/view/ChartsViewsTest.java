/*
 * Renders chart views with Robolectric's native graphics at xhdpi and checks their pixels. The
 * tests cover the line progress bar's fill, track and indicator, and the AQI gauge's progress
 * clamp. They also check that four views throw while being constructed, and that both rain trend
 * charts draw a marker line where they are tapped or dragged. render gives a view an exact size,
 * lays it out at the origin and draws it into a fresh ARGB bitmap, so any pixel left unpainted
 * reads 0.
 */
package com.zallerix.branch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zallerix.branch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class ChartsViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Measure and layout must come before draw; without them the view has no size and draws
     * nothing.
     */
    private static Bitmap render(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void lineProgressFillsItsTrackUpToTheProgressAndClampsAtTheMaximum() {
        // xhdpi: 7dp side padding = 14px, 16dp track = 32px centred in 60px (y 14..46)
        AirQualityNormalLineProgress bar = new AirQualityNormalLineProgress(context, null, 0, 100,
                unnamed.DensityUtils.dp(16f), context.getDrawable(R.drawable.icon_circle_green),
                Color.GRAY, Color.RED);
        // The bar is 414 px wide, so the track between the two 14 px paddings is 386 px. At
        // progress 100 of a maximum of 400 (the clamp below shows 400), the fill ends near x = 14
        // + 386 / 4 = 110.5, so x = 60 is filled and x = 300 is not.
        Bitmap quarter = render(bar, 414, 60);
        assertEquals(Color.RED, quarter.getPixel(60, 30));      // filled part, offset colour
        assertEquals(Color.RED, quarter.getPixel(60, 16));      // the track is 32px tall
        assertEquals(Color.GRAY, quarter.getPixel(300, 30));    // rest of the track
        assertEquals(0, quarter.getPixel(5, 30));               // outside the padding
        assertEquals(0, quarter.getPixel(300, 8));              // above the track
        assertEquals(0xFF2EB872, quarter.getPixel(110, 30));    // indicator at 14 + 386 * 100/400

        // 900 is above the maximum, so setProgress stores 400 and the whole track renders in the
        // fill colour.
        bar.setProgress(900);
        Bitmap full = render(bar, 414, 60);
        assertEquals(400, bar.getProgress());
        assertEquals(Color.RED, full.getPixel(300, 30));
    }

    @Test
    public void aqiGaugeKeepsProgressWithinItsMaxAndStopsDrawingAtItsHiddenColour() {
        AqiCircleProgressView gauge = new AqiCircleProgressView(context);
        gauge.setMax(300);
        // 450 exceeds the maximum of 300 and is clamped to it. The 120 set next lies within range
        // and is kept as given.
        gauge.setProgress(450);
        assertEquals(300f, gauge.getProgress(), 0f);
        gauge.setProgress(120);
        assertEquals(120f, gauge.getProgress(), 0f);
        // AqiCircleProgressView.kt:28 Color.parseColor(decode("")) is the first thing onDraw paints with
        assertThrows(StringIndexOutOfBoundsException.class, () -> render(gauge, 200, 120));
    }

    @Test
    public void viewsWithHiddenColoursInTheirInitialisersCannotBeBuilt() {
        // each resolves its dimens first (no NotFoundException), then parses an empty colour:
        // AirPressureDialPlateView.java:44, AirQuality15TrendViewJishi.kt:71,
        // AirQuality48TrendViewJishi.kt:46, AirQualityHolderProgressView.java:21
        assertThrows(StringIndexOutOfBoundsException.class, () -> new AirPressureDialPlateView(context));
        assertThrows(StringIndexOutOfBoundsException.class, () -> new AirQuality15TrendViewJishi(context, null));
        assertThrows(StringIndexOutOfBoundsException.class, () -> new AirQuality48TrendViewJishi(context, null));
        assertThrows(StringIndexOutOfBoundsException.class, () -> new AirQualityHolderProgressView(context));
    }

    @Test
    public void rainTrendChartsMarkWhereTheyAreTappedOrDragged() {
        // DaysRainTrend110607View is used through the DaysRainTrend110604View type, so both charts
        // go through the same checks.
        for (DaysRainTrend110604View chart : new DaysRainTrend110604View[] {
                new DaysRainTrend110604View(context), new DaysRainTrend110607View(context)}) {
            FrameLayout parent = new FrameLayout(context);
            // Touches are sent through the parent's dispatchTouchEvent, which routes them to the
            // chart under the point.
            parent.addView(chart);
            // Before any touch, nothing is drawn at (100, 20).
            assertEquals(0, render(parent, 400, 200).getPixel(100, 20));

            long t = SystemClock.uptimeMillis();
            // A tap is a down and an up at the same point 40 ms apart. The mark appears at x = 100
            // over the rows checked, from y = 20 to y = 150.
            parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 150, 0));
            parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 150, 0));
            Bitmap tapped = render(parent, 400, 200);
            assertEquals(MARK, tapped.getPixel(100, 20));   // the line down the chart at the tap
            assertEquals(MARK, tapped.getPixel(100, 150));
            assertEquals(0, tapped.getPixel(250, 20));

            t = SystemClock.uptimeMillis();
            // A drag is a down at x = 100 followed by moves through 180 to 250 without an up. The
            // mark ends at the last x and is gone from the starting one.
            parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 150, 0));
            parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 180, 150, 0));
            parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 250, 150, 0));
            Bitmap dragged = render(parent, 400, 200);
            assertEquals(MARK, dragged.getPixel(250, 20));   // the mark follows the drag
            assertEquals(0, dragged.getPixel(100, 20));
        }
    }

    /**
     * The colour of the mark line, fully opaque.
     */
    private static final int MARK = 0xFF1E6FD9;
}
