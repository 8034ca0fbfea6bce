/*
 * A SeekBar with the two standard view constructors, so it can be built in code or inflated from
 * layout XML.
 */
package com.lanbefen.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The sunrise-to-sunset bar of the realtime card. */
public class CustomSeekBar extends SeekBar {
    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
