/*
 * Draws a horizontal rounded progress bar on a scale of 0 to 400, with an optional indicator
 * drawable centred on the end of the filled part. onSizeChanged must run before drawing, because
 * it sizes the shared trackRect, centred vertically and inset by padding. When the fill colour is
 * white, onSizeChanged also gives gradientPaint a colour gradient. onDraw then paints the full
 * track, clamps progress, fills the track up to the progress point and places the indicator there.
 */
package com.zallerix.branch.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import unnamed.DensityUtils
import unnamed.StringDecoder

class AirQualityNormalLineProgress @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    //当前进度
    var progress: Int = 200,
    //刻度高度
    val progressHeight: Int = DensityUtils.dp(16f),
    //进度指示图
    val progressDrawable: Drawable? = null,
    val progressBgColor: Int = Color.parseColor(StringDecoder.decode("")),
    val progressOffsetColor: Int = Color.parseColor(StringDecoder.decode(""))
) : View(context, attrs, defStyleAttr) {

    /**
     * Full-scale value; the default progress of 200 fills half the track.
     */
    private val maxProgress: Int = 400

    //基准线
    private val barPaint: Paint = Paint()

    //颜色区域
    private val gradientPaint: Paint = Paint()

    private val highlightPaint: Paint = Paint()

    //水平内边距
    private val padding = DensityUtils.dp(7f)

    //刻度基准区域
    private val trackRect: RectF = RectF()

    init {
        barPaint.flags = Paint.ANTI_ALIAS_FLAG
        barPaint.style = Paint.Style.FILL
        barPaint.color = progressBgColor

        highlightPaint.flags = Paint.ANTI_ALIAS_FLAG
        highlightPaint.style = Paint.Style.FILL
        highlightPaint.color = Color.WHITE

        gradientPaint.flags = Paint.ANTI_ALIAS_FLAG
        gradientPaint.style = Paint.Style.FILL
    }

    //颜色渐变
    private val colors: IntArray
        get() = intArrayOf(
            Color.parseColor(StringDecoder.decode("")),
            Color.parseColor(StringDecoder.decode("")),
            Color.parseColor(StringDecoder.decode("")),
            Color.parseColor(StringDecoder.decode("")),
            Color.parseColor(StringDecoder.decode("")),
        )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //基准线
        barPaint.color = progressBgColor
        canvas.drawRoundRect(trackRect, DensityUtils.dp(20f).toFloat(), DensityUtils.dp(20f).toFloat(), barPaint)

        //将进度限制在有效范围内
        if (progress > maxProgress) {
            // Clamping writes back to the progress field, so an out-of-range value stays clamped
            // after the first draw.
            progress = maxProgress
        } else if (progress < 0) {
            progress = 0
        }
        //当前进度占总数比例
        val ratio = 1f * progress / maxProgress
        //可用宽度
        val availableWidth = width - padding * 2
        //当前X坐标
        val offsetX = padding + availableWidth * ratio

        //刻度
        gradientPaint.color = progressOffsetColor
        // Copied so trackRect keeps its full width for later draws; at progress 0 the right edge
        // equals the left and the fill has no width.
        val gradientRectF = RectF(trackRect)
        gradientRectF.right = offsetX
        canvas.drawRoundRect(gradientRectF, DensityUtils.dp(20f).toFloat(), DensityUtils.dp(20f).toFloat(), gradientPaint)

        //进度指示图
        progressDrawable?.let {
            // The indicator is a square of side 2 × padding centred on offsetX and the vertical
            // middle, so at 0 or 400 it reaches exactly to the view edge.
            val offsetLeft = offsetX - padding
            val offsetTop = height / 2 - padding
            val offsetRight = offsetX + padding
            val offsetBottom = height / 2 + padding

            it.setBounds(offsetLeft.toInt(), offsetTop, offsetRight.toInt(), offsetBottom)
            it.draw(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        trackRect.left = padding.toFloat()
        // Integer division: with h 60 and progressHeight 16 the track spans 22 to 38.
        trackRect.top = ((h - progressHeight) / 2).toFloat()
        trackRect.right = (w - padding).toFloat()
        trackRect.bottom = (trackRect.top + progressHeight)

        // Once a shader is set, the fill takes its colours from the gradient instead of from
        // progressOffsetColor. The gradient spans 0 to w - padding, and CLAMP holds the end
        // colours outside the 10% and 100% stops.
        if (progressOffsetColor == Color.WHITE) {
            gradientPaint.shader = LinearGradient(
                0f, 0f, (w - padding).toFloat(), 0f, colors,
                floatArrayOf(
                    0.1f,
                    0.3f,
                    0.5f,
                    0.8f,
                    1f
                ),
                Shader.TileMode.CLAMP
            )
        }
    }

}
