package com.zallerix.branch.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * One column's slice of a temperature curve drawn across the columns of a list: the point of this day between the
 * range's max and min, and half-segments towards the neighbours' points (888 = no neighbour), so that adjacent columns
 * join into one line.
 */
class FifTemperatureViewNew @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = LINE_COLOR
        style = Paint.Style.STROKE
        strokeWidth = dp(2f)
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = LINE_COLOR }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
    }
    private var hasData = false
    private var label = ""
    private var max = 0
    private var min = 0
    private var prev = NONE
    private var cur = 0
    private var next = NONE
    private var dot: Bitmap? = null

    fun resetData() {
        hasData = false
        dot = null
        invalidate()
    }

    /** Text size of the temperature label in sp; 0 draws no label. */
    fun setTextSize(sp: Int) {
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), resources.displayMetrics)
        invalidate()
    }

    fun setData(label: String, max: Int, min: Int, prev: Int, cur: Int, next: Int, position: Int, dot: Bitmap?) {
        this.label = label
        this.max = max
        this.min = min
        this.prev = prev
        this.cur = cur
        this.next = next
        this.dot = dot
        hasData = true
        invalidate()
    }

    private fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, resources.displayMetrics)

    /** The height of a temperature: max at the top, min at the bottom, leaving room for the dot and the label. */
    private fun yOf(t: Int): Float {
        val radius = dp(DOT_RADIUS_DP)
        val top = radius + textPaint.textSize
        val bottom = height - radius
        if (max == min) return (top + bottom) / 2
        return top + (max - t).toFloat() / (max - min) * (bottom - top)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!hasData) return
        val cx = width / 2f
        val cy = yOf(cur)
        if (prev != NONE) canvas.drawLine(0f, (yOf(prev) + cy) / 2, cx, cy, linePaint)
        if (next != NONE) canvas.drawLine(cx, cy, width.toFloat(), (cy + yOf(next)) / 2, linePaint)
        val bitmap = dot
        val radius = dp(DOT_RADIUS_DP)
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, android.graphics.RectF(cx - radius, cy - radius, cx + radius, cy + radius), null)
        } else {
            canvas.drawCircle(cx, cy, radius, dotPaint)
        }
        if (textPaint.textSize > 0) canvas.drawText("$cur$label", cx, cy - radius - textPaint.descent(), textPaint)
    }

    private companion object {
        const val NONE = 888
        const val DOT_RADIUS_DP = 4f
        val LINE_COLOR = Color.parseColor("#FF8C1A")
    }
}
