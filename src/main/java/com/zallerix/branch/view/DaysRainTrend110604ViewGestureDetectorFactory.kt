/*
 * Builds a new GestureDetector each time it is invoked, with the listener that
 * DaysRainTrend110604View.gestureListener returns for the held view. The view's createDetector
 * calls it once, through the lazy detector property.
 */
package com.zallerix.branch.view

import android.content.Context
import android.view.GestureDetector

class DaysRainTrend110604ViewGestureDetectorFactory : () -> GestureDetector {

    private val context: Context
    private val view: DaysRainTrend110604View

    constructor(context: Context, view: DaysRainTrend110604View) {
        this.context = context
        this.view = view
    }

    override fun invoke(): GestureDetector {
        return GestureDetector(
            context,
            DaysRainTrend110604View.gestureListener(view)
        )
    }

}
