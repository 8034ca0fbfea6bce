package com.lanbefen.weather.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The holder of a card type that a list does not know: an empty view. */
class CommonEmptyHolder(view: View) : RecyclerView.ViewHolder(view)
