package com.telravik.tool.base.ext

import android.view.View

/** Hides the views, taking no room. */
fun gone(vararg views: View?) {
    for (view in views) {
        view?.visibility = View.GONE
    }
}
