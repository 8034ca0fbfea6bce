package com.telravik.tool.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The pages' title bar: a container for the back button and title that a layout puts into it. */
class CommonTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
