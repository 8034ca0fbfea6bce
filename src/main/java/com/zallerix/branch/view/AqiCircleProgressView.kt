/*
 * Draws a half-circle gauge: a background arc sweeping 180° from the left through the top, then a
 * progress arc covering progress / maxProgress of it. A knob built from three very short arcs
 * marks the end of the progress. setProgress caps the value at maxProgress and schedules a redraw,
 * while setMax only stores the new scale. Every onDraw first resets arcPaint with initPaint, since
 * the knob layers leave a different stroke width behind.
 */
package com.zallerix.branch.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min
import unnamed.StringDecoder
import unnamed.DensityUtils

class AqiCircleProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var progress: Float = 0f
        private set
    var maxProgress: Float = 500f
        private set
    var arcPaint: Paint = Paint()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        initPaint()
        arcPaint.color = Color.parseColor(StringDecoder.decode(""))
        // The oval runs from 10 dp to width - 10 dp across and from height - width/2 to height +
        // width/2 - 20 dp down, so its upper half sits near the bottom of the view.
        canvas.drawArc(
            (width / 2 - width / 2).toFloat() + DensityUtils.dp(10f),
            (height - width / 2).toFloat(),
            (width / 2 + width / 2).toFloat() - DensityUtils.dp(10f),
            (height + width / 2).toFloat() - DensityUtils.dp(20f),
            180f, 180f, false, arcPaint
        )

        val sweepAngle = 180f

        //计算进度大小
        val result: Float = if (progress >= maxProgress) {
            sweepAngle
        } else {
            (progress * sweepAngle) / maxProgress
        }

        //绘制进度
        arcPaint.color = Color.parseColor(StringDecoder.decode(""))
        val arcRect = RectF(
            (width / 2 - width / 2).toFloat() + DensityUtils.dp(10f),
            (height - width / 2).toFloat(),
            (width / 2 + width / 2).toFloat() - DensityUtils.dp(10f),
            (height + width / 2).toFloat() - DensityUtils.dp(20f)
        )
        canvas.drawArc(arcRect, 180f, result, false, arcPaint)

        //绘制进度端点外层
        arcPaint.color = Color.parseColor(StringDecoder.decode(""))
        arcPaint.strokeWidth = 41f
        // A -0.2° sweep starting 0.5° before the progress end is nearly a point, so the round cap
        // turns it into a dot as wide as the stroke; the 41, 40 and 14 px layers stack into a
        // ringed knob.
        canvas.drawArc(arcRect, result - 0.5f + 180f, -0.2f, false, arcPaint)

        //绘制进度端点中层
        arcPaint.color = Color.parseColor(StringDecoder.decode(""))
        arcPaint.strokeWidth = 40f
        canvas.drawArc(arcRect, result - 0.5f + 180f, -0.2f, false, arcPaint)

        //绘制进度端点内层
        arcPaint.strokeWidth = 14f
        arcPaint.color = Color.parseColor(StringDecoder.decode(""))
        canvas.drawArc(arcRect, result - 0.5f + 180f, -0.2f, false, arcPaint)
    }

    fun initPaint() {
        arcPaint.isAntiAlias = true //消除锯齿
        arcPaint.strokeWidth = 22f //弧线宽度
        arcPaint.style = Paint.Style.STROKE //设置空心
        arcPaint.strokeCap = Paint.Cap.ROUND //圆形线冒
        arcPaint.color = Color.TRANSPARENT
    }

    /**
     * Neither clamps the current progress nor redraws.
     */
    fun setMax(maxCount: Int) {
        this.maxProgress = maxCount.toFloat()
    }

    fun setProgress(progress: Int) {
        this.progress = min(progress.toFloat(), maxProgress)
        postInvalidate()
    }
}
