package com.lanbefen.greatweather.page.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The share of the day's daylight already gone, 0..100, as a horizontal bar. */
class DayProgressSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    init {
        max = 100
    }

    fun updateProgress(percent: Int) {
        progress = percent
    }
}
