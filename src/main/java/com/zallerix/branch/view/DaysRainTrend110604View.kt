package com.zallerix.branch.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * The rain trend chart of the 110604 module: a drag or a tap, through its gesture detector and listener, marks the
 * touched point, which is drawn as a line down the chart and a dot.
 */
open class DaysRainTrend110604View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF1E6FD9.toInt()
        strokeWidth = 3f
    }
    private var markX = -1f
    private var markY = -1f
    private var mode = 0
    private val detector: GestureDetector by lazy { createDetector() }

    protected open fun createDetector(): GestureDetector = DaysRainTrend110604ViewGestureDetectorFactory(context, this)()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (markX < 0) return
        canvas.drawLine(markX, 0f, markX, height.toFloat(), markPaint)
        canvas.drawCircle(markX, markY, 8f, markPaint)
    }

    companion object {
        fun gestureListener(view: DaysRainTrend110604View): GestureDetector.OnGestureListener =
            DaysRainTrend110604ViewGestureListener(view)

        /** Marks the touched point and redraws. */
        fun handleTouch(view: DaysRainTrend110604View, x: Float, y: Float) {
            view.markX = x
            view.markY = y
            view.invalidate()
        }

        fun mode(view: DaysRainTrend110604View): Int = view.mode
    }
}
