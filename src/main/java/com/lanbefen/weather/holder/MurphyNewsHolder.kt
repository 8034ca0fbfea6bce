package com.lanbefen.weather.holder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The news-feed card at the foot of a city page. */
open class MurphyNewsHolder(view: View) : RecyclerView.ViewHolder(view) {
    /** Whether a touch at these screen coordinates falls on the card. */
    fun isTouchInside(rawX: Float, rawY: Float): Boolean {
        val location = IntArray(2)
        itemView.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + itemView.width, location[1] + itemView.height)
            .contains(rawX.toInt(), rawY.toInt())
    }
}
