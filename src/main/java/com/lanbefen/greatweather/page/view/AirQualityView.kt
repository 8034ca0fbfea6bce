/*
 * Draws a ring gauge for an AQI value: a fixed-color 270-degree arc, a small dot colored by level,
 * the number in bold and a level label below it. setAirAqi stores the value and invalidates, so
 * onDraw reads it on the next pass; WeatherDisplayMapper supplies both the dot color and the label
 * for the current aqi. onSizeChanged caches the size used for the arc bounds. One paint is reused
 * for every element, so each step must set the color, style and size it needs before it draws.
 */
package com.lanbefen.greatweather.page.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import unnamed.DensityUtils
import unnamed.StringDecoder
import unnamed.WeatherDisplayMapper

class AirQualityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    private var viewWidth = 0f
    private var viewHeight = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var levelText = ""
    private val textBounds = Rect()

    /**
     * Pulls the arc in from the edges so the 2dp stroke is not clipped.
     */
    private val arcInset = DensityUtils.dp2px(3f).toFloat()


    /** AQI 值 */
    private var aqi = 0

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // bg arc
        paint.color = Color.parseColor(StringDecoder.decode(""))
        paint.strokeWidth = DensityUtils.dp2px(2f).toFloat()
        paint.style = Paint.Style.STROKE
        // Angles start at 3 o'clock and run clockwise, so 0 to 270 ends at 12 o'clock and leaves
        // the top-right quarter open.
        canvas?.drawArc(arcInset, arcInset, viewWidth - arcInset, viewHeight - arcInset, 0f, 270f, false, paint)

        // arc dot
        paint.color = Color.parseColor(WeatherDisplayMapper.getAqiColor(aqi))
        // Switching from STROKE to FILL makes the dot solid rather than an outline.
        paint.style = Paint.Style.FILL
        // A 4dp circle centered on the right edge of the arc, 4dp above mid-height, next to where
        // the arc starts.
        canvas?.drawOval(
            viewWidth - arcInset - DensityUtils.dp2px(2f).toFloat(), viewHeight / 2 - DensityUtils.dp2px(6f).toFloat(),
            viewWidth - arcInset + DensityUtils.dp2px(2f).toFloat(), viewHeight / 2 - DensityUtils.dp2px(2f).toFloat(),
            paint
        )

        // texts
        paint.textSize =DensityUtils.dp2px(20f).toFloat()
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = Typeface.DEFAULT_BOLD
        // textBounds.top is negative, so subtracting (top - bottom) / 2 lowers the baseline by
        // half the text height; for top -14 and bottom 0, the baseline is height / 2 + 7 + 2dp,
        // which centers the digits.
        paint.getTextBounds(aqi.toString(), 0, aqi.toString().length, textBounds)
        canvas?.drawText(aqi.toString(),width / 2f, height / 2f - (textBounds.top - textBounds.bottom) / 2f + DensityUtils.dp2px(2f).toFloat(), paint)
        // Recomputed on every draw, so the label always matches the current aqi.
        levelText = WeatherDisplayMapper.getAqiLevel(aqi)
        paint.color = Color.parseColor(StringDecoder.decode(""))
        paint.textSize = DensityUtils.dp2px(12f).toFloat()
        paint.typeface = Typeface.DEFAULT
        paint.getTextBounds(levelText, 0, levelText.length, textBounds)
        // The same centering, applied around three quarters of the view height.
        canvas?.drawText(levelText, width / 2f, height * 3 / 4f - (textBounds.top - textBounds.bottom) / 2f, paint)
    }



    fun setAirAqi(aqi: Int) {
        this.aqi = aqi
        invalidate()
    }

}
