// Stand-in for the outside toolkit's RegularFontTextView (com.wedev.tools, not served anywhere): a plain TextView in the
// default typeface.
package com.wedev.tools.view.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RegularFontTextView extends AppCompatTextView {
    public RegularFontTextView(Context context) {
        super(context);
    }

    public RegularFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegularFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
