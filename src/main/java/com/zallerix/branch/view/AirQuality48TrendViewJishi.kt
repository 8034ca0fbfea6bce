/*
 * Draws a column chart-like trend view with one fixed-width column per data point: a smoothed
 * curve through the values, dashed vertical guides, dot markers, the value above each dot, a
 * value-dependent icon and a time caption at the top of each column. The width is measured as
 * columnWidth times the point count, and the height comes from the parent. onSizeChanged derives
 * the plotting band from the height, then layoutPoints turns each value into a pixel position
 * stored in its TrendPoint. The drawing methods only read those stored positions, so they must run
 * after layout. onDraw draws the curve first, then guides and dots, then labels on top.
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

import com.zallerix.branch.R

import unnamed.AqiColorUtil
import unnamed.DensityUtils
import unnamed.StringDecoder

/**
 * @desc    : 这是 气象预测 的自定义 View
 */
class AirQuality48TrendViewJishi(
    context: Context?,
    attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * The top of the plotting band. A value equal to the scale maximum is placed at this y.
     */
    private val topPadding = DensityUtils.dp2px( 80f)   // 距离上面间距
    private val bottomPadding = DensityUtils.dp2px( 6f)   // 距离下方间距
    /**
     * Set to the view height minus both paddings, so a value of zero lands bottomPadding above the
     * view's bottom edge.
     */
    private var chartHeight = 0       // 折线图的高度
    /**
     * Works out to topPadding + chartHeight + bottomPadding, which is the full view height h.
     */
    private var chartBottom = 0    // 折线图底部Y坐标
    /**
     * Each point owns one slot of this width. Its x is the slot centre, and the measured width is
     * this value times the point count.
     */
    private val columnWidth = DensityUtils.dp2px( 60f)
    private val dotRadius = DensityUtils.dp2px( 6f)
    private val iconSize = resources.getDimension(R.dimen.base_dp_48).toInt()
    /**
     * This is only a starting value. drawCurve resets it to the first column's bounds before
     * drawing.
     */
    private val fillRectF = RectF(-DensityUtils.dp2px( 2f).toFloat(), -DensityUtils.dp2px( 2f).toFloat(), DensityUtils.dp2px( 2f).toFloat(), DensityUtils.dp2px( 2f).toFloat())
    private val iconBitRect = Rect()

    private val lineColor = Color.parseColor(StringDecoder.decode( ""))
    private val gridColor = Color.parseColor(StringDecoder.decode( ""))
    private val labelColor = Color.parseColor(StringDecoder.decode( ""))
    private val valueColor = Color.parseColor(StringDecoder.decode( ""))
    private val highlightColor = Color.parseColor(StringDecoder.decode( ""))
    private val curveColor = Color.parseColor(StringDecoder.decode( ""))

    private val labelTextSize = resources.getDimension(R.dimen.base_dp_17)
    private val valueTextSize = resources.getDimension(R.dimen.base_dp_16)
    /**
     * The list order is the column order: element i is drawn in slot i.
     */
    private val dataList = ArrayList<TrendPoint>()
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val curvePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)


    init {
        this.linePaint.let {
            it.color = lineColor
            it.style = Paint.Style.STROKE
            it.isDither = true
            it.strokeWidth = DensityUtils.dp2px( 2f).toFloat()
            // Rounds the corners where path segments meet, with a 25 px radius.
            it.pathEffect = CornerPathEffect(25f);
        }

        fillPaint.let {
            it.style = Paint.Style.FILL
        }

        gridPaint.let {
            it.color = gridColor
            it.strokeWidth = DensityUtils.dp2px( 1f).toFloat()
            // Gives dashes of 10 px on and 5 px off.
            it.pathEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f);
        }

        curvePaint.let {
            it.color = curveColor
            it.style = Paint.Style.STROKE
            it.strokeWidth = DensityUtils.dp2px( 2f).toFloat()
            it.pathEffect = CornerPathEffect(25f);
        }

        valuePaint.let {
            it.textAlign = Paint.Align.CENTER
            it.color = valueColor
            it.textSize = valueTextSize
            it.style = Paint.Style.FILL
            it.strokeWidth = 1.5f
        }

        labelPaint.let {
            it.textAlign = Paint.Align.CENTER
            it.color = labelColor
            it.textSize = labelTextSize
            it.style = Paint.Style.FILL
        }

        titlePaint.apply {
            textAlign = Paint.Align.CENTER
            color = Color.WHITE
            textSize = this@AirQuality48TrendViewJishi.resources.getDimension(R.dimen.base_dp_15_19)
            style = Paint.Style.FILL
        }

        dotPaint.let {
            it.style = Paint.Style.FILL
        }
        // Fills sample points so the view has data before setDataList is called. Their positions
        // stay (0,0) until layoutPoints runs.
        initData()
    }

    /**
     * 取云图数据中大值
     */
    val maxValue: Int
        get() {
            // Starting from 0 means an empty list, or one with only negative values, yields 0.
            var max = 0
            for (point in dataList) {
                max = max.coerceAtLeast(point.value)
            }
            return max
        }

    /**
     * 绘制云图
     */
    private val curvePath = Path()
    private val segmentPath = Path()
    /**
     * Needs a non-empty dataList, which onDraw guarantees. The padded list has two copies of a
     * start point at x=0 and one end point half a column past the last dot. Each padded point is a
     * quarter of the way from its neighbour's y toward chartBottom: for a first y of 100 and
     * chartBottom 500, it sits at 100 + 400/4 = 200.
     */
    fun drawCurve(canvas: Canvas) {
        curvePath.reset()
        val points = ArrayList<TrendPoint>()
        points.addAll(dataList)
        points.add(0, TrendPoint("", dataList[0].value, false,
            Point(0, dataList[0].topPoint.y + (chartBottom - dataList[0].topPoint.y) / 4)))//左边扩展
        points.add(0, TrendPoint("", dataList[0].value, false,
            Point(0, dataList[0].topPoint.y + (chartBottom - dataList[0].topPoint.y) / 4)))
        points.add(TrendPoint("", dataList[dataList.size - 1].value, false,
            Point(columnWidth / 2 + dataList[dataList.size - 1].topPoint.x,
                dataList[dataList.size - 1].topPoint.y
                        + (chartBottom - dataList[dataList.size - 1].topPoint.y) / 4)))//右边扩展
        val colors = ArrayList<Int>()
        val count: Int = points.lastIndex
        // The loop stops one short of the last index so that points[i + 1] always exists. The
        // first pass only moves to the start, and the two identical start points make that a
        // zero-length step.
        for (i in 0 until count) {
            val startPoint: Point = points[i].topPoint
            val endPoint: Point = points[i + 1].topPoint
            if (i == 0) {
                curvePath.moveTo(startPoint.x.toFloat(), startPoint.y.toFloat())
            } else {
                // Both control points sit at the horizontal midpoint, at the start and end
                // heights. This gives a flat tangent at every point and an S-shaped rise or fall
                // between them.
                curvePath.cubicTo(
                    (startPoint.x + endPoint.x) / 2F, startPoint.y.toFloat(),
                    (startPoint.x + endPoint.x) / 2F, endPoint.y.toFloat(),
                    endPoint.x.toFloat(), endPoint.y.toFloat()
                )
            }
            // Collects one colour per segment, taken from the segment's starting value through
            // getColorForValue.
            colors.add(getColorForValue(points[i].value))
        }

        //计算线性渐变的位置
        val positions = ArrayList<Float>()
        // Spaces the stops evenly from 0: four colours give 0, 0.25, 0.5 and 0.75.
        val unitOffset = 1f / colors.size
        for ((index, value) in colors.withIndex()) {
            positions.add(index * unitOffset)
        }
        canvas.drawPath(curvePath, curvePaint)
        val segmentCount: Int = points.lastIndex
        // Rebuilds each segment on its own path. Only the first pass draws anything, a filled
        // rectangle.
        for (i in 0 until segmentCount) {
            segmentPath.reset()
            val startPoint = points[i].topPoint
            val endPoint = points[i + 1].topPoint
            segmentPath.moveTo(startPoint.x.toFloat(), startPoint.y.toFloat())
            segmentPath.cubicTo(
                (startPoint.x + endPoint.x) / 2F, startPoint.y.toFloat(),
                (startPoint.x + endPoint.x) / 2F, endPoint.y.toFloat(),
                endPoint.x.toFloat(), endPoint.y.toFloat()
            )
            if (i == 0) {
                fillPaint.shader = null
                fillRectF.set(0f, 0f, columnWidth.toFloat(), height.toFloat())
                // A vertical three-stop gradient running from 50dp down to chartBottom. CLAMP
                // repeats the end colours above and below that range.
                fillPaint.shader = LinearGradient(
                    0F, DensityUtils.dp2px( 50f).toFloat(), 0F, chartBottom.toFloat(), intArrayOf(Color.parseColor(StringDecoder.decode( "")),
                        Color.parseColor(StringDecoder.decode( "")),
                        Color.parseColor(
                            StringDecoder.decode( "")
                        )), floatArrayOf(0f, 0.5f, 1f),
                    Shader.TileMode.CLAMP
                )
                // 绘制填充区域
                canvas.drawRect(fillRectF, fillPaint)
            }
        }
    }

    /**
     * Loads 24 fixed values, truncated to Int. Each time label is the decoded prefix followed by
     * the index, nothing is highlighted, and the positions are empty Points until layout.
     */
    fun initData() {
        dataList.clear()
        val list = arrayOf(
            582.0, 50.0, 100.0, 150.0, 200.0, 250.0,
            10.0, 59.0, 54.0, 10.0, 170.0, 50.0, 91.0, 88.0,50.0,100.0, 260.0, 200.0, 60.0,4.0, 0.0, 0.0, 0.0, 126.0
        )
        for (i in list.indices) {
            val value = list[i]
            dataList.add(TrendPoint(StringDecoder.decode( "") + i, value.toInt(), false, Point()))
        }
    }

    /**
     * 计算不小于数值的150的最小倍数所需的倍数，用于计算图表的纵向比例尺。
     *
     * @param value
     * @param scaleStep
     * @return
     */
    fun computeScaleStep(value: Float, scaleStep: Int): Int {
        // Finds the smallest step whose multiple of 150 reaches the value by recursing upward. For
        // 582: 150, 300 and 450 fall short, 600 fits, so it returns 4. Zero or negative values
        // return the initial step.
        return if (value <= scaleStep * 150) {
            scaleStep
        } else computeScaleStep(value, scaleStep + 1)
    }

    /**
     * 返回用于云图渐变的color。
     *
     * @param value
     * @return
     */
    fun getColorForValue(value: Int): Int {
        // The upper bounds are inclusive. For example, 150 takes the third branch and 151 takes
        // the fourth.
        return if (value <= 50) {
            Color.parseColor(StringDecoder.decode( ""))
        } else if (value <= 100) {
            Color.parseColor(StringDecoder.decode( ""))
        } else if (value <= 150) {
            Color.parseColor(StringDecoder.decode( ""))
        } else if (value <= 200) {
            Color.parseColor(StringDecoder.decode( ""))
        } else {
            Color.parseColor(StringDecoder.decode( ""))
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = dataList.size
        // This early return protects drawCurve and drawGuidesAndDots, which read dataList[0] and
        // the last element.
        if (count == 0) {
            return
        }
        //绘制曲线和渐变
        drawCurve(canvas)
        //竖直的虚线 和 中间点
        drawGuidesAndDots(canvas)
        drawLabels(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val heightSize: Int = MeasureSpec.getSize(heightMeasureSpec)
        // The height is the spec size whatever the mode. With the 24 sample points the width is 24
        // × 60dp.
        setMeasuredDimension(columnWidth * dataList.size, heightSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //计算图表的实际高度
        val chartTop = topPadding
        chartHeight = h - topPadding - bottomPadding
        chartBottom = chartTop + chartHeight  + bottomPadding
        //计算每个数据点的坐标
        layoutPoints()
    }

    /**
     * 计算每个数据点的坐标
     */
    fun layoutPoints() {
        val maxVal = maxValue
        // The step is at least 1, so scaleMax is at least 150 here.
        val scaleMax = computeScaleStep(maxVal.toFloat(), 1) * 150
        var index = 0
        for (point in dataList) {
            // The centre of slot index. For example, index 2 with a 60 px column gives 150.
            val x = index * columnWidth + columnWidth / 2
            // Linear mapping from value to y. For value 300, scaleMax 600, chartHeight 400 and
            // topPadding 80, y is 80 + 400 − 200 = 280.
            val y: Double = if (scaleMax > 0) {
                (topPadding + (chartHeight - (point.value * 1.0 / scaleMax) * chartHeight))
            } else {
                chartBottom.toDouble()
            }
            point.topPoint = (Point(x, y.toInt()))
            index++
        }
    }

    /**
     * 绘制竖直的虚线 和 中间点
     *
     * @param canvas
     */
    fun drawGuidesAndDots(canvas: Canvas?) {
        val points: MutableList<TrendPoint> = ArrayList()
        points.addAll(dataList)
        // Appends the same right-hand point as drawCurve. The guide loop below stops before it, so
        // guides appear only at the real data points.
        points.add(TrendPoint("", dataList[dataList.size - 1].value, false,
            Point(columnWidth / 2 + dataList[dataList.size - 1].topPoint.x,
                dataList[dataList.size - 1].topPoint.y
                        + (chartBottom - dataList[dataList.size - 1].topPoint.y) / 4)))//右边扩展
        //绘制竖直的虚线
        for (i in 0 until points.lastIndex) {
            val x = points[i].topPoint.x
            // Each guide runs from 70dp down to the bottom of the view.
            val yStart = DensityUtils.dp2px( 70f)
            val yEnd = height
            canvas?.drawLine(x.toFloat(), yStart.toFloat(), x.toFloat(), yEnd.toFloat(), gridPaint)
        }
        //绘制数据点图标
        for (point in dataList) {
            // Draws a dot drawable as a square of side 2 × dotRadius centred on each point.
            val drawable = resources.getDrawable(R.drawable.icon_circle_green)
            drawable.setBounds(
                point.topPoint.x - dotRadius, point.topPoint.y - dotRadius, point.topPoint.x + dotRadius, point.topPoint.y + dotRadius
            )
            drawable.draw(canvas!!)
        }
    }

    /**
     * 绘制云图标签
     *
     * @param canvas
     */
    fun drawLabels(canvas: Canvas?) {
        var index = 0
        for (point in dataList) {
            // Uses Resources.getFont on API 26 and above, and ResourcesCompat elsewhere.
            val font = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.resources.getFont(R.font.sourcehanserifcn)
            } else {
                ResourcesCompat.getFont(context, R.font.sourcehanserifcn)
            }
            labelPaint.typeface = font
            // The value text is centred on the dot, with its baseline 15dp above it.
            canvas?.drawText(
                point.value.toString(),
                point.topPoint.x.toFloat(),
                point.topPoint.y.toFloat() - DensityUtils.dp2px( 15f),
                labelPaint
            )
            // Centres an iconSize-wide icon in the column. The icon's top is fixed at 30dp and its
            // height is base_dp_22.
            val left = index * columnWidth + (columnWidth - iconSize) / 2
            val top = DensityUtils.dp2px( 30f)
            val right = index * columnWidth + (columnWidth - iconSize) / 2 + iconSize
            val bottom = (DensityUtils.dp2px( 30f) + resources.getDimension(R.dimen.base_dp_22)).toInt()
            iconBitRect.set(left, top, right, bottom)
            val drawable = context.resources.getDrawable(AqiColorUtil.getAqiIcon(point.value))
            drawable.setBounds(iconBitRect)
            drawable.draw(canvas!!)
            val titleY = DensityUtils.dp2px( 18f).toFloat()

            //点前日期字体高亮
            if (point.bold) {
                valuePaint.color = highlightColor
                valuePaint.strokeWidth = 1.5f
                valuePaint.style = Paint.Style.FILL_AND_STROKE
            } else {
                valuePaint.color = valueColor
                valuePaint.typeface = Typeface.DEFAULT
                valuePaint.strokeWidth = 1f
                valuePaint.style = Paint.Style.FILL
            }
            // The loaded font is applied in both branches. The caption's baseline is fixed at 18dp
            // from the top.
            valuePaint.typeface = font
            canvas.drawText(point.time, point.topPoint.x.toFloat(), titleY, valuePaint)
            index++
        }
    }

    /**
     * 设置云图数据
     *
     * @param dataList
     */
    fun setDataList(dataList: List<TrendPoint>) {
        // Copies the caller's items into this view's own list, so later changes to the caller's
        // list do not reach it.
        this.dataList.clear()
        this.dataList.addAll(dataList)
        // A new count changes the measured width, so a new measure is requested.
        requestLayout()
        // Positions are recomputed right away from the current chartHeight, because onSizeChanged
        // fires only if the measured size actually changes.
        layoutPoints()
        invalidate()
    }

    // 数据模型类
    class TrendPoint constructor(//时间
        val time: String, //值
        val value: Int, //是否高亮
        val bold: Boolean, topPoint: Point
    ) {
        //点的位置
        var topPoint: Point

        /**
         * A mutable position that layoutPoints replaces each time the points are laid out.
         */
        init {
            this.topPoint = topPoint
        }
    }
}
