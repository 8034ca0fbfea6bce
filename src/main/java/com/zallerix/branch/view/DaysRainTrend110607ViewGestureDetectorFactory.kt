/*
 * Called as a function by DaysRainTrend110607View.createDetector. It builds a new GestureDetector
 * on each invoke, with the listener that DaysRainTrend110607View.gestureListener returns for the
 * held view.
 */
package com.zallerix.branch.view

import android.content.Context
import android.view.GestureDetector

class DaysRainTrend110607ViewGestureDetectorFactory : () -> GestureDetector {

    private val context: Context
    private val view: DaysRainTrend110607View

    constructor(context: Context, view: DaysRainTrend110607View) {
        this.context = context
        this.view = view
    }

    override fun invoke(): GestureDetector {
        return GestureDetector(
            context,
            DaysRainTrend110607View.gestureListener(view)
        )
    }

}
