/*
 * Draws a square ring gauge: a full background circle, then an arc from the bottom running
 * clockwise for progress/max of a turn. The arc and the centred value are coloured by AqiColorUtil
 * for the current progress. onMeasure sets width and height, which onDraw reads.
 */
package com.zallerix.branch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AqiColorUtil;
import unnamed.DensityUtils;
import unnamed.StringDecoder;

public class AirQualityHolderProgressView extends View {
    public float max = 400;  // 最大值
    public float progress = 20;  // 当前进度
    public int padding = DensityUtils.dp2px(4);

    public int backgroundColor = Color.parseColor(StringDecoder.decode(""));  // 默认背景色

    public final int strokeWidth = DensityUtils.dp2px(4);  // 圆弧的宽度

    public Paint arcPaint;
    public Paint textPaint;

    public int width;
    public int height;

    public AirQualityHolderProgressView(Context context) {
        this(context, null);
    }

    public AirQualityHolderProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirQualityHolderProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public float getProgress() {
        return progress;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        // Only the upper bound is clamped: with max 400, setProgress(500) stores 400 and fills the
        // ring, and a later setMax does not clamp again.
        this.progress = Math.min(progress, this.max);
        postInvalidate();
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Changes the ring's background circle, not the View background, and asks for no redraw,
        // so the new colour shows on the next draw.
        this.backgroundColor = backgroundColor;
    }

    public final void initPaints(Context context) {
        arcPaint = new Paint();
        textPaint = new Paint();
        // 设置字体颜色
        textPaint.setColor(Color.parseColor(StringDecoder.decode("")));
    }

    /**
     * Runs at the start of every onDraw, so paint settings made elsewhere, including the text
     * colour from initPaints, are replaced before drawing.
     */
    public final void configurePaints() {
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.TRANSPARENT);  // 初始去掉弧度背景

        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        textPaint.setFakeBoldText(false);
        textPaint.setTypeface(Typeface.DEFAULT);
        // 设置显示字体大小
        textPaint.setTextSize(DensityUtils.dp2px(32));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        configurePaints();

        int cx = width / 2;

        // Inset by padding plus half the stroke so the stroke, which straddles the path, stays
        // inside the view.
        RectF arcRect = new RectF(
                strokeWidth / 2 + padding,
                strokeWidth / 2 + padding,
                width - strokeWidth / 2 - padding,
                height - strokeWidth / 2 - padding
        );

        // 动态颜色与进度对应
        int progressColor = getResources().getColor(AqiColorUtil.getColorRes((int) progress));
        arcPaint.setColor(backgroundColor);
        canvas.drawArc(arcRect, 90, 360, false, arcPaint);
        arcPaint.setColor(progressColor);
        // With progress 100 and max 400, percent is 0.25 and the arc sweeps 90°.
        float percent = progress / max;
        StringDecoder.decode("");
        String percentString = StringDecoder.decode("") + percent;
        canvas.drawArc(arcRect, 90, 360 * percent, false, arcPaint);
        textPaint.setColor(progressColor);
        // cx also serves as the vertical centre because onMeasure keeps the view square; the
        // baseline sits 14dp below it.
        canvas.drawText(String.valueOf((int) progress), cx, cx + DensityUtils.dp2px(14), textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size of the width spec is used, whatever its mode, and the view is made square
        // from it.
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        width = height = specSize;
        setMeasuredDimension(specSize, specSize);
    }
}
