/*
 * Draws a semicircular gauge: a track arc, a thin tick arc on the same path and a gradient reading
 * arc that starts at the left end and sweeps clockwise, plus five text labels. initPaints runs in
 * every constructor and builds the paints that onSizeChanged later reads. onSizeChanged derives
 * the arc bounds, label positions and gradient from the view size. setAirPressure turns a reading
 * into sweepAngle and asks for a redraw.
 */
package com.zallerix.branch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.math.RoundingMode;

import unnamed.DensityUtils;
import unnamed.StringDecoder;

public class AirPressureDialPlateView extends View {
    public int width;
    public int height;
    public Paint progressPaint;
    /**
     * Full span of the gauge; the reading arc never exceeds it because setAirPressure caps the
     * fraction at 1.
     */
    private final static float MAX_ANGLE = 180f;
    /**
     * Sweep shown until the first setAirPressure call.
     */
    public float sweepAngle = 60f;
    public float radius;

    public int tickColor;//刻度 颜色
    public int trackColor;//背景轨道
    public Paint trackPaint;//背景轨道画笔
    public Paint tickPaint;//刻度

    public int textColor;
    public Paint textPaint;
    public String[] labels;
    public float[][] labelPositions;
    public PaintFlagsDrawFilter drawFilter;//抗锯齿
    public RectF arcRect;
    public LinearGradient gradient;

    public final void initPaints() {
        textColor = Color.parseColor(StringDecoder.decode(""));
        trackColor = Color.parseColor(StringDecoder.decode(""));
        tickColor = Color.parseColor(StringDecoder.decode(""));
        // Set on the canvas in onDraw so every paint used there draws with anti-aliasing and
        // bitmap filtering.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        //读数 圆弧画笔
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This 12dp stroke width also sets the top inset of arcRect in onSizeChanged.
        progressPaint.setStrokeWidth(DensityUtils.dp2px(12));
        progressPaint.setStyle(Paint.Style.STROKE);


        //背景轨道，用于实现半圆带位置背景
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(DensityUtils.dp2px(6));
        trackPaint.setColor(trackColor);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(DensityUtils.dp2px(1));
        tickPaint.setColor(tickColor);

        labels = new String[]{
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};//标签数组
        labelPositions = new float[5][];
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(DensityUtils.dp2px(7));
    }


    public AirPressureDialPlateView(Context context) {
        super(context);
        initPaints();
    }

    public AirPressureDialPlateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public AirPressureDialPlateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void drawLabels(Canvas canvas) {
        // Relies on onSizeChanged having filled all five entries of labelPositions.
        for (int i = 0; i < 5; i++) {
            String label = labels[i];
            float[] pos = labelPositions[i];
            canvas.drawText(label, pos[0], pos[1], textPaint);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        drawArcs(canvas);
        drawLabels(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // Halving with a shift floors odd widths: with a width of 201 and dp2px(6) returning 12,
        // radius is 100 - 12 = 88.
        radius = (this.width >> 1) - DensityUtils.dp2px(6);
        // A full-circle box whose top is pushed down by the reading stroke width, so the thick
        // stroke of the upper half, which straddles the path, stays inside the view.
        arcRect = new RectF(
                (this.width >> 1) - radius, progressPaint.getStrokeWidth(),
                (this.width >> 1) + radius, radius * 2 + progressPaint.getStrokeWidth()
        );

        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                // Left end: x is centre - radius, moved 7dp right, and the baseline is the bottom
                // edge since sin 0 is 0.
                float offset = DensityUtils.dp2px(7);
                labelPositions[i] = new float[]{
                        offset + (float) ((this.width >> 1) - radius * Math.cos(Math.toRadians(0))),
                        (float) (this.height - radius * Math.sin(Math.toRadians(45 * i)))
                };

            } else if (i == 1) {
                float offset = DensityUtils.dp2px(0);
                labelPositions[i] = new float[]{
                        offset + (this.width >> 1) - radius / 2f,
                        (this.height >> 1)
                };
            } else if (i == 2) {
                // Top label: cos 90° is about 0, so x is the centre, moved left by half the text
                // width to centre the text; the baseline is 22dp below height - radius.
                float offset = -(textPaint.measureText(StringDecoder.decode("")) / 2);
                float yOffset = DensityUtils.dp2px(22);
                labelPositions[i] = new float[]{
                        offset + (float) ((this.width >> 1) - radius * Math.cos(Math.toRadians(45 * i))),
                        yOffset + (float) (this.height - radius * Math.sin(Math.toRadians(45 * i)))
                };
            } else if (i == 3) {
                // Mirror of label 1, moved left by the full text width so the text ends at centre
                // + radius/2.
                float offset = -(textPaint.measureText(StringDecoder.decode(""))
                        + DensityUtils.dp2px(0));
                labelPositions[i] = new float[]{
                        offset + (this.width >> 1) + radius / 2f,
                        (this.height >> 1)
                };
            } else if (i == 4) {
                // Right end: cos 180° is -1, so x is centre + radius, then moved left by the text
                // width plus 12dp so the text ends 12dp before that point.
                float offset = -(textPaint.measureText(StringDecoder.decode(""))
                        + DensityUtils.dp2px(12));
                labelPositions[i] = new float[]{
                        offset + (float) ((this.width >> 1) - radius * Math.cos(Math.toRadians(45 * i))),
                        (float) (this.height - radius * Math.sin(Math.toRadians(45 * i)))
                };
            }
        }

        // Vertical gradient from the bottom edge to the top, so the reading arc's colour depends
        // on height; it is rebuilt on each resize to match the new height.
        gradient = new LinearGradient(0, this.height,
                0, 0, Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")), Shader.TileMode.CLAMP);
        progressPaint.setShader(gradient);
    }

    public final void drawArcs(Canvas canvas) {
        // Track, ticks, then reading, so the reading arc covers the other two; angle 180 is the
        // left end and positive sweeps run clockwise over the top.
        canvas.drawArc(arcRect, 180f, MAX_ANGLE, false, trackPaint);
        canvas.drawArc(arcRect, 180, MAX_ANGLE, false, tickPaint);
        canvas.drawArc(arcRect, 180f, sweepAngle, false, progressPaint);
    }

    //设置气压
    public void setAirPressure(int air) {
        // The reading is divided by 2000 and rounded half-up to two decimals: 1013 gives 0.5065,
        // then 0.51, so the sweep is 0.51 × 180 = 91.8°; 2500 gives 1.25, capped to 1, a full
        // 180°.
        float fraction = new BigDecimal(air).divide(new BigDecimal(2000),
                2, RoundingMode.HALF_UP).floatValue();
        sweepAngle = Math.min(fraction, 1) * MAX_ANGLE;

        // invalidate only schedules onDraw and must be called on the UI thread.
        invalidate();
    }

}
