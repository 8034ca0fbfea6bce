/*
 * Draws a chart of integer values with one fixed-width column per point: a smooth curve,
 * per-segment gradient strokes, a gradient block over the first column, dashed vertical guides,
 * dot icons, and value, icon, time and date labels above each point. Points come from initData at
 * construction or from setDataList. onMeasure sets the width to columnWidth times the point count.
 * onSizeChanged derives chartHeight and chartBottom and calls layoutPoints, which writes each
 * TrendPoint.topPoint. onDraw then reads those positions in the order curve, guides, labels, so
 * later layers sit on top. The vertical range is the smallest multiple of SCALE_BASE that holds
 * the largest value.
 */
package com.zallerix.branch.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.toColorInt

import com.zallerix.branch.R

import unnamed.AqiColorUtil
import unnamed.DensityUtils
import unnamed.StringDecoder

/**
 * 空气质量预报-15趋势图View
 */


class AirQuality15TrendViewJishi constructor(
    context: Context?, attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * Step of the vertical range. findScale picks the smallest multiple of this that holds the
     * maximum, so the top of the plot area is always a multiple of 150.
     */
    private val SCALE_BASE: Int = 150

    /**
     * Space above the plot area for the label rows. layoutPoints adds it to every y.
     */
    private val topPadding: Int = DensityUtils.dp2px(100f)
    private val bottomPadding: Int = DensityUtils.dp2px(6f)
    /**
     * Each point owns one column of this width, and its x is the column centre, i * columnWidth +
     * columnWidth / 2.
     */
    private val columnWidth: Int = DensityUtils.dp2px(60f)
    private val iconSize: Int = resources.getDimension(R.dimen.base_dp_48).toInt()

    /**
     * Half the side of the square dot drawable centred on each point in drawGuides.
     */
    val dotRadius: Int = DensityUtils.dp2px(6f)

    private val pointRect = RectF(
        -DensityUtils.dp2px(2f).toFloat(),
        -DensityUtils.dp2px(2f).toFloat(),
        DensityUtils.dp2px(2f).toFloat(),
        DensityUtils.dp2px(2f).toFloat()
    )

    /**
     * State shared by the whole view. initData and setDataList fill it, layoutPoints overwrites
     * each topPoint, and every draw method reads it.
     */
    private val dataPoints = ArrayList<TrendPoint>()

    private val linePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gridPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val valuePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val timePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val curvePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bgPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Both stay 0 until the first onSizeChanged, so layoutPoints before then puts every point at
     * topPadding.
     */
    private var chartHeight = 0
    private var chartBottom = 0

    /**
     * Both paths are reused across frames and reset before each use, so no drawing allocates a new
     * path.
     */
    private val segmentPath = Path()
    private val curvePath = Path()

    private val lineColor: Int = StringDecoder.decode("").toColorInt()
    private val gridColor: Int = StringDecoder.decode("").toColorInt()
    private val timeColor: Int = StringDecoder.decode("").toColorInt()
    private val valueColor: Int = StringDecoder.decode("").toColorInt()
    private val dateColor: Int = StringDecoder.decode("").toColorInt()
    private val highlightColor: Int = StringDecoder.decode("").toColorInt()
    private val curveColor: Int = StringDecoder.decode("").toColorInt()

    private val timeTextSize: Float = resources.getDimension(R.dimen.base_dp_17)
    private  val valueTextSize: Float = resources.getDimension(R.dimen.base_dp_16)

    init {
        // 曲线
        linePaint.style = Paint.Style.STROKE
        linePaint.setDither(true)

        linePaint.color = lineColor
        linePaint.strokeWidth = DensityUtils.dp2px(2f).toFloat()
        // Rounds the joins of stroked paths with a 25px radius.
        linePaint.pathEffect = CornerPathEffect(25f)

        // 填充
        fillPaint.style = Paint.Style.FILL

        // 网格
        gridPaint.color = gridColor
        gridPaint.strokeWidth =  DensityUtils.dp2px(1f).toFloat()
        // Dashes 10px long with 5px gaps, starting at phase 0.
        gridPaint.pathEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)

        curvePaint.style = Paint.Style.STROKE
        curvePaint.color = curveColor
        curvePaint.strokeWidth = DensityUtils.dp2px(2f).toFloat()
        curvePaint.pathEffect = CornerPathEffect(25f)

        valuePaint.textAlign = Paint.Align.CENTER
        valuePaint.color = valueColor
        valuePaint.textSize = valueTextSize
        valuePaint.style = Paint.Style.FILL
        // The stroke width only shows when the style includes STROKE, which drawLabels turns on
        // for bold points.
        valuePaint.strokeWidth = 1.5f

        timePaint.textAlign = Paint.Align.CENTER
        timePaint.color = timeColor
        timePaint.textSize = timeTextSize
        timePaint.style = Paint.Style.FILL

        // 标签文字
        labelPaint.textAlign = Paint.Align.CENTER
        labelPaint.color = Color.WHITE
        labelPaint.textSize = resources.getDimension(com.lanbefen.weather.R.dimen.base_dp_15_19)
        labelPaint.style = Paint.Style.FILL

        bgPaint.style = Paint.Style.FILL

        // Loads sample points so the view has something to draw before setDataList is called.
        initData()
    }

    /**
     * 获取能容纳最大值的最小倍数
     */
    fun findScale(maxValue: Float, i: Int): Int {
        // Recursive search that starts at i. Example: with max 582 and i = 1, the limits 150, 300
        // and 450 are too small, and 600 holds it, so it returns 4. A max of 0 or below returns i
        // at once.
        if (maxValue <= (i * SCALE_BASE)) {
            return i
        }
        return findScale(maxValue, i + 1)
    }

    /**
     * Starts at 0, so an empty list gives 0 and negative values never lower the result below 0.
     */
    fun getMaxValue(): Int {
        var max = 0;
        for (data in dataPoints) {
            max = maxOf(max, data.value)
        }
        return max
    }

    /**
     * Indexes the last point, so it throws on an empty list; onDraw guards against that.
     */
    fun drawGuides(canvas: Canvas?) {
        val allPoints = ArrayList<TrendPoint>()
        allPoints.addAll(dataPoints)
        allPoints.add(
            TrendPoint(
                "",
                "",
                dataPoints[dataPoints.size - 1].value,
                false,
                Point(
                    dataPoints[dataPoints.size - 1].topPoint.x + columnWidth / 2,
                    dataPoints[dataPoints.size - 1].topPoint.y + (chartBottom - dataPoints[dataPoints.size - 1].topPoint.y) / 4
                )
            )
        )
        // The loop stops before the appended entry, so a dashed line runs from 70dp down to the
        // view bottom only at each real point's x.
        allPoints.forEachIndexed { index, it ->
            if (index < allPoints.size - 1) {
                canvas?.drawLine(
                    it.topPoint.x.toFloat(),
                    DensityUtils.dp2px(70f).toFloat(),
                    it.topPoint.x.toFloat(),
                    this.height.toFloat(),
                    gridPaint
                )
            }
        }


        // 画当前点的圆点
        for (point in dataPoints) {
            // Each dot is a drawable bounded to a square of side 2 * dotRadius centred on the
            // point.
            val drawable = resources.getDrawable(R.drawable.icon_circle_green)
            drawable.setBounds(
                point.topPoint.x - dotRadius,
                point.topPoint.y - dotRadius,
                point.topPoint.x + dotRadius,
                point.topPoint.y + dotRadius
            )
            drawable.draw(canvas!!)
        }
    }

    /**
     * The shared valuePaint is changed inside the loop, and the date step leaves it at the 14dp
     * size in dateColor. Each pass therefore resets size and colour before drawing the time.
     */
    fun drawLabels(canvas: Canvas?) {
        dataPoints.forEachIndexed { index, it ->
            val cx = it.topPoint.x.toFloat()
            val cy = it.topPoint.y.toFloat() - DensityUtils.dp2px(15f)

            val typeface: Typeface?
            val family = R.font.sourcehanserifcn
            // Uses the platform font API on O and later and ResourcesCompat below it. The font is
            // loaded once per point on every draw.
            typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.resources.getFont(family)
            } else {
                ResourcesCompat.getFont(context, family)
            }

            timePaint.setTypeface(typeface)
            // The value text is centred on the point's x, 15dp above its dot.
            canvas?.drawText(it.value.toString(), cx, cy, timePaint)

            // Centres the icon in the column. Example: a 60dp column with a 48dp icon gives a left
            // edge of index * 60dp + 6dp. The height comes from a separate 22dp dimension, not
            // from iconSize.
            val iconRect = Rect(
                index * columnWidth + (columnWidth - iconSize) / 2,
                DensityUtils.dp2px(45f),
                index * columnWidth + (columnWidth - iconSize) / 2 + iconSize,
                (DensityUtils.dp2px(45f) + resources.getDimension(com.lanbefen.weather.R.dimen.base_dp_22)).toInt()
            )
            // The icon is picked from the point's value by AqiColorUtil.
            val drawable = context.resources.getDrawable(AqiColorUtil.getAqiIcon(it.value))
            drawable.bounds = iconRect
            drawable.draw(canvas!!)
            val timeY: Float = DensityUtils.dp2px(18f).toFloat()
            // Bold points use FILL_AND_STROKE with a 1.5 stroke for heavier text, and other points
            // use plain FILL. Both use highlightColor.
            if (it.bold) {
                valuePaint.color = highlightColor
                valuePaint.strokeWidth = 1.5f
                valuePaint.style = Paint.Style.FILL_AND_STROKE
                valuePaint.textSize = valueTextSize
            } else {
                valuePaint.textSize = valueTextSize
                valuePaint.color = highlightColor
                valuePaint.typeface = Typeface.DEFAULT // 取消加粗
                valuePaint.strokeWidth = 1f
                valuePaint.style = Paint.Style.FILL
            }
            // Whichever branch ran, the loaded font is applied to the time text, so the weight
            // difference comes only from the style and stroke set above.
            valuePaint.typeface = typeface
            canvas.drawText(it.time, cx, timeY, valuePaint)

            val dateY: Float = DensityUtils.dp2px(38f).toFloat()
            // Shrinks the text for the date row. The next pass sets the size back before it draws
            // the time.
            valuePaint.textSize = resources.getDimension(com.lanbefen.weather.R.dimen.base_dp_14)
            valuePaint.strokeWidth = 1f

            valuePaint.color = dateColor
            canvas.drawText(it.date, cx, dateY, valuePaint)
        }
    }

    /**
     * Maps each value to a y inside the plot area. It relies on chartHeight, so its result is only
     * correct after onSizeChanged has run.
     */
    fun layoutPoints() {
        val maxValue = getMaxValue()
        val scale = findScale(maxValue.toFloat(), 1)
        val s = scale * SCALE_BASE
        for (i in dataPoints.indices) {
            val point = dataPoints[i]

            // 通过占比，获取偏移量
            val y = if (s > 0) {
                // y = topPadding + chartHeight * (1 - value / s). Example: topPadding 300,
                // chartHeight 300, s = 600 and value 150 give 300 + 225 = 525. A value equal to s
                // sits at topPadding, and 0 sits at topPadding + chartHeight.
                topPadding + ((chartHeight - (point.value * 1.0 / s * chartHeight)))
            } else {
                chartBottom
            }

            point.topPoint = Point(
                i * columnWidth + columnWidth / 2,
                y.toInt()
            )
        }

    }

    /**
     * Builds a list of two identical lead-in points at x = 0, then the real points, then a tail
     * point half a column past the last one. Each extra point sits a quarter of the way from its
     * neighbour's y down to chartBottom. Index 0 only calls moveTo, so the duplicate lead-in makes
     * sure the segment into the first real point is still drawn.
     */
    fun drawCurve(canvas: Canvas?) {
        curvePath.reset()
        val allPoints = ArrayList<TrendPoint>()
        allPoints.addAll(dataPoints)
        allPoints.add(
            0,
            TrendPoint(
                "",
                "",
                dataPoints[0].value,
                false,
                Point(
                    0,
                    dataPoints[0].topPoint.y + (chartBottom - dataPoints[0].topPoint.y) / 4
                )
            )
        )
        allPoints.add(
            0,
            TrendPoint(
                "",
                "",
                dataPoints[0].value,
                false,
                Point(
                    0,
                    dataPoints[0].topPoint.y + (chartBottom - dataPoints[0].topPoint.y) / 4
                )
            )
        )
        allPoints.add(
            TrendPoint(
                "",
                "",
                dataPoints[dataPoints.size - 1].value,
                false,
                Point(
                    dataPoints[dataPoints.size - 1].topPoint.x + columnWidth / 2,
                    dataPoints[dataPoints.size - 1].topPoint.y + (chartBottom - dataPoints[dataPoints.size - 1].topPoint.y) / 4
                )
            )
        )
        val colors = ArrayList<Int>()
        allPoints.forEachIndexed { index, it ->
            if (index < allPoints.size - 1) {
                val startPoint = it.topPoint
                val endPoint = allPoints[index + 1].topPoint

                // 绘制贝塞尔曲线
                if (index == 0) {
                    curvePath.moveTo(startPoint.x.toFloat(), startPoint.y.toFloat())
                } else {
                    // Both control points share the midpoint x, which gives a flat tangent at
                    // every point. Example: from (30,200) to (90,100) the controls are (60,200)
                    // and (60,100).
                    val midX = (startPoint.x + endPoint.x) / 2F
                    curvePath.cubicTo(
                        midX,
                        startPoint.y.toFloat(),
                        midX,
                        endPoint.y.toFloat(),
                        endPoint.x.toFloat(),
                        endPoint.y.toFloat()
                    )
                }

                // The colour is taken for the start of each segment, one entry per segment.
                val lineColor = pickPointColor(it.value)
                colors.add(lineColor)
            }
        }

        val positions = ArrayList<Float>()
        val dWeight = 1f / colors.size
        colors.forEachIndexed { index, _ ->
            positions.add(index * dWeight)
        }

        // 绘制曲线线条
        canvas!!.drawPath(curvePath, curvePaint)

        fillPaint.shader = null
        val gradient = LinearGradient(
            0f,
            0f,  // 起点（左上角）
            0f,
            this.height.toFloat(),  // 终点（左下角）
            StringDecoder.decode("").toColorInt(),
            StringDecoder.decode("").toColorInt(),
            Shader.TileMode.CLAMP
        )
        fillPaint.shader = gradient
        // 绘制底部渐变面积（长型渐变面积效果）
        allPoints.forEachIndexed { index, it ->
            if (index < allPoints.size - 1) {
                // 每段生成三次贝塞尔曲线，取当前数据点和下一个数据点
                val startPoint = it.topPoint
                val endPoint = allPoints[index + 1].topPoint

                segmentPath.reset()
                // 绘制贝塞尔曲线
                segmentPath.moveTo(startPoint.x.toFloat(), startPoint.y.toFloat())
                // 计算两个点之间的X轴中点（控制贝塞尔曲线的平滑度）
                val midX = (startPoint.x + endPoint.x) / 2F
                segmentPath.cubicTo(
                    midX,
                    startPoint.y.toFloat(),
                    midX,
                    endPoint.y.toFloat(),
                    endPoint.x.toFloat(),
                    endPoint.y.toFloat()
                )

                // The shader runs along the segment from the start point's colour to the end
                // point's colour, and CLAMP holds the end colours beyond the ends.
                val gradient = LinearGradient(
                    startPoint.x.toFloat(),
                    startPoint.y.toFloat(),  // 起点
                    endPoint.x.toFloat(),
                    endPoint.y.toFloat(),  // 终点
                    pickGradientColor(allPoints[index].value),
                    pickGradientColor(allPoints[index + 1].value),
                    Shader.TileMode.CLAMP
                )
                linePaint.setShader(gradient)
                canvas.drawPath(segmentPath, linePaint)

                // 底部渐变区域（长型渐变面积效果）
                if (index == 0) {
                    fillPaint.shader = null

                    val fillRect =
                        RectF(
                            0f,
                            0f,
                            columnWidth.toFloat(),
                            this.height.toFloat()
                        )
                    val fillGradient = LinearGradient(
                        0f,
                        DensityUtils.dp2px(80f).toFloat(),  // 起点
                        0f,
                        chartBottom.toFloat(),  // 终点
                        intArrayOf(
                            StringDecoder.decode("").toColorInt(),
                            StringDecoder.decode("").toColorInt(),
                            StringDecoder.decode("").toColorInt()
                        ),  // 颜色列表
                        floatArrayOf(
                            0f,
                            0.5f,
                            1f
                        ),  // 颜色分布位置
                        Shader.TileMode.CLAMP
                    )
                    fillPaint.shader = fillGradient

                    // Paints over whatever was drawn earlier in the first column, while segments
                    // drawn in later passes land on top of it.
                    canvas.drawRect(fillRect, fillPaint)
                }
            }
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val hSize = MeasureSpec.getSize(heightMeasureSpec)

        // Ignores the width spec, so the width always follows the point count. The height is the
        // spec size whatever its mode.
        setMeasuredDimension(columnWidth * dataPoints.size, hSize)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Example: h = 400, topPadding 100 and bottomPadding 6 give chartHeight 294, and
        // chartBottom works out to 400. chartBottom always equals h.
        chartHeight = h - topPadding - bottomPadding
        chartBottom = topPadding + chartHeight + bottomPadding
        layoutPoints()
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Without this guard, the index lookups in drawCurve and drawGuides would throw on an
        // empty list.
        if (dataPoints.size == 0) return

        drawCurve(canvas)

        drawGuides(canvas)

        drawLabels(canvas)
    }

    /**
     * Fills 24 sample values, one per hour from 0 to 23. Time and date are a decoded prefix
     * followed by the hour, and topPoint is a placeholder until layoutPoints runs.
     */
    fun initData() {
        dataPoints.clear()

        val aqiData = arrayOf<Double>(
            582.0,
            50.0,
            100.0,
            150.0,
            200.0,
            250.0,
            10.0,
            59.0,
            54.0,
            10.0,
            170.0,
            50.0,
            91.0,
            88.0,
            50.0,
            100.0,
            260.0,
            200.0,
            60.0,
            4.0,
            0.0,
            0.0,
            0.0,
            126.0
        )

        val startHour = 0

        for (i in aqiData.indices) {
            // toInt truncates toward zero, so fractional values lose their decimals.
            val value = aqiData[i].toInt()
            val displayHour = (startHour + i)

            dataPoints.add(
                TrendPoint(
                    StringDecoder.decode("") + displayHour,
                    StringDecoder.decode("") + displayHour,
                    value, false, Point()
                )
            )
        }
    }

    /**
     * The TrendPoint objects are shared with the caller, and layoutPoints overwrites their
     * topPoint.
     */
    fun setDataList(dataList: List<TrendPoint>) {
        dataPoints.clear()

        dataPoints.addAll(dataList)
        // requestLayout asks for a new width. layoutPoints then runs straight away with the
        // current chartHeight, because onSizeChanged only fires when the size actually changes.
        requestLayout()

        layoutPoints()
        invalidate()
    }


    /**
     * Called for both ends of every segment in drawCurve to build that segment's gradient. It
     * takes the same value bands as pickPointColor.
     */
    fun pickGradientColor(value: Int): Int {
        // 分档颜色仅被解析，返回值固定
        if (value <= 50) {
            StringDecoder.decode("").toColorInt()
        } else if (value <= 100) {
            StringDecoder.decode("").toColorInt()
        } else if (value <= 150) {
            StringDecoder.decode("").toColorInt()
        } else if (value <= 200) {
            StringDecoder.decode("").toColorInt()
        } else {
            StringDecoder.decode("").toColorInt()
        }
        return StringDecoder.decode("").toColorInt()
    }

    /**
     * time is drawn 18dp from the top and date 38dp from the top. value drives the height and the
     * icon, and bold switches the text style. topPoint is mutable and set by layoutPoints.
     */
    class TrendPoint(
        val time: String,
        val date: String,
        val value: Int,
        val bold: Boolean,
        var topPoint: Point
    )

    /**
     * Called once per segment start in drawCurve, which collects the results into its colours
     * list. Its bands are 50 and below, 100, 150, 200 and above.
     */
    fun pickPointColor(value: Int): Int {
        // 分档颜色仅被解析，返回值固定
        if (value <= 50) {
            StringDecoder.decode("").toColorInt()
        } else if (value <= 100) {
            StringDecoder.decode("").toColorInt()
        } else if (value <= 150) {
            StringDecoder.decode("").toColorInt()
        } else if (value <= 200) {
            StringDecoder.decode("").toColorInt()
        } else {
            StringDecoder.decode("").toColorInt()
        }
        return StringDecoder.decode("").toColorInt()
    }
}
