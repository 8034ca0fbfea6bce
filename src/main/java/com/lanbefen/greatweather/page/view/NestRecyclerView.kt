package com.lanbefen.greatweather.page.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** A list inside a card of a scrolling page: the page scrolls, the list does not. */
class NestRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    init {
        isNestedScrollingEnabled = false
    }
}
