/*
 * Turns gestures on the chart view into selections. Each horizontal scroll step and each single
 * tap logs an analytics event and passes the current touch point to the view's static handleTouch.
 */
package com.zallerix.branch.view

import android.view.GestureDetector
import android.view.MotionEvent
import unnamed.AnalyticsTracker
import unnamed.StringDecoder

class DaysRainTrend110607ViewGestureListener : GestureDetector.SimpleOnGestureListener {

    private val view: DaysRainTrend110607View

    constructor(view: DaysRainTrend110607View) {
        this.view = view
    }

    override fun onDown(e: MotionEvent): Boolean {
        return super.onDown(e)
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Only horizontal movement selects. While it does, the parent is asked not to take over
        // the touch stream, so the scroll stays with the chart.
        if (distanceX != 0f) {
            AnalyticsTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            DaysRainTrend110607View.handleTouch(view, e2.x, e2.y)
            view.parent.requestDisallowInterceptTouchEvent(true) //请求不要拦截我的事件
        }
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // The third analytics value depends on whether the view's mode is 1.
        AnalyticsTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(if (DaysRainTrend110607View.mode(view) == 1) "" else ""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        DaysRainTrend110607View.handleTouch(view, e.x, e.y)
        return true
    }
}
