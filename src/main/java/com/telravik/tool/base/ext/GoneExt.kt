package com.telravik.tool.base.ext

import android.view.View

/** Hides the views, taking no room. */
fun gone(vararg views: View?) {
    for (view in views) {
        view?.visibility = View.GONE
    }
}

/** Shows the view. */
fun show(view: View?) = view.visible()

/** Hides the view, taking no room. */
fun hide(view: View?) = view.gone()
