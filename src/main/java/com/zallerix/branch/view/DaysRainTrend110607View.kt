/*
 * Reuses all the drawing and touch marking of the 110604 chart and swaps only the gesture
 * detector. Its companion forwards handleTouch and mode to the 110604 companion, which can reach
 * that class's private fields.
 */
package com.zallerix.branch.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector

/** The rain trend chart of the 110607 module: the 110604 chart with its own gesture detector and listener. */
class DaysRainTrend110607View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : DaysRainTrend110604View(context, attrs) {

    /**
     * The parent builds its detector lazily on the first touch event, so this override is the one
     * used.
     */
    override fun createDetector(): GestureDetector = DaysRainTrend110607ViewGestureDetectorFactory(context, this)()

    companion object {
        fun gestureListener(view: DaysRainTrend110607View): GestureDetector.OnGestureListener =
            DaysRainTrend110607ViewGestureListener(view)

        fun handleTouch(view: DaysRainTrend110607View, x: Float, y: Float) =
            DaysRainTrend110604View.handleTouch(view, x, y)

        fun mode(view: DaysRainTrend110607View): Int = DaysRainTrend110604View.mode(view)
    }
}
