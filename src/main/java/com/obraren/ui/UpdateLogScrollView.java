/*
 * Scroll view that caps its own height so long update logs scroll instead of growing the dialog.
 * The cap comes from a layout attribute and is applied to every measure pass.
 */
package com.obraren.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.obraren.update.R;

/**
 * 限制最大高度的滚动view，默认最大高度为base_dp_140
 */
public class UpdateLogScrollView extends NestedScrollView {

    /**
     * Maximum height in pixels, read once in the constructor.
     */
    public int maxHeight;

    public UpdateLogScrollView(Context context) {
        this(context, null);
    }

    public UpdateLogScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpdateLogScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UpdateLogScrollView);
        // Falls back to the base_dp_140 dimension when the layout does not set the attribute.
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.UpdateLogScrollView_ulsvMaxHeight, (int) getResources().getDimension(R.dimen.base_dp_140));
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec with AT_MOST maxHeight, so shorter content wraps and
        // taller content is cut at the cap and scrolls.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
