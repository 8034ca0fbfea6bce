// Stand-in for com.noober.background.view.BLTextView (BackgroundLibrary, JitPack only, not served): the plain AppCompatTextView; the
// library's bl_* drawing attributes are not read, layouts give a normal android:background instead.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BLTextView extends AppCompatTextView {
    public BLTextView(Context context) {
        super(context);
    }

    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
