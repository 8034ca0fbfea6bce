package com.lanbefen.greatweather.page.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import unnamed.AqiColorUtil
import unnamed.DensityUtil
import unnamed.StringDecoder

class AirQualityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    private var viewWidth = 0f
    private var viewHeight = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var levelText = ""
    private val textBounds = Rect()

    private val arcInset = DensityUtil.dp2px(3f)


    /** AQI 值 */
    private var aqi = 0

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // bg arc
        paint.color = Color.parseColor(StringDecoder.decode(""))
        paint.strokeWidth = DensityUtil.dp2px(2f)
        paint.style = Paint.Style.STROKE
        canvas?.drawArc(arcInset, arcInset, viewWidth - arcInset, viewHeight - arcInset, 0f, 270f, false, paint)

        // arc dot
        paint.color = AqiColorUtil.getAqiColor(aqi)
        paint.style = Paint.Style.FILL
        canvas?.drawOval(
            viewWidth - arcInset - DensityUtil.dp2px(2f), viewHeight / 2 - DensityUtil.dp2px(6f),
            viewWidth - arcInset + DensityUtil.dp2px(2f), viewHeight / 2 - DensityUtil.dp2px(2f),
            paint
        )

        // texts
        paint.textSize =DensityUtil.dp2px(20f)
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.getTextBounds(aqi.toString(), 0, aqi.toString().length, textBounds)
        canvas?.drawText(aqi.toString(),width / 2f, height / 2f - (textBounds.top - textBounds.bottom) / 2f + DensityUtil.dp2px(2f), paint)
        levelText = AqiColorUtil.getAqiLevel(aqi)
        paint.color = Color.parseColor(StringDecoder.decode(""))
        paint.textSize = DensityUtil.dp2px(12f)
        paint.typeface = Typeface.DEFAULT
        paint.getTextBounds(levelText, 0, levelText.length, textBounds)
    }



    fun setAirAqi(update: Int) {
        aqi = update
        invalidate()
    }

}
