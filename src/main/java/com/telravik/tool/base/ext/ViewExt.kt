package com.telravik.tool.base.ext

import android.view.View

fun View?.gone() {
    this?.visibility = View.GONE
}

fun View?.visible() {
    this?.visibility = View.VISIBLE
}

/** Runs [block] when the view is clicked. */
fun View?.onClick(block: () -> Unit) {
    this?.setOnClickListener { block() }
}

private const val CLICK_INTERVAL_MILLIS = 500L

/** A click listener that lets through one click per [CLICK_INTERVAL_MILLIS]. */
fun View?.onSingleClick(block: () -> Unit) {
    var last = 0L
    this?.setOnClickListener {
        val now = android.os.SystemClock.elapsedRealtime()
        if (now - last >= CLICK_INTERVAL_MILLIS) {
            last = now
            block()
        }
    }
}

/** Hides the view but keeps its room. */
fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

/** Runs [block] with the view when it is clicked. */
fun View?.click(block: (View) -> Unit) {
    this?.setOnClickListener { block(it) }
}

fun View?.show() = visible()

fun View?.hide() = gone()

/** A click listener that lets through one click per [CLICK_INTERVAL_MILLIS]. */
fun View?.clickWithDebounce(block: () -> Unit) = onSingleClick(block)
