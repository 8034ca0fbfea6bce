package com.zallerix.branch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The sunrise-to-sunset arc of the sun/moon card; the card sets nothing on it. */
public class SunRiseViewJiShiTianQiTong extends View {
    public SunRiseViewJiShiTianQiTong(Context context) {
        super(context);
    }

    public SunRiseViewJiShiTianQiTong(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
