// Stand-in for com.wedev.tools.view.FakeStatusBar (outside UI kit, not served): an empty view as tall as the system
// status bar, placed at the top of pages that draw behind it.
package com.wedev.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FakeStatusBar extends View {
    public FakeStatusBar(Context context) {
        this(context, null);
    }

    public FakeStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
